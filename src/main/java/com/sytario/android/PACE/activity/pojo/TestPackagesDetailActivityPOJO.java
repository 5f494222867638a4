/*
 * Holds a package's name, arrival time and cost as plain strings; nothing is checked or converted,
 * so cost stays text, and each value is null until set.
 */
package com.sytario.android.PACE.activity.pojo;

public class TestPackagesDetailActivityPOJO
{
	private String PackageName;

	private String PackageArrivalTime;

	private String PackageCost;

	public void setPackageName(String packageName)
	{
		PackageName = packageName;
	}

	public String getPackageName()
	{
		return PackageName;
	}

	public void setPackageArrivalTime(String packageArrivalTime)
	{
		PackageArrivalTime = packageArrivalTime;
	}

	public String getPackageArrivalTime()
	{
		return PackageArrivalTime;
	}

	public void setPackageCost(String packageCost)
	{
		PackageCost = packageCost;
	}

	public String getPackageCost()
	{
		return PackageCost;
	}
}
