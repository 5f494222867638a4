/*
 * Holds a package's name, arrival time, status and image reference as strings. These are the same
 * fields as DashboardActivityPOJO without the free-test button value, and each setter stores its
 * argument unchanged.
 */
package com.sytario.android.PACE.activity.pojo;

public class DashboardActivityWebviewPOJO
{
	private String PackageName; // Name Of the package
	
	/**
	 * Stored as plain text, with no date parsing or validation.
	 */
	private String PackageArrivalTime; // Package Time form 
	
	private String PackageStatus; // Package Status
	
	private String TestPackageImage;

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getPackageArrivalTime() {
		return PackageArrivalTime;
	}

	public void setPackageArrivalTime(String packageArrivalTime) {
		PackageArrivalTime = packageArrivalTime;
	}

	public String getPackageStatus() {
		return PackageStatus;
	}

	public void setPackageStatus(String packageStatus) {
		PackageStatus = packageStatus;
	}

	public String getTestPackageImage() {
		return TestPackageImage;
	}

	public void setTestPackageImage(String testPackageImage) {
		TestPackageImage = testPackageImage;
	}
	

	 

}
