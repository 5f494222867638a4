/*
 * Parses a JSON object of negative-marking results by difficulty into static fields shared across
 * the process. setJSON stores and prints the response and parses it at once. The public getters
 * then return the student's easy, medium and hard values and a list of topper maps. A parse error
 * is printed and swallowed.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 *POJO for nagative marking
 *
 */
public class NagetiveMarkingWiseResultPOJO
{
	private static String JSON_STRING;
	
	private static ArrayList<HashMap<String, String>> TOPPER_LIST;
	
	
	private static String MY_MARKS_NEGATIVE_EASY, MY_MARKS_NEGATIVE_MEDIUM, MY_MARKS_NEGATIVE_HARD;
	
	public static void setJSON(String jsonString)
	{
		JSON_STRING = jsonString;

		System.out.println("JSON RESPONSE FOR NEGATIVE RESULTS:\n"+JSON_STRING);

		parseJSON(JSON_STRING);
	}
	
	private static void parseJSON(String status)
	{
		try
		{
			// The three mymarks values are stored before the toppers array is read. A response
			// that fails later therefore still updates the student's marks, while the topper list
			// keeps its earlier value.
			JSONObject jsonObject = new JSONObject(status);
			
			setMyMarksNegativeEasy(jsonObject.getString("mymarks-Negative-Easy"));
			setMyMarksNegativeMedium(jsonObject.getString("mymarks-Negative-Medium"));
			setMyMarksNegativeHard(jsonObject.getString("mymarks-Negative-Hard"));
			
			ArrayList<HashMap<String, String>> TOPPERLIST = new ArrayList<HashMap<String,String>>();
			
			JSONArray jsonArray = jsonObject.getJSONArray("toppers");
			
			// Keys carry a 1-based suffix that matches the position: the topper at index 0 must
			// have user_name1, Negative-Easy-marks1, Negative-Medium-marks1 and
			// Negative-Hard-marks1, and index 1 uses suffix 2.
			for(int i=0; i < jsonArray.length() ; i++)
			{
				JSONObject jsonTopperObj = jsonArray.getJSONObject(i);
				
				HashMap<String, String> ToppersMap = new HashMap<String, String>();
				
				// The output maps use the fixed keys USERNAME, NEGATIVEEASYMARKS,
				// NEGATIVEMEDIUMMARKS and NEGATIVEHARDMARKS whatever the position, so readers need
				// no suffix.
				ToppersMap.put("USERNAME", jsonTopperObj.getString("user_name"+(i+1)));
				
				ToppersMap.put("NEGATIVEEASYMARKS", jsonTopperObj.getString("Negative-Easy-marks"+(i+1)));
				
				ToppersMap.put("NEGATIVEMEDIUMMARKS", jsonTopperObj.getString("Negative-Medium-marks"+(i+1)));
				
				ToppersMap.put("NEGATIVEHARDMARKS", jsonTopperObj.getString("Negative-Hard-marks"+(i+1)));
				
				TOPPERLIST.add(ToppersMap);
				
			}
			
			setTopperList(TOPPERLIST);
			
			
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	private static void setTopperList(ArrayList<HashMap<String, String>> toppers)
	{
		TOPPER_LIST = toppers;
		
	}
	
	/**
	 * Returns null until some parse has finished the whole toppers loop.
	 */
	public static ArrayList<HashMap<String, String>> getTopperList()
	{
		return TOPPER_LIST;
	}
	
	
	/*SettingthegettingmarksforHard difficulty level*/
	private static void setMyMarksNegativeHard(String myMarksNegativeHard)
	{
		MY_MARKS_NEGATIVE_HARD = myMarksNegativeHard;
	}
	
	public static String getMyMarksNegativeHard()
	{
		return MY_MARKS_NEGATIVE_HARD;
	}
	
	/*SettingthegettingmarksforMedium difficulty level*/
	private static void setMyMarksNegativeMedium(String myMarksNegativeMedium)
	{
		MY_MARKS_NEGATIVE_MEDIUM = myMarksNegativeMedium;
	}
	
	public static String getMyMarksNegativeMedium()
	{
		return MY_MARKS_NEGATIVE_MEDIUM;
	}
	
	
	/*SettingthegettingmarksforEasy difficulty level*/
	private static void setMyMarksNegativeEasy(String myMarksNegativeEasy)
	{
		MY_MARKS_NEGATIVE_EASY = myMarksNegativeEasy;
	}
	
	public static String getMyMarksNegativeEasy()
	{
		return MY_MARKS_NEGATIVE_EASY;
	}
	

}
