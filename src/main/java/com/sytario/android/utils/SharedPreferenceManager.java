/*
 * Static helpers that read and write int and string values in the private preferences file named
 * by SharedPreferenceConstants. Every call reopens that file through the Context. Getters return
 * the caller's default when the key is absent.
 */
package com.sytario.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager 
{
	/**
	 * The private constructor keeps the class static-only.
	 */
	private SharedPreferenceManager() {}
	
	public static void setIntValueToPreferences(Context context,String key,int value)
	{
		SharedPreferences settings=context.getSharedPreferences(SharedPreferenceConstants.PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread; its success flag is discarded.
		editor.commit();
	}
	
	public static void setStringValueToPreferences(Context context, String key,String value)
	{
		SharedPreferences settings=context.getSharedPreferences(SharedPreferenceConstants.PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	
	public static int getIntValueFromPreferences(Context context, String key, int defaultValue)
	{
		SharedPreferences settings=context.getSharedPreferences(SharedPreferenceConstants.PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Android throws ClassCastException if the key holds a value of another type.
		return settings.getInt(key, defaultValue);
	}
	
	public static String getStringValueFromPreferences(Context context, String key, String defaultValue)
	{
		SharedPreferences settings=context.getSharedPreferences(SharedPreferenceConstants.PREFERENCE_FILE, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

}
