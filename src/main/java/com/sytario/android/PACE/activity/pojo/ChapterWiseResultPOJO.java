/*
 * Parses a JSON array of chapter and section results into ChapterSectionPOJO objects and keeps
 * them in static fields shared by the whole process. Callers pass the response to setJSON, which
 * stores it and parses it at once. getChapterSectionList then returns the list from the last parse
 * that finished. A parse error is printed and swallowed, so the list from an earlier parse stays
 * in place, or null if none has succeeded.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This POJO class is about taking  results
 * 
 */
public class ChapterWiseResultPOJO 
{
	
	/**
	 * Holds the raw text of the last response passed to setJSON, kept even when its parse fails.
	 */
	private static String JSON_STR;
	
	private static ArrayList<ChapterSectionPOJO> CHAPTER_SECTION_POJO_LIST;
	
	
	
	/*
	 * setting JSON response
	 * and calling parseJSON
	 * @param String 
	 * 
	 */	
	
	public static void setJSON(String jsonStr)
	{
		JSON_STR = jsonStr;
		
		parseJSON(JSON_STR);
	
		
	}
	/*
	 * Getting JSON OBJECT, parsing
	 * 
	 * @param jsonStr
	 * 
	 */
	
	private static void parseJSON(String jsonStr)
	{
		// Creating Json Array
		
		try{
					JSONArray jsonArray = new JSONArray(jsonStr);
					
					
					ArrayList<ChapterSectionPOJO> ChapterSectionArrayList = new ArrayList<ChapterSectionPOJO>();
					
					
					// Every element must carry all six string fields and a comparision array. A
					// missing key throws, and the catch below drops the whole response rather than
					// skipping that one element.
					for(int i=0; i< jsonArray.length(); i++)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						
						ChapterSectionPOJO chapterSectionPOJO = new ChapterSectionPOJO();
						
						chapterSectionPOJO.setSectionName(jsonObject.getString("Sectionname"));
						
						chapterSectionPOJO.setChapterName(jsonObject.getString("chapterName"));
						
						chapterSectionPOJO.setMyMarks(jsonObject.getString("Mymarks"));
						
						chapterSectionPOJO.setTotalMarks(jsonObject.getString("TotalMarks"));
						
						chapterSectionPOJO.setTotalQuestion(jsonObject.getString("Totalquestion"));
						
						chapterSectionPOJO.setAverageMarks(jsonObject.getString("Averagemarks"));
						
						/* COMPARISION */
						
						JSONArray jArrayComp = jsonObject.getJSONArray("comparision");
						
						ArrayList<HashMap<String, String>> MapComp = new ArrayList<HashMap<String, String>>();
						
						
						
						for(int j=0; j<jArrayComp.length(); j++)
						{
							JSONObject jObjectcomp = jArrayComp.getJSONObject(j);
							
							HashMap<String, String> MapRespectComp = new HashMap<String, String>();
							
							// Keys carry a 1-based suffix that matches the entry's position: the
							// entry at index 0 must have Topper1 and TopperMarks1, index 1 must
							// have Topper2 and TopperMarks2, and so on.
							MapRespectComp.put("Topper", jObjectcomp.getString("Topper"+(j+1)));
							MapRespectComp.put("TopperMarks", jObjectcomp.getString("TopperMarks"+(j+1)));
							
							
							MapComp.add(MapRespectComp);
							
							
						} //for loop
						
						
						
						chapterSectionPOJO.setComparisionList(MapComp);
						
						
						 ChapterSectionArrayList.add(chapterSectionPOJO);
						
					} // for loop
					
					// The list is assigned only after every element has parsed, so
					// getChapterSectionList never returns a half-built list.
					setChapterSectionList(ChapterSectionArrayList); // Setting array list
					
				}//try closed	
			catch(Exception e2)
			{
				e2.printStackTrace();
			}
	}
		
		private static void setChapterSectionList(ArrayList<ChapterSectionPOJO> CHAPTER_SECTION_LIST)
		{
			CHAPTER_SECTION_POJO_LIST = CHAPTER_SECTION_LIST;
			
		}
		
		public static ArrayList<ChapterSectionPOJO> getChapterSectionList()
		{
			return CHAPTER_SECTION_POJO_LIST;
		}
		
		
		
	
}
