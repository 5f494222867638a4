/*
 * Builds the HTML instruction text for a test from the instruction JSON stored in the local
 * database under that test id. It reads the stored JSON and records given_test_id in StudentInfo
 * as a side effect. It copies the header values into static fields, then writes a list of question
 * count, time and per-section question counts, followed by the stored instruction HTML.
 */
package com.sytario.android.PACE.activity.pojo;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.PACE.activity.adapters.TempDatabaseHandler;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

/*
 * POJO class for Instruction
 * 
 */

public class InstructionPOJO 
{
	/**
	 * These fields are static, so each call overwrites the values left by the previous one.
	 */
	private static  String numQuestions, marksPerQuestion, negativeMarking,numTime,tName;
  
	public static String getInstructionFormDB(Context context, String strTestId )
	{

		TempDatabaseHandler tempdbHandler = new TempDatabaseHandler(context);

		tempdbHandler.open();

		String jsonString = "";
		
		jsonString = tempdbHandler.getInstructionData(strTestId);
		
		System.err.println("Database Data Instruction:"+jsonString);
		
		JsonUtils jsonUtils = new JsonUtils(jsonString);
		JsonObject jsonObj = jsonUtils.getJsonObject();
		
		String instructions = null;
		String given_test_id;

		// When jsonObj is null, the raw database string is returned unchanged and none of the
		// steps below run.
		if (jsonObj != null) {
			
			given_test_id = jsonObj.get("given_test_id").getAsString();
			StudentInfo.setgivenTestId(given_test_id);

			// Each key read here must be present, because Gson's get returns null for a missing
			// key and getAsString on that null throws.
			JsonArray sections = jsonObj.get("sections").getAsJsonArray();
			
			numQuestions = jsonObj.get("number_of_question").getAsString();
			marksPerQuestion = jsonObj.get("marks_per_question").getAsString();
			negativeMarking = jsonObj.get("negative_marking").getAsString();
			numTime = jsonObj.get("test_time").getAsString();
			tName = jsonObj.get("test_name").getAsString(); 
			String SectionName;
			String SectionQuestions;
			String data = jsonObj.get("instruction").getAsString();

			instructions = "<h3>You can mark/unmark the question for revision.</h3><ul><li>No. of Questions: "
					+ numQuestions +"</li><li>Time(minutes): " + numTime + "</li><li>Sections: " 
					+ "<ul>";

			for (int i = 0; i < sections.size(); i++) {
					JsonObject temp = (JsonObject) sections.get(i);
					SectionName = temp.get("section_name").getAsString();
					SectionQuestions = temp.get("total_questions").getAsString();
					
					// Sections are numbered from 1: two sections named A and B with 10 and 15
					// questions give Section#1(A): 10 and Section#2(B): 15.
					instructions += "<li>Section#" + (1 + i) + "(" + SectionName
							+ "): " + SectionQuestions + "</li>";
				
			}
			
			instructions += "</ul></li>" + "</ul>" + data;

			tempdbHandler.close();
			
			jsonString = instructions;
			
			System.err.println("Database STRING:"+jsonString);
		
		}
		return jsonString;
	}
}
