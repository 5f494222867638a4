/*
 * Holds one dashboard package entry as strings: name, arrival time, status, free-test button value
 * and image reference. Each setter and getter pair stores and returns its value unchanged.
 */
package com.sytario.android.PACE.activity.pojo;

public class DashboardActivityPOJO
{
	private String PackageName;
	
	/**
	 * Arrival time is kept as text, with no date parsing or format check here.
	 */
	private String PackageArrivalTime;
	
	private String PackageStatus;
	
	/**
	 * Kept as a string rather than a boolean: whatever text the caller sets is returned as is, and
	 * it is null until set.
	 */
	private String FreeTestButton;
	
	/**
	 * The field and its accessors use the spelling TestpackageImage, unlike getTestPackageImage in
	 * DashboardActivityWebviewPOJO.
	 */
	private String TestpackageImage;
	
	
	
	
	
	 // Method PackageName
	
	public void setPackageName(String packageName)
	{
		PackageName = packageName;
	}
	
	public String getPackageName()
	{
		return PackageName;
	}
	
	/*************************************************************/
	 // Method PackageArrivalTime
	
	
	public void setPackageArrivalTime(String packageArrivalTime)
	{
		PackageArrivalTime = packageArrivalTime;
	}
	
	public String getPackageArrivalTime()
	{
		return PackageArrivalTime;
	}
	
       /**********************************************************************************/
	 // Method PackageStatus
	
	
	public void setPackageStatus(String packageStatus)
	{
		PackageStatus = packageStatus;
	  }
	
	public String getPackageStatus()
	{
		return PackageStatus;
	}
	
     /********************************************************************************/
	
	 // Method TestFreeButton
	
	public void setFreeTestButton(String freeTestButton)
	{
		FreeTestButton = freeTestButton;
	}
	
	public String getFreeTestButton()
	{
		return FreeTestButton;
	}
	
	/********************************************************************************************/
	 // Method TestpackageImage
	 
	 
	public void setTestpackageImage(String testpackageImage)
	{
		TestpackageImage = testpackageImage;
	}
  
	 public String getTestpackageImage()
	 {
		return TestpackageImage; 
	    }
	 
	 
}
