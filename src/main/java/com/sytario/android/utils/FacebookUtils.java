/*
 * Process-wide static store for an access token, a user id and one friend's name, id and birthday.
 * Each value stays until it is set again, and each getter returns null before its setter runs.
 */
package com.sytario.android.utils;

public class FacebookUtils {

	public static final String FbURL = "https://graph.facebook.com/me?";
	
	/**
	 * These fields are package-private, so classes in this package can also write them without the
	 * setters.
	 */
	static String friend_name,friend_id,friend_bDay;
	
	private static String Accesstoken = null;
	private static String usrID = null;
	public static void setAccessToken(String token)
	{
		Accesstoken = token;
		
	}
	public static String getAccessToken( )
	{
		return Accesstoken;
	}
	
	public static void setUsrId(String Id)
	{
		usrID = Id;
	}
	
	public static String getUsrId( )
	{
		return usrID;
	}
	
	public static void setFriendName(String name)
	{
		friend_name=name;
	}
	public static void setFriendId(String id)
	{
		friend_id=id;
	}
	
	public static void setFriendBday(String bDay)
	{
		friend_bDay=bDay;
	}
	
	public static String getFriendName()
	{
		return friend_name;
	}
	public static String getFriendId()
	{
		return friend_id;
	}
	
	public static String getFriendBday()
	{
		return friend_bDay;
	}
	
}
