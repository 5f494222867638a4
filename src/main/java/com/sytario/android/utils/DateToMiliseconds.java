package com.sytario.android.utils;

import java.util.Date;

/*
 * This utility class will give current time in miliseconds at any instance.
 */
public class DateToMiliseconds {
	public static long getMiliseconds(){
	      //get current date time with Date()
	      Date currentDate = new Date();
		long miliseconds=currentDate.getTime();
		return miliseconds; 
	}

}
