/*
 * Keeps the selected package's details in static fields with plain getters and setters: purchase
 * and expiry dates, test name, package id and name, image URL, and purchased flag. Any screen can
 * read what another screen stored. Nothing is persisted, and each field stays null until it is
 * set.
 */
package com.sytario.android.PACE.activity;

public class DashboardActivityData {
	
	public static String mpurchasedOn;
	public static String mExpriedOn;
	public static String mTestName;
	public static String mPackageID;
	/**
	 * Written by DownloadedPackagesActivity just before it opens OfflineDataActivity for the
	 * tapped package.
	 */
	public static String mpackage_name;
	public static String image_url;
	public static String is_purchased;
	
public static void setPurchaseOn(String purchasedOn)
{
	mpurchasedOn=purchasedOn;
}
public static void setExpriedOn(String ExpriedOn)
{
	mExpriedOn=ExpriedOn;
}
public static void setPackageID(String PackageID)
{
	mPackageID=PackageID;
}

public static void setTestName(String TestName)
{
	mTestName=TestName;
}
public static void setPackage_name(String package_name)
{
	mpackage_name=package_name;
}
public static void setPackage_imageUrl(String imageUrl){
	image_url= imageUrl;
}
public static String getPurchaseOn()
{
	return mpurchasedOn;
}
public static String getExpriedOn()
{
	return mExpriedOn;
}
public static String getPackageID()
{
	return mPackageID;
}
public static String getTestName()
{
	return mTestName;
}
public static String getPackage_name()
{
	return mpackage_name;
}
public static String getPackage_ImageUrl()
{
	return image_url;
}
public static void setIsPurchased(String IsPurchased)
{
	is_purchased=IsPurchased;
}
public static String getIsPurchased()
{
	return is_purchased;
}
}
