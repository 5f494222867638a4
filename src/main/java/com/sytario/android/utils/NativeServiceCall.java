/*
 * Fetches the full result of one given test through a chain of eight service requests and then
 * opens NativeScreen to show it. NativeResult starts the chain. Each handler stores its response
 * in a static holder class and then starts the next request. The order is overall summary,
 * question-wise, question list, section-wise, difficulty level, negative marking, instructions,
 * and chapter-wise. Each init call receives this object and a string equal to the name of the
 * handler below that processes its response, so a renamed handler needs its string changed too.
 * The context, ids and lists set in the constructor are shared by every step.
 */
package com.sytario.android.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.activity.NativeScreen;
import com.sytario.android.PACE.activity.pojo.ChapterWiseResultPOJO;
import com.sytario.android.PACE.activity.pojo.DifficultyLevelWisePOJO;
import com.sytario.android.PACE.activity.pojo.NagetiveMarkingWiseResultPOJO;
import com.sytario.android.PACE.activity.pojo.OverAllResultPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.PACE.activity.pojo.ScoringSchemePOJO;
import com.sytario.android.PACE.activity.pojo.SectionWiseResultPOJO;
import com.sytario.android.PACE.services.GetResultChapterWiseMethod;
import com.sytario.android.PACE.services.GetResultDifficultyLevelWiseMethod;
import com.sytario.android.PACE.services.GetResultNegativeMarkingWiseMethod;
import com.sytario.android.PACE.services.GetResultOverallSummaryMethod;
import com.sytario.android.PACE.services.GetResultQuestionsWiseMethod;
import com.sytario.android.PACE.services.GetResultSectionWiseMethod;
import com.sytario.android.PACE.services.test_screen.GetInstructionPageMethods;
import com.sytario.android.PACE.services.test_screen.GetQuestionListFromGivenTestIdMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeServiceCall {

	Context context;
	/**
	 * These ids are captured once in the constructor and reused by every request in the chain.
	 */
	private String userId, givenTestId, stu_school_id;
	/**
	 * These lists are filled by the handlers and never cleared, so running the chain twice on one
	 * instance appends duplicate rows to the lists held by the static holders.
	 */
	private ArrayList<HashMap<String, String>> toppersList, stdDistributionList, questionWiseResultList;
	Intent intent;

	public NativeServiceCall(Context ctx, String UserID, Intent activityIntent){

		context = ctx;
		// Read once here, while the question list request at step three reads StudentInfo again,
		// so both must still agree when that step runs.
		givenTestId = StudentInfo.getgivenTestId();
		userId = UserID;

		intent=activityIntent;
		System.err.println("*****"+ "PACKAGE ID NATIEVE CALL:"+activityIntent.getStringExtra("packageID"));

		// An empty school id is sent as "0"; any other value is passed through unchanged.
		if(StudentInfo.getSTU_SCHOOL_ID().equals(""))
			stu_school_id="0";
		else 
			stu_school_id=StudentInfo.getSTU_SCHOOL_ID();

		toppersList = new ArrayList<HashMap<String,String>>();
		stdDistributionList = new ArrayList<HashMap<String,String>>();
		questionWiseResultList = new ArrayList<HashMap<String,String>>();

	}

	/**
	 * Starts the chain with the overall summary request; the handlers that follow run in the order
	 * the overview gives.
	 */
	public void NativeResult() {

		System.err.println("Student ID:" + StudentInfo.getUSER_ID() + "\nStudent GivenTestId="
				+ StudentInfo.getgivenTestId());

		GetResultOverallSummaryMethod getResultOverallSummaryMethod = new GetResultOverallSummaryMethod();
		getResultOverallSummaryMethod.init(context, this, givenTestId, userId, stu_school_id, "resultOverallSummaryResponse");
	}

	private void FireActivity(Context context){

		// The activity intent is reused, so its extras (such as "packageID") reach NativeScreen.
		intent.setClass(context, NativeScreen.class);
		// Android requires this flag when startActivity is called from a Context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Fills OverAllResultPOJO from the summary object, then builds the toppers and
	 * marks-distribution lists before requesting question-wise results.
	 */
	public void resultOverallSummaryResponse(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE:" + requestDataObj.responseData.toString());

		JsonUtils jsonUtils=new JsonUtils(requestDataObj.responseData.toString());
		JsonObject jsonObj=jsonUtils.getJsonObject();

		// Gson get returns null for a missing key, so getAsString then throws and the chain stops
		// here before any later request starts.
		OverAllResultPOJO.setTestID(jsonObj.get("test_id").getAsString());
		OverAllResultPOJO.setCreationDate(jsonObj.get("creation_date").getAsString());
		OverAllResultPOJO.setCreationDate1(jsonObj.get("creation_date1").getAsString());
		OverAllResultPOJO.setTestName(jsonObj.get("test_name").getAsString());
		OverAllResultPOJO.setNumberOfQuestion(jsonObj.get("number_of_question").getAsString());
		OverAllResultPOJO.setCorrect(jsonObj.get("correct").getAsString());
		OverAllResultPOJO.setCorrectPercent(jsonObj.get("correct_percent").getAsString());
		OverAllResultPOJO.setIncorrect(jsonObj.get("incorrect").getAsString());
		OverAllResultPOJO.setIncorrectPercent(jsonObj.get("incorrect_percent").getAsString());
		OverAllResultPOJO.setNotAttempted(jsonObj.get("not_attemped").getAsString());
		OverAllResultPOJO.setNotAttemptedPercent(jsonObj.get("not_attemped_percent").getAsString());
		OverAllResultPOJO.setAttempted(jsonObj.get("attemped").getAsString());
		OverAllResultPOJO.setAttemptedPercent(jsonObj.get("attemped_percent").getAsString());
		OverAllResultPOJO.setMaxMark(jsonObj.get("max_marks").getAsString());
		OverAllResultPOJO.setScore(jsonObj.get("score").getAsString());
		OverAllResultPOJO.setMyRank(jsonObj.get("myrank").getAsString());
		OverAllResultPOJO.setTotalStudent(jsonObj.get("total_students").getAsString());
		OverAllResultPOJO.setOverAllPercentile(jsonObj.get("overall_percentile").getAsString());

		// Each topper entry carries numbered keys: score1/name1, score2/name2, ...
		JsonArray jsonArray=jsonObj.getAsJsonArray("toppers");

		for(int i=0;i<jsonArray.size();i++)
		{
			JsonObject jsonObj2=jsonArray.get(i).getAsJsonObject();

			HashMap<String, String> topperMap=new HashMap<String, String>();

			// For i = 0 the keys read are "score1" and "name1"; for the third entry (i = 2) they
			// are "score3" and "name3".
			topperMap.put("SCORE", jsonObj2.get("score"+(i+1)).getAsString());
			topperMap.put("NAME", jsonObj2.get("name"+(i+1)).getAsString());

			toppersList.add(topperMap);
		}

		OverAllResultPOJO.setToppers(toppersList);

		// Each row gives a score range, its label and how many students fall in it, stored under
		// upper-case keys.
		JsonArray jsonArray2=jsonObj.getAsJsonArray("stu_marks_distribution_array");

		for(int i=0;i<jsonArray2.size();i++)
		{
			JsonObject jsonObj3=jsonArray2.get(i).getAsJsonObject();

			HashMap<String, String> stdDist=new HashMap<String, String>();

			stdDist.put("LOWER_RANGE", jsonObj3.get("lower_range").getAsString());
			stdDist.put("UPPER_RANGE", jsonObj3.get("upper_range").getAsString());
			stdDist.put("NO_OF_STU", jsonObj3.get("no_of_stu").getAsString());
			stdDist.put("RANGE_TEXT", jsonObj3.get("range_text").getAsString());

			stdDistributionList.add(stdDist);
		}

		OverAllResultPOJO.setStudentDistribution(stdDistributionList);

		System.out.println("Successfully Called : GetResultOverallSummaryMethod");

		GetResultQuestionsWiseMethod getResultQuestionsWiseMethod = new GetResultQuestionsWiseMethod();
		getResultQuestionsWiseMethod.init(context, this, givenTestId, userId, stu_school_id,"resultQuestionWiseResponse");

	}

	/**
	 * Parses a top-level JSON array with org.json, one map per question keyed by upper-case names.
	 */
	public void resultQuestionWiseResponse(RequestData requestDataObj) {

		System.err.println(requestDataObj.responseData.toString());
		
		try {
			JSONArray jsonArray=new JSONArray(requestDataObj.responseData.toString());
			
			for(int i=0;i<jsonArray.length();i++)
			{
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				HashMap<String, String> questionMap=new HashMap<String, String>();

				questionMap.put("MY_MARK", jsonObject.getString("my_marks"));
				questionMap.put("TOTAL_ATTEMPT_PERCENTAGE", jsonObject.getString("total_attempt_percentage"));
				questionMap.put("TOTAL_CORRECT_ATTEMPT_PERCENTAGE", jsonObject.getString("total_correct_attempt_percentage"));
				questionMap.put("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE", jsonObject.getString("total_incorrect_attempt_percentage"));
				questionMap.put("MAX_MARKS", jsonObject.getString("max_marks"));
				questionMap.put("TOTAL_MAX_MARKS", jsonObject.getString("total_max_marks"));
				questionMap.put("TOTAL_MY_MARKS", jsonObject.getString("total_my_marks"));
				questionMap.put("QUESTION_ID", jsonObject.getString("question_id"));
				questionMap.put("SECTION_NO", jsonObject.getString("section_no"));
				questionMap.put("SECTION_NAME", jsonObject.getString("section_name"));
				questionMap.put("TIME_TAKEN", jsonObject.getString("time_taken"));
				questionMap.put("LEVEL_NAME", jsonObject.getString("level_name"));
				questionMap.put("RIGHTOPTIONNO", jsonObject.getString("rightOptionNo"));
				questionMap.put("Q_TYPE_ID", jsonObject.getString("q_type_id"));
				questionMap.put("Q_TYPE", jsonObject.getString("q_type"));
				questionMap.put("TOPIC", jsonObject.getString("topic"));
				questionMap.put("CHAPTER", jsonObject.getString("chapter"));
				questionMap.put("RESULT", jsonObject.getString("result"));
				questionMap.put("MY_ANS", jsonObject.getString("my_ans"));
				// The only optional field; a missing answer id is stored as "-1" so readers always
				// find the key.
				if(jsonObject.has("my_ans_id"))
				{
					questionMap.put("MY_ANS_ID", jsonObject.getString("my_ans_id"));
				}
				else
				{
					questionMap.put("MY_ANS_ID", "-1");
				}
				
				questionWiseResultList.add(questionMap);			
			}			
		} 
		catch (JSONException e) {

			e.printStackTrace();
		}

		QuestionWiseResultPOJO.setQestionWiseResultList(questionWiseResultList);

		System.out.println("Successfully Called : ResultQuestionWiseResponse");

		GetQuestionListFromGivenTestIdMethods getQuestionListFromGivenTestIdMethods=new GetQuestionListFromGivenTestIdMethods();
		// This request takes only the given-test id; it carries no user or school id.
		getQuestionListFromGivenTestIdMethods.init(context, this, StudentInfo.getgivenTestId(), "getQuestionListFromGivenTestIdResponseMethod");
	}

	public void getQuestionListFromGivenTestIdResponseMethod(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE:" + requestDataObj.responseData.toString());

		// The raw response text is stored unparsed for the screen to decode later.
		QuestionListFromGivenTestPOJO.setJSONResponse(requestDataObj.responseData.toString());

		System.out.println("Successfully Called : GetQuestionListFromGivenTestIdResponseMethod");

		GetResultSectionWiseMethod getResultSectionWiseMethod = new GetResultSectionWiseMethod();
		getResultSectionWiseMethod.init(context, this, givenTestId, userId, stu_school_id, "resultSectionWiseResponse");
	}


	public void resultSectionWiseResponse(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE RESULT SECTION WISE:" + requestDataObj.responseData.toString());

		SectionWiseResultPOJO.setJSON(requestDataObj.responseData.toString());

		System.out.println("Successfully Called : ResultSectionWiseResponse");

		GetResultDifficultyLevelWiseMethod getResultdifficultyLevelWiseMethod	= new GetResultDifficultyLevelWiseMethod();
		getResultdifficultyLevelWiseMethod.init(context, this, givenTestId, userId, stu_school_id,"resultDifficultyLevelWiseResponse");

	}

	public void resultDifficultyLevelWiseResponse(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE RESULT DIFFICULTY LEVEL WISE:" + requestDataObj.responseData.toString());

		DifficultyLevelWisePOJO.setJSON(requestDataObj.responseData.toString());

		System.out.println("Successfully Called : ResultDifficultyLevelWiseResponse");

		GetResultNegativeMarkingWiseMethod getResultNegativeMarkingWiseMethod = new GetResultNegativeMarkingWiseMethod();
		getResultNegativeMarkingWiseMethod.init(context, this, givenTestId, userId, stu_school_id, "resultNegativemarkingWiseResponse");

	}	
	
	public void resultNegativemarkingWiseResponse(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE RESULT NAGETIVE MARKING WISE:" + requestDataObj.responseData.toString());
		
		NagetiveMarkingWiseResultPOJO.setJSON(requestDataObj.responseData.toString());
		
		System.out.println("Successfully Called : ResultNegativeMarkingWiseResponse");

		GetInstructionPageMethods getInstructionPageMethods = new GetInstructionPageMethods();
		// The test id comes from the summary parsed in the first step, so this request depends on
		// that step having completed.
		getInstructionPageMethods.init(context, this, OverAllResultPOJO.getTestID(), givenTestId, userId, userId, "getInstructionPageMethodsResponseMethod");

	}
	
	/**
	 * Prefixes the server's instruction text with a fixed HTML notice and heading before storing
	 * it.
	 */
	public void getInstructionPageMethodsResponseMethod(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE INSTRUCTION PAGE METHOD:" + requestDataObj.responseData.toString());
		try {
			JSONObject jsonObject = new JSONObject(requestDataObj.responseData.toString());

					String htmlString = "<Strong>You can mark/unmark the question for revision.</Strong><br/><br/>";
					
					ScoringSchemePOJO.setInstruction(htmlString + "<Strong>Instructions:</Strong></br>" + jsonObject.getString("instruction"));
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		System.out.println("Successfully Called :  INSTRUCTION PAGE METHOD SECCESSFULLY CALLED");
		
		GetResultChapterWiseMethod getResultChapterWiseMethod = new GetResultChapterWiseMethod(); 
		getResultChapterWiseMethod.init(context, this, givenTestId, userId, stu_school_id,"resultChapterWiseResponse");
		
	}

	/**
	 * The final step; once chapter-wise data is stored, every holder filled by the chain is set
	 * and the result screen opens.
	 */
	public void resultChapterWiseResponse(RequestData requestDataObj) {

		System.err.println("JSON RESPONSE RESULT CHAPTER WISE:" + requestDataObj.responseData.toString());
		
		ChapterWiseResultPOJO.setJSON(requestDataObj.responseData.toString());

		FireActivity(context);
	}
}
