package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DifficultyLevelWisePOJO
{
	private static String MY_MARKS_EASY, MY_MARKS_MEDIUM, MY_MARKS_HARD, TOTAL_MARKS_EASY, 
	                      TOTAL_MARKS_MEDIUM, TOTAL_MARKS_HARD, NAGATIVE_MARKING, MARKS_PER_QUESTION, AVG_MARKS_EASY,
	                      AVG_MARKS_MEDIUM, AVG_MARKS_HARD, TOPPER_MARKS_EASY, TOPPER_MARKS_MEDIUM, TOPPER_MARKS_HARD;
	
	private static ArrayList<HashMap<String, String>> TOPPERLIST;
	
	private static String JSONSTRING;
	
	
	/*
	 * Setting JSON String and calling parseJSON
	 * @param jsonString
	 * 
	 */
	
	public static void setJSON(String jsonString)
	{
		JSONSTRING = jsonString;
		
		parseJSON(JSONSTRING);
	}
	
	/*
	 *Parsing JSON and storing the values
	 *
	 */
	
	private static void parseJSON(String jsonString)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(jsonString);
			
			setMyMarksEasy(jsonObject.getString("mymarksEasy"));
			
			setMyMarksMedium(jsonObject.getString("mymarksMedium"));
			
			setMyMarksHard(jsonObject.getString("mymarksHard"));
			
			setTotalMarksEasy(jsonObject.getString("totalmarksEasy"));
			
			setTotalMarksMedium(jsonObject.getString("totalmarksMedium"));
			
			setTotalMarksHard(jsonObject.getString("totalmarksHard"));
			
			setMarksPerQuestion(jsonObject.getString("marks_per_question"));
			
			setNagativeMarking(jsonObject.getString("negative_marking"));
			
			setAvgMarksEasy(jsonObject.getString("avgmarksEasy"));
			
			setAvgMarksMedium(jsonObject.getString("avgmarksMedium"));
			
			setAvgMarksHard(jsonObject.getString("avgmarksHard"));
			
			setTopperMarksEasy(jsonObject.getString("topperMarksEasy"));
			
			setTopperMarksMedium(jsonObject.getString("topperMarksMedium"));
			
			setTopperMarksHard(jsonObject.getString("topperMarksHard"));
			
			
			/* Array List for the records*/
			
			ArrayList<HashMap<String, String>> ARRAY_LIST_TOPPERS = new ArrayList<HashMap<String, String>>();
			
			
			
			JSONArray jsonArrayToppers = jsonObject.getJSONArray("toppers");
			
			for(int i=0; i< jsonArrayToppers.length(); i++)
			{
				JSONObject toppersObject = jsonArrayToppers.getJSONObject(i);
				
				HashMap<String, String> MAP_VALUES  = new HashMap<String, String>();
				
				MAP_VALUES.put("USERNAME", toppersObject.getString("user_name"+(i+1)));
				
				MAP_VALUES.put("EASYSCORE", toppersObject.getString("easy_score"+(i+1)));
				
				MAP_VALUES.put("MEDIUMSCORE", toppersObject.getString("medium_score"+(i+1)));
				
				MAP_VALUES.put("HARDSCORE", toppersObject.getString("hard_score"+(i+1)));
				
				ARRAY_LIST_TOPPERS.add(MAP_VALUES);
			}
			
			setTopperList(ARRAY_LIST_TOPPERS);
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private static void setTopperList(ArrayList<HashMap<String, String>> topperlist)
	{
		TOPPERLIST = topperlist;
	}
	
	 
	public static ArrayList<HashMap<String, String>> getTopperList()
	{
		return TOPPERLIST;
	}
	
	
	/* Setting and getting method Topper Hard Marks*/
	
	private static void setTopperMarksHard(String topperMarksHard)
	{
		TOPPER_MARKS_HARD = topperMarksHard;
	}
	
	public static String getTopperMarksHard()
	{
		return TOPPER_MARKS_HARD;
	}
	
	/* Setting and getting method Topper Medium Marks*/
	
	private static void setTopperMarksMedium(String topperMarksMedium)
	{
		TOPPER_MARKS_MEDIUM = topperMarksMedium;
	}
	
	public static String getTopperMarksMedium()
	{
		return TOPPER_MARKS_MEDIUM;
	}
	
	/* Setting and getting method Topper Easy Marks*/
	
	private static void setTopperMarksEasy(String topperMarksEasy)
	{
		TOPPER_MARKS_EASY = topperMarksEasy;
	}
	
	public static String getTopperMarksEasy()
	{
		return TOPPER_MARKS_EASY;
	}
	
	/* Setting and getting method Avg of Hard marks*/
	
	private static void setAvgMarksHard(String avgMarksHard)
	{
		AVG_MARKS_HARD = avgMarksHard;
	}
	
	public static String getAvgMarksHard()
	{
		return AVG_MARKS_HARD;
	}
	
	/* Setting and getting method Avg of medium marks*/
	
	private static void setAvgMarksMedium(String avgMarksMedium)
	{
		AVG_MARKS_MEDIUM = avgMarksMedium;
	}
	
	public static String getAvgMarksMedium()
	{
		return AVG_MARKS_MEDIUM;
	}
	
	/* Setting and getting method Avg of Easy marks*/
	
	private static void setAvgMarksEasy(String avgMarksEasy)
	{
		AVG_MARKS_EASY = avgMarksEasy;
	}
	
	public static String getAvgMarksEasy()
	{
		return AVG_MARKS_EASY;
	}
	
	/* Setting and getting method Nagative marking*/
	
	private static void setNagativeMarking(String nagativeMarking)
	{
		NAGATIVE_MARKING = nagativeMarking;
	}
	
	public static String getNagativeMarking()
	{
		return NAGATIVE_MARKING;
	}
	
	/* Setting and getting method Marks per question*/
	
	
	private static void setMarksPerQuestion(String marksPerQuestion)
	{
		MARKS_PER_QUESTION = marksPerQuestion;
	}
	
	public static String getMarksPerQuestion()
	{
		return MARKS_PER_QUESTION;
	}
	
	/* Setting and getting method for total Hard marks*/
	
	private static void setTotalMarksHard(String totalMarksHard)
	{
		TOTAL_MARKS_HARD = totalMarksHard;
	}
	
	public static String getTotalMarksHard()
	{
		return TOTAL_MARKS_HARD;
	}
	
	/* Setting and getting method for total medium marks*/
	
	private static void setTotalMarksMedium(String totalMarksMedium)
	{
		TOTAL_MARKS_MEDIUM = totalMarksMedium;
	}
	
	public static String getTotalMarksMedium()
	{
		return TOTAL_MARKS_MEDIUM;
	}
	
	/* Setting and getting method for total easy marks*/
	
	private static void setTotalMarksEasy(String totalMarksEasy)
	{
		TOTAL_MARKS_EASY = totalMarksEasy;
	}
	
	public static String getTotalMarksEasy()
	{
		return TOTAL_MARKS_EASY;
	}
	
	/* Setting and getting method for my marks Hard*/
	
	private static void setMyMarksHard(String myMarksHard)
	{
		MY_MARKS_HARD = myMarksHard;
	}
	
	public static String getMyMarksHard()
	{
		return MY_MARKS_HARD;
	}
	
	
	/* Setting and getting method for my marks Medium*/
	
	private static void setMyMarksMedium(String myMarksMedium)
	{
		MY_MARKS_MEDIUM = myMarksMedium;
	}
	
	public static String getMyMarksMedium()
	{
		return MY_MARKS_MEDIUM;
	}
	
	/*Setting and getting Method for My marks Easy*/
	
	private static void setMyMarksEasy(String myMarksEasy)
	{
		MY_MARKS_EASY = myMarksEasy;
	}
	
	public static String getMyMarksEasy()
	{
		return MY_MARKS_EASY;
	}
	
	
	
	
	
	
}
