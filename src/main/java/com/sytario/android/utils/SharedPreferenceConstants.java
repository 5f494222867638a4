/*
 * Names the app's single private preferences file and a version constant.
 */
package com.sytario.android.utils;

public class SharedPreferenceConstants 
{
	public static final String PREFERENCE_FILE = "PreferenceFile";
	public static final int VERSION_NUMBER=0;
}
