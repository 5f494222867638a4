/*
 * Pushes a locally saved offline test result to the server, then pulls the full result report back
 * into the local database, one request at a time. onCreate reads the saved result file and sends
 * it with the user id. Each handler below dismisses the progress dialog, parses its JSON and
 * writes rows through either the SD-card or the internal database handler, then starts the next
 * request. The fixed order is sync, overall summary, section-wise, chapter-wise, difficulty,
 * negative marking, scoring scheme, question-wise. The given test id returned by the sync step
 * keys every later request, and the activity ends when the last step, an already-taken message, a
 * missing file or a service error is reached.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.NagetiveMarkingWiseResultPOJO;
import com.sytario.android.PACE.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineDifficultyPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineResultPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineSectionsPOJO;
import com.sytario.android.PACE.servicepojo.GetSynOfflineResultDataPOJO;
import com.sytario.android.PACE.services.GetResultChapterWiseMethod;
import com.sytario.android.PACE.services.GetResultDifficultyLevelWiseMethod;
import com.sytario.android.PACE.services.GetResultNegativeMarkingWiseMethod;
import com.sytario.android.PACE.services.GetResultOverallSummaryMethod;
import com.sytario.android.PACE.services.GetResultQuestionsWiseMethod;
import com.sytario.android.PACE.services.GetResultScoringSchemeMethod;
import com.sytario.android.PACE.services.GetResultSectionWiseMethod;
import com.sytario.android.PACE.services.GetUserIdByGivenTestIdMethods;
import com.sytario.android.PACE.services.SynAndGetResultUrlWithOutGivenTestIDOfflineMethod;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Each service call passes, as its last argument, a string equal to the name of the public handler
 * method below that processes its response. Those handlers run in a fixed chain, and each one
 * starts the next request. Shared fields carry ids and parsed values from one handler to the next.
 */
public class SyncResultWithoutGivenTestIdActivity extends ParentActivity {
	/**
	 * Only one of these two handlers is created in onCreate, chosen by the SD-card state. Every
	 * write below checks isSdCardSelected to pick the handler that exists.
	 */
	DatabaseHandler dbHandler;
	DatabaseHandlerSD dbHandlerSD;

	private static final String TAG_TEST_ID = "testid";

	private static final String TAG_STU_ID = "stu_id";

	private ArrayList<GetSynOfflineResultDataPOJO> mOfflineResult;

	/**
	 * Of these groups, only tn1, tne1, tnm1 and tnh1 are assigned, in the negative-marking
	 * handler. Each is overwritten for every topper in that loop.
	 */
	String tn1, tn2, tn3, tn4, tn5;

	String tne1, tne2, tne3, tne4, tne5;

	String tnm1, tnm2, tnm3, tnm4, tnm5;

	String tnh1, tnh2, tnh3, tnh4, tnh5;

	ProgressDialog pDialog;

	private static final String TAG_FROM_SYNC = "fromSync";

	/**
	 * Equals the name of the handler method onOfflineResultSyncFromService, which receives the
	 * response to the sync request.
	 */
	private static final String onOfflineResultSyncFromService = "onOfflineResultSyncFromService";

	/**
	 * given_test_id comes from the sync response and is sent with every later result request.
	 * test_id and stu_id come from the launching intent, and url and msg hold the rest of the sync
	 * reply.
	 */
	String given_test_id, rank, score, percentile, test_id, stu_id, url, msg;

	TestDBHelper dbHelper;
	
	TestDBHelperSD dbHelperSD;

	/**
	 * A single instance of each POJO is reused for every row. Setters overwrite fields before each
	 * insert or update, so any field not set again keeps the value from the previous row or step.
	 */
	OfflineResultPOJO result;
	OfflineSectionsPOJO sections;
	OfflineDifficultyPOJO difficult;
	NegativeMarkingPOJO negative;
	/**
	 * Per-row topper values, overwritten on every loop iteration before the row is stored.
	 */
	String topper_score, topper_name, user_name, easy_score, medium_score,
			hard_score;
	
	/**
	 * Each string must stay equal to the name of its handler method below. For example,
	 * ResultDifficultyLevelWiseMethod names getResultDifficultyLevelMethod, not a method spelled
	 * like the constant.
	 */
	private static final String ResultOverallSummaryMethod = "getResultOverallSummaryMethod";
	private static final String ResultSectionWiseMethod = "getResultSectionWiseMethod";
	private static final String ResultChapterWiseMethod = "getResultChapterWiseMethod";
	private static final String ResultDifficultyLevelWiseMethod = "getResultDifficultyLevelMethod";
	private static final String ResultNegativeMarkingMethod = "getResultNegativeMarkingMethod";
	private static final String ResultScoringSchemeMethod = "getResultScoringSchemeMethod";

	/**
	 * Per-section values from the overall_performance array, overwritten on each entry. A missing
	 * or null value becomes "-".
	 */
	String pName, pMarks, pTotal, pAvg, pTopper;

	/**
	 * Per-row values from the comparision array. A section column that is missing or null in that
	 * row is stored as "0".
	 */
	String section_1, section_2, section_3, section_4, section_5, sectionTopper;

	/**
	 * The difficulty values (me, mm, mh, ae, am, ah, toe, tom, toh, te, tm, th) are filled in
	 * getResultDifficultyLevelMethod. The negative-marking values (ne, nm, nh) are filled in
	 * getResultNegativeMarkingMethod.
	 */
	String ae, me, te, mm, tm, toe, tom, am, nm, nh, toh, ah, th, mh, ne;
	String aDataRow = "";
	String aBuffer = "";
	File myFile, jsonFile;
	SharedPreferences mPref,mPerf;
	/**
	 * Set once in onCreate and used for the whole activity. It decides whether the SD handlers
	 * (dbHandlerSD, dbHelperSD) or the internal ones (dbHandler, dbHelper) are created and written
	 * to.
	 */
	boolean isSdCardSelected = false;
	 boolean isSDCARD=false;
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getIntent()!=null){
			// Defaults to false when the launching intent has no such extra.
			isSDCARD=getIntent().getBooleanExtra("isSDCARD", false);
		}
		
		// The handler must exist before onCreate returns, because onResume runs next and calls
		// open() on it.
		isSdCardSelected = FragmentUtils.getSdCardState();
		
		if (isSdCardSelected) {
			dbHandlerSD = new DatabaseHandlerSD(this);
		}
		else {
			dbHandler = new DatabaseHandler(this);
		}
		
		result = new OfflineResultPOJO();
		sections = new OfflineSectionsPOJO();
		difficult = new OfflineDifficultyPOJO();
		negative = new NegativeMarkingPOJO();

		
		// The package name from the dashboard is turned into a package id, which the sync request
		// sends along with the result.
		String packageName=DashboardActivityData.getPackage_name();

		PackageDbHelper pkgHelper = new PackageDbHelper(this);

		pkgHelper.open();

		pakgID = pkgHelper.getPackageId(packageName);

		

		Intent in = getIntent();
		// Both extras are null if the launcher did not supply them. test_id also forms part of the
		// result file path below.
		test_id = in.getStringExtra(TAG_TEST_ID);
		stu_id = in.getStringExtra(TAG_STU_ID);
		System.out.println("Test_ID: " + test_id);
		System.out.println("user_id: " + stu_id);

		System.out.println("UserName: demo_student");
		System.out.println("PassWord: <password>");


		// In SD mode the student id comes from shared preferences and defaults to an empty string.
		// In internal mode, TestDBHelper looks up the user stored with this test id.
		if (isSdCardSelected) {
			dbHelperSD = new TestDBHelperSD(this);

			dbHelperSD.open();
			
			
			String PREFRENCE1 = getResources().getString(R.string.MY_PREFRENCE);

			mPref = getSharedPreferences(PREFRENCE1, 0);
			
			userId = mPref.getString(getResources().getString(R.string.Pref_stuID_Key),"");
		}
		else{
			dbHelper = new TestDBHelper(this);

			dbHelper.open();
			
			userId = dbHelper.getUserId(test_id);
		}
		
		
		
		
		// The path is <SD path or internal files
		// dir>/DownloadedTestsList/iitianspace/<test_id>/offline_result.xdata. For example,
		// test_id "42" in internal mode gives <files
		// dir>/DownloadedTestsList/iitianspace/42/offline_result.xdata.
		if(FragmentUtils.getSdCardState()){
			jsonFile=new File(new StringBuilder()
          .append(FragmentUtils.getSdcardPath(this))
          .append("/").append("DownloadedTestsList/iitianspace")
          .append("/").append(test_id)
          .append("/")
          .append("offline_result.xdata").toString());
		}else{
        jsonFile=new File(new StringBuilder()
                    .append(
                            this.getFilesDir().getAbsolutePath())
                    .append("/").append("DownloadedTestsList/iitianspace")
                    .append("/").append(test_id)
                    .append("/")
                    .append("offline_result.xdata").toString());
		}
		FileInputStream fIn = null;
		// With no saved file there is nothing to sync, so the activity ends. The return is needed
		// because finish() does not stop onCreate from continuing.
		try {
			fIn = new FileInputStream(jsonFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			finish();
			return;
		}

		// "\\A" as delimiter reads the whole file as one token
		Scanner sc = new Scanner(fIn, "UTF-8");
		// An empty file has no token, so next() throws NoSuchElementException. The whole text is
		// kept in inputStreamString for the sync request.
		inputStreamString = sc.useDelimiter("\\A").next();

		// The dialog is not cancelable, so it stays up until a response handler or the error
		// callback dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		// A non-empty userId sends the file text at once. The check is made on userId, but the
		// request itself carries StudentInfo.getUSER_ID().
		if (userId != null && !userId.equals("")) {
			SynAndGetResultUrlWithOutGivenTestIDOfflineMethod getofflineResultService = new SynAndGetResultUrlWithOutGivenTestIDOfflineMethod();
			// The arguments are the test id, a user id, the raw file text, an empty string, the
			// package id, and the handler name for the reply.
			getofflineResultService.init(this,
					this, test_id,
					StudentInfo.getUSER_ID(), inputStreamString, "", pakgID,
					onOfflineResultSyncFromService);
		} else {


			GetUserIdByGivenTestIdMethods getUserIdByTestIdService = new GetUserIdByGivenTestIdMethods();


		}
		
	}

	/**
	 * Reads user_id from an object response and starts the same sync request with that id, so the
	 * chain then continues in onOfflineResultSyncFromService. An array response starts nothing and
	 * leaves the progress dialog from onCreate showing.
	 */
	public void getUseridByGivenTestidResponceMethod(RequestData requestDataObj)
	{

		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_Object: " + jsonObj.toString());
			
			// user_id must be present: get returns null for a missing key, and calling getAsString
			// on it throws.
			userId = jsonObj.get("user_id").getAsString();
			
			SynAndGetResultUrlWithOutGivenTestIDOfflineMethod getofflineResultService = new SynAndGetResultUrlWithOutGivenTestIDOfflineMethod();
			getofflineResultService.init(this,
					this, test_id,
					userId, inputStreamString, "", pakgID,
					onOfflineResultSyncFromService);

				}
	}

	/**
	 * Reads the sync outcome into shared fields. Any missing or JSON-null value falls back to a
	 * default: "0" for the ids and scores, "-" for url and "" for Msg.
	 */
	public void onOfflineResultSyncFromService(RequestData requestDataObj) {
		


		// This dialog is dismissed first; the continuing path below creates a fresh one before the
		// next request.
		pDialog.dismiss();

		mOfflineResult = new ArrayList<GetSynOfflineResultDataPOJO>();
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_Object: " + jsonObj.toString());
			
			JsonObject object = jsonObj.getAsJsonObject();

				JsonElement g_test_id = object
						.get("given_test_id");
						// has() catches a missing key and isJsonNull() catches an explicit null.
						// Either case takes the default in the else branch.
						if (object.has("given_test_id") && !g_test_id.isJsonNull()) {

				given_test_id = g_test_id.getAsString();
				}
				else
				{
					given_test_id="0";
				}
				JsonElement grank = object.get("Rank");
				if (object.has("Rank") && !grank.isJsonNull()) {

				rank = grank.getAsString();
				}
				else
				{
					rank="0";
				}
				JsonElement gscore = object.get("Score");
				if (object.has("Score") && !gscore.isJsonNull()) {

				score = gscore.getAsString();
				}
				else
				{
					score="0";
				}
				JsonElement gpercentile = object.get("Percentile");
				if (object.has("Percentile") && !gpercentile.isJsonNull()) {

				percentile = gpercentile.getAsString();
				}
				else
				{
					percentile="0";
				}
				JsonElement gurl = object.get("url");
				if (object.has("url") && !gurl.isJsonNull()) {

				url = gurl.getAsString();
				}
				else
				{
					url="-";
				}
				JsonElement gMsg = object.get("Msg");
				if (object.has("Msg") && !gMsg.isJsonNull()) {

				msg = gMsg.getAsString();
				}
				else
				{
					msg="";
				}
			System.out.println(given_test_id + rank + score + url);
		}
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_Array:" + jsonArr.toString());
		}
		
		// A message longer than two characters is treated as the already-taken case. For example,
		// Msg "OK" (length 2) or the empty default continues the chain, while any longer text
		// shows the alert.
		if(msg != null && msg.length()>2){
			
			// Closes the test helper opened in onCreate, because the activity ends once the alert
			// is confirmed.
			if (isSdCardSelected) {
				
				dbHelperSD.close();
			} else {
				dbHelper.close();
			}
			
			
			// Not cancelable, so the OK button is the only way to leave the dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(SyncResultWithoutGivenTestIdActivity.this).setCancelable(false).create();


			// Setting Dialog Message
			alertDialog.setMessage("This test has already been taken by this user account");


			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
		 			
					
					// Reports RESULT_OK with an intent that has no extras, unlike the success path
					// at the end of the chain, which adds "XYZ".
					SyncResultWithoutGivenTestIdActivity.this.setResult(RESULT_OK, intent);
		 			finish();
					
				}
			});


			// Showing Alert Message
			alertDialog.show();


			
		}
		else
		{

		// The earlier dialog was dismissed at the top of this handler, so a new one is shown for
		// the next request.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		// This starts the result chain. Every request from here on passes given_test_id, stu_id
		// from the intent and the same "0" argument.
		GetResultOverallSummaryMethod getResultOverallFromService = new GetResultOverallSummaryMethod();
		getResultOverallFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultOverallSummaryMethod);
		}

	}

	/**
	 * Stores one row per topper, one row per marks-distribution range, then one summary row. It
	 * then starts the section-wise request, whatever type the response was.
	 */
	public void getResultOverallSummaryMethod(RequestData requestDataObj) {
	
		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_Overall: " + jsonObj.toString());
			
			JsonObject object = jsonObj.getAsJsonObject();
				
				JsonElement otest_id = object
						.get("test_id");
						
						// This local test_id shadows the field. Rows written in this method use
						// the server's test_id (or "0" if missing), while later handlers use the
						// test_id from the intent.
						String test_id;
						if (object.has("test_id") && !otest_id.isJsonNull()) {
							test_id= otest_id.getAsString();

						} else {
							test_id = "0";
						}
				
				JsonElement omaxMarks = object
						.get("max_marks");
						
						String maxMarks;
						if (object.has("max_marks") && !omaxMarks.isJsonNull()) {
							maxMarks= omaxMarks.getAsString();

						} else {
							maxMarks = "0";
						}
				
				JsonElement omyMarks = object
						.get("score");
						
						String myMarks;
						if (object.has("score") && !omyMarks.isJsonNull()) {
							myMarks= omyMarks.getAsString();

						} else {
							myMarks = "0";
						}
				
				JsonElement ototStudent = object
						.get("total_students");
						
						String totStudent;
						if (object.has("total_students") && !ototStudent.isJsonNull()) {
							totStudent= ototStudent.getAsString();

						} else {
							totStudent = "0";
						}
				
				JsonElement ooverallRank = object
						.get("myrank");
						
						String overallRank;
						if (object.has("myrank") && !ooverallRank.isJsonNull()) {
							overallRank= ooverallRank.getAsString();

						} else {
							overallRank = "0";
						}
				
				JsonElement ooverallPercentile = object
						.get("overall_percentile");
						
						String overallPercentile;
						if (object.has("overall_percentile") && !ooverallPercentile.isJsonNull()) {
							overallPercentile= ooverallPercentile.getAsString();

						} else {
							overallPercentile = "0";
						}
				
				JsonElement osubmittedOn = object
						.get("creation_date");
						
						String submittedOn;
						if (object.has("creation_date") && !osubmittedOn.isJsonNull()) {
							submittedOn= osubmittedOn.getAsString();

						} else {
							submittedOn = "0";
						}
				
				
				// The response must contain a toppers array: a missing key makes get return null,
				// and getAsJsonArray then throws.
				JsonArray toppersArray = jsonObj.get("toppers").getAsJsonArray();
				
				for(int i=0;i<toppersArray.size();i++){
					
					// Keys carry a 1-based suffix that matches the array position. Index 0 reads
					// score1 and name1, and index 2 reads score3 and name3; a key with a different
					// number is treated as missing.
					JsonElement topperScore = toppersArray.get(i).getAsJsonObject().get("score"+String.valueOf(i+1));
					if(toppersArray.get(i).getAsJsonObject().has("score"+String.valueOf(i+1))){
						if(topperScore.isJsonNull()){
							topper_score = "0";
						}
						else{
							topper_score = topperScore.getAsString();
						}
					}
					else{
						topper_score = "0";
					}
					
					JsonElement topperName = toppersArray.get(i).getAsJsonObject().get("name"+String.valueOf(i+1));
					if(toppersArray.get(i).getAsJsonObject().has("name"+String.valueOf(i+1))){
						if(topperName.isJsonNull()){
							topper_name = "-";
						}
						else{
							topper_name = topperName.getAsString();
						}
					}
					else{
						topper_name = "-";
					}
					
					
					// The same result object is refilled and inserted once per topper, giving one
					// toppers row per array element.
					result.setGivenTestId(given_test_id);
					result.setTestId(test_id);
					result.setTopperScore(topper_score);
					result.setTopperName(topper_name);
					
					
					
					if (isSdCardSelected) {
						
						dbHandlerSD.insertToppers(result);
					} else {
						dbHandler.insertToppers(result);
					}
					
					
				}
				
				
 				// Entries here are read with no presence or null checks, so each element must
 				// carry both no_of_stu and range_text.
 				JsonArray marks_distribuationArray = jsonObj.get("stu_marks_distribution_array").getAsJsonArray();
				
				
				for(int j=0;j<marks_distribuationArray.size();j++){
					
					String noOfStu = marks_distribuationArray.get(j).getAsJsonObject().get("no_of_stu").getAsString();
					
					String rangeText = marks_distribuationArray.get(j).getAsJsonObject().get("range_text").getAsString();
					
					result.setRangeNoStudent(noOfStu);
					result.setRangeText(rangeText);
					
					result.setGivenTestId(given_test_id);
					result.setTestId(test_id);
					

					
					if (isSdCardSelected) {
						
						dbHandlerSD.insertMarksDistribution(result);
					} else {
						dbHandler.insertMarksDistribution(result);
					}
					
					
				}
				
				
				// This runs after both loops, so when insertOfflineSync runs the result object
				// still holds the last topper and range values set above.
				result.setGivenTestId(given_test_id);
				result.setTestId(test_id);
				result.setMaxMarks(maxMarks);
				result.setMyMarks(myMarks);
				result.setTotStudents(totStudent);
				result.setOverallRank(overallRank);
				result.setOverallPercentile(overallPercentile);
				result.setSubmittedOn(submittedOn);
		
		
				
				if (isSdCardSelected) {
					
					dbHandlerSD.insertOfflineSync(result);
				} else {
					dbHandler.insertOfflineSync(result);
				}
		}
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_Overall:" + jsonArr.toString());
		}
		
		// Reached for both object and array responses, so the chain always moves on to the
		// section-wise step.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		GetResultSectionWiseMethod getResultSectionWiseFromService = new GetResultSectionWiseMethod();
		getResultSectionWiseFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultSectionWiseMethod);

	}

	/**
	 * Handles three arrays in order: result_summary, inserted once per section;
	 * overall_performance, applied as one update per section; and comparision, inserted once per
	 * topper row.
	 */
	public void getResultSectionWiseMethod(RequestData requestDataObj) {

		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_section: " + jsonObj.toString());
			
				JsonArray resultSummaryArray = jsonObj.get("result_summary").getAsJsonArray();
				
				for(int i=0;i<resultSummaryArray.size();i++){
					
					JsonElement ssectionName = resultSummaryArray.get(i).getAsJsonObject().get("section_name");
					String sectionName;
					// A missing or null section name or id becomes "-". A missing or null
					// percentage becomes "0".
					if(resultSummaryArray.get(i).getAsJsonObject().has("section_name") && !ssectionName.isJsonNull()){
							sectionName = ssectionName.getAsString();
					}
					else{
						sectionName = "-";
					}
					
					
					JsonElement ssectionId = resultSummaryArray.get(i).getAsJsonObject().get("section_id");
					String sectionId;
					if(resultSummaryArray.get(i).getAsJsonObject().has("section_id") && !ssectionId.isJsonNull()){
							sectionId = ssectionId.getAsString();
					}
					else{
						sectionId = "-";
					}
					
					
					JsonElement scorrectPercent = resultSummaryArray.get(i).getAsJsonObject().get("correct_percentage");
					String correctPercent;
					if(resultSummaryArray.get(i).getAsJsonObject().has("correct_percentage") && !scorrectPercent.isJsonNull()){
							correctPercent = scorrectPercent.getAsString();
					}
					else{
						correctPercent = "0";
					}
					
					JsonElement sincorrectPercent = resultSummaryArray.get(i).getAsJsonObject().get("incorrect_percentage");
					String incorrectPercent;
					if(resultSummaryArray.get(i).getAsJsonObject().has("incorrect_percentage") && !sincorrectPercent.isJsonNull()){
							incorrectPercent = sincorrectPercent.getAsString();
					}
					else{
						incorrectPercent = "0";
					}
					
					JsonElement snotAttemptedPercent = resultSummaryArray.get(i).getAsJsonObject().get("not-attempted_percentage");
					String notAttemptedPercent;
					if(resultSummaryArray.get(i).getAsJsonObject().has("not-attempted_percentage") && !snotAttemptedPercent.isJsonNull()){
							notAttemptedPercent = snotAttemptedPercent.getAsString();
					}
					else{
						notAttemptedPercent = "0";
					}
					
					
					System.out.println("Given Test ID: "+ given_test_id);
					
					sections.setSectionName(sectionName);
					sections.setSectionId(sectionId);
					sections.setCorrectPercent(correctPercent);
					sections.setIncorrectPercent(incorrectPercent);
					sections.setNotAttemptedPercent(notAttemptedPercent);
					
					
					sections.setGivenTestId(given_test_id);
					sections.setTestId(test_id);
					

					
					if (isSdCardSelected) {
						
						dbHandlerSD.insertOfflineSectionSumary(sections);
					} else {
						dbHandler.insertOfflineSectionSumary(sections);
					}
					
				}
				

 				// This loop updates rather than inserts. Fields it does not set, such as the
 				// section id and the percentages, still hold the values from the last
 				// result_summary entry.
 				JsonArray overallPerformanceArray = jsonObj.get("overall_performance").getAsJsonArray();
				
				
				for(int j=0;j<overallPerformanceArray.size();j++){
					
					JsonElement sasectionName = overallPerformanceArray.get(j).getAsJsonObject().get("section_name");
					if(overallPerformanceArray.get(j).getAsJsonObject().has("section_name") && !sasectionName.isJsonNull()){
							// Trimmed, so surrounding spaces in the server's section name do not
							// reach the stored row.
							pName = sasectionName.getAsString().trim();
					}
					else{
						pName = "-";
					}
					
					
					JsonElement myMarks = overallPerformanceArray.get(j).getAsJsonObject().get("mymarks");
					if(overallPerformanceArray.get(j).getAsJsonObject().has("mymarks") && !myMarks.isJsonNull()){
							pMarks = myMarks.getAsString();
					}
					else{
						pMarks = "-";
					}
					
					
					JsonElement totalMarks = overallPerformanceArray.get(j).getAsJsonObject().get("totalmarks");
					if(overallPerformanceArray.get(j).getAsJsonObject().has("totalmarks") && !totalMarks.isJsonNull()){
							pTotal = totalMarks.getAsString();
					}
					else{
						pTotal = "-";
					}
					
					
					JsonElement avgMarks = overallPerformanceArray.get(j).getAsJsonObject().get("average_marks");
					if(overallPerformanceArray.get(j).getAsJsonObject().has("average_marks") && !avgMarks.isJsonNull()){
							pAvg = avgMarks.getAsString();
					}
					else{
						pAvg = "-";
					}
					
					
					JsonElement toppersMarks = overallPerformanceArray.get(j).getAsJsonObject().get("toppers_marks");
					if(overallPerformanceArray.get(j).getAsJsonObject().has("toppers_marks") && !toppersMarks.isJsonNull()){
							pTopper = toppersMarks.getAsString();
					}
					else{
						pTopper = "-";
					}
					
					
					sections.setGivenTestId(given_test_id);
					sections.setTestId(test_id);
					
					sections.setSectionName(pName);
					sections.setMyMarks(pMarks);
					sections.setTotalMarks(pTotal);
					sections.setAveragemarks(pAvg);
					sections.setToppersMarks(pTopper);

					
					if (isSdCardSelected) {
						
						dbHandlerSD.updateOfflineSectionPerformance(sections);
					} else {
						dbHandler.updateOfflineSectionPerformance(sections);
					}
					
				}
				

 				// The response must contain this array, spelled comparision. Each row reads Topper
 				// plus its 1-based position, so row 0 reads Topper1.
 				JsonArray comparisionArray = jsonObj.get("comparision").getAsJsonArray();
				
				
				for(int k=0;k<comparisionArray.size();k++){
					
					JsonElement topper = comparisionArray.get(k).getAsJsonObject().get("Topper"+String.valueOf(k+1));
					if(comparisionArray.get(k).getAsJsonObject().has("Topper"+String.valueOf(k+1)) && !topper.isJsonNull()){
							sectionTopper = topper.getAsString();
					}
					else{
						sectionTopper = "-";
					}
					
					
					// Section-1 uses a combined check, while Section-2 to Section-5 nest the same
					// check. Both forms give "0" for a missing or null value, and only five
					// section columns are read.
					JsonElement section1 = comparisionArray.get(k).getAsJsonObject().get("Section-1");
					if(comparisionArray.get(k).getAsJsonObject().has("Section-1") && !section1.isJsonNull()){
							section_1 = section1.getAsString();
					}
					else{
						section_1 = "0";
					}
					
					
					JsonElement section2 = comparisionArray.get(k).getAsJsonObject().get("Section-2");
					if(comparisionArray.get(k).getAsJsonObject().has("Section-2")){
						if(section2.isJsonNull()){
							section_2 = "0";
						}
						else{
							section_2 = section2.getAsString();
						}
					}
					else{
						section_2 = "0";
					}
					
					
					JsonElement section3 = comparisionArray.get(k).getAsJsonObject().get("Section-3");
					if(comparisionArray.get(k).getAsJsonObject().has("Section-3")){
						if(section3.isJsonNull()){
							section_3 = "0";
						}
						else{
							section_3 = section3.getAsString();
						}
					}
					else{
						section_3 = "0";
					}
					
					
					JsonElement section4 = comparisionArray.get(k).getAsJsonObject().get("Section-4");
					if(comparisionArray.get(k).getAsJsonObject().has("Section-4")){
						if(section4.isJsonNull()){
							section_4 = "0";
						}
						else{
							section_4 = section4.getAsString();
						}
					}
					else{
						section_4 = "0";
					}
					
					
					JsonElement section5 = comparisionArray.get(k).getAsJsonObject().get("Section-5");
					if(comparisionArray.get(k).getAsJsonObject().has("Section-5")){
						if(section5.isJsonNull()){
							section_5 = "0";
						}
						else{
							section_5 = section5.getAsString();
						}
					}
					else{
						section_5 = "0";
					}
					
					
					sections.setGivenTestId(given_test_id);
					sections.setTestId(test_id);

					
					sections.setToppersname(sectionTopper);
					sections.setSection1(section_1);
					sections.setSection2(section_2);
					sections.setSection3(section_3);
					sections.setSection4(section_4);
					sections.setSection5(section_5);
				
					
					if (isSdCardSelected) {
						
						dbHandlerSD.insertOfflineSectionsComparision(sections);
					} else {
						dbHandler.insertOfflineSectionsComparision(sections);
					}
					
				}
		
		}
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_section:" + jsonArr.toString());
		}

		
		// The next step is started whatever type the section response was.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		GetResultChapterWiseMethod getResultChapterWiseFromService = new GetResultChapterWiseMethod();
		getResultChapterWiseFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultChapterWiseMethod);
	}

	/**
	 * Only logs the chapter-wise response and stores nothing. Its place in the chain is to start
	 * the difficulty request.
	 */
	public void getResultChapterWiseMethod(RequestData requestDataObj) {

		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_chapter: " + jsonObj.toString());
		}
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_chapter:" + jsonArr.toString());
		}


		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		GetResultDifficultyLevelWiseMethod getResultDifficultyWiseFromService = new GetResultDifficultyLevelWiseMethod();
		getResultDifficultyWiseFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultDifficultyLevelWiseMethod);
	}

	/**
	 * Stores one difficulty summary through an update, then inserts one row per topper. It then
	 * starts the negative-marking request.
	 */
	public void getResultDifficultyLevelMethod(RequestData requestDataObj) {

		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_difficulty: " + jsonObj.toString());
			
			JsonObject object = jsonObj.getAsJsonObject();
				
				JsonElement myMarksEasy = object
						.get("mymarksEasy");
						// Each difficulty value falls back to a fixed default string when its key
						// is missing or its value is JSON null.
						if (object.has("mymarksEasy")) {
							if (myMarksEasy.isJsonNull()) {
								me = "0";
							} else {
								me = myMarksEasy.getAsString();
							}
						} else {
							me = "0";
						}
						
				
				JsonElement myMarksMedium = object
						.get("mymarksMedium");
						if (object.has("mymarksMedium")) {
							if (myMarksMedium.isJsonNull()) {
								mm = "0";
							} else {
								mm = myMarksMedium.getAsString();
							}
						} else {
							mm = "0";
						}
				
				JsonElement myMarksHard = object
						.get("mymarksHard");
						if (object.has("mymarksHard")) {
							if (myMarksHard.isJsonNull()) {
								mh = "0";
							} else {
								mh = myMarksHard.getAsString();
							}
						} else {
							mh = "9";
						}
				
				
				JsonElement avgMarksEasy = object
						.get("avgmarksEasy");
						if (object.has("avgmarksEasy")) {
							if (avgMarksEasy.isJsonNull()) {
								ae = "0";
							} else {
								ae = avgMarksEasy.getAsString();
							}
						} else {
							ae = "0";
						}
				
				JsonElement avgMarksMedium = object
						.get("avgmarksMedium");
						if (object.has("avgmarksMedium")) {
							if (avgMarksMedium.isJsonNull()) {
								am = "0";
							} else {
								am = avgMarksMedium.getAsString();
							}
						} else {
							am = "0";
						}
				
				JsonElement avgMarksHard = object
						.get("avgmarksHard");
						if (object.has("avgmarksHard")) {
							if (avgMarksHard.isJsonNull()) {
								ah = "0";
							} else {
								ah = avgMarksHard.getAsString();
							}
						} else {
							ah = "0";
						}
				
				JsonElement totalMarksEasy = object
						.get("totalmarksEasy");
						if (object.has("totalmarksEasy")) {
							if (totalMarksEasy.isJsonNull()) {
								toe = "0";
							} else {
								toe = totalMarksEasy.getAsString();
							}
						} else {
							toe = "0";
						}
				
				JsonElement totalMarksMedium = object
						.get("totalmarksMedium");
						if (object.has("totalmarksMedium")) {
							if (totalMarksMedium.isJsonNull()) {
								tom = "0";
							} else {
								tom = totalMarksMedium.getAsString();
							}
						} else {
							tom = "0";
						}
				
				JsonElement totalMarksHard = object
						.get("totalmarksHard");
						if (object.has("totalmarksHard")) {
							if (totalMarksHard.isJsonNull()) {
								toh = "0";
							} else {
								toh = totalMarksHard.getAsString();
							}
						} else {
							toh = "0";
						}
				
				JsonElement topperMarksEasy = object
						.get("topperMarksEasy");
						if (object.has("topperMarksEasy")) {
							if (topperMarksEasy.isJsonNull()) {
								te = "0";
							} else {
								te = topperMarksEasy.getAsString();
							}
						} else {
							te = "0";
						}
				
				JsonElement topperMarksMedium = object
						.get("topperMarksMedium");
						if (object.has("topperMarksMedium") && !topperMarksMedium.isJsonNull()) {

							tm = topperMarksMedium.getAsString();
							}
							else
							{
								tm="0";
							}
				
				JsonElement topperMarksHard = object
						.get("topperMarksHard");
						if (object.has("topperMarksHard") && !topperMarksHard.isJsonNull()) {

							th = topperMarksHard.getAsString();
							}
							else
							{
								th="0";
							}
				// The ids are set before the update so the summary is written for this given test.
				difficult.setGivenTestId(given_test_id);
				difficult.setTestId(test_id);

				
				difficult.setmyMarksEasy(me);
				difficult.setMyMarksMedium(mm);
				difficult.setMyMarksHard(mh);
				difficult.setAvgMarksEasy(ae);
				difficult.setAvgMarksMedium(am);
				difficult.setAvgMarksHard(ah);
				difficult.setTotalMarksEasy(toe);
				difficult.setTotalMarksMedium(tom);
				difficult.setTotalMarksHard(toh);
				difficult.setToppersMarksEasy(te);
				difficult.setToppersMarksMedium(tm);
				difficult.setToppersMarksHard(th);
				
				
				if (isSdCardSelected) {
					dbHandlerSD.updateOfflineDifficulty(difficult);
				} else {
					dbHandler.updateOfflineDifficulty(difficult);
				}

			
			// A toppers array is required here too; a missing key makes getAsJsonArray throw.
			JsonArray diffTopperArray = jsonObj.get("toppers").getAsJsonArray();
			
			
			for(int i=0;i<diffTopperArray.size();i++){
				
				// Keys use a 1-based suffix. The first topper reads user_name1, easy_score1,
				// medium_score1 and hard_score1.
				JsonElement userName = diffTopperArray.get(i).getAsJsonObject().get("user_name"+String.valueOf(i+1));
				if(diffTopperArray.get(i).getAsJsonObject().has("user_name"+String.valueOf(i+1))){
					if(userName.isJsonNull()){
						user_name = "-";
					}
					else{
						user_name = userName.getAsString();
					}
				}
				else{
					user_name = "-";
				}
				
				
				JsonElement easyScore = diffTopperArray.get(i).getAsJsonObject().get("easy_score"+String.valueOf(i+1));
				if(diffTopperArray.get(i).getAsJsonObject().has("easy_score"+String.valueOf(i+1))){
					if(easyScore.isJsonNull()){
						easy_score = "0";
					}
					else{
						easy_score = easyScore.getAsString();
					}
				}
				else{
					easy_score = "0";
				}
				
				
				JsonElement mediumScore = diffTopperArray.get(i).getAsJsonObject().get("medium_score"+String.valueOf(i+1));
				if(diffTopperArray.get(i).getAsJsonObject().has("medium_score"+String.valueOf(i+1))){
					if(mediumScore.isJsonNull()){
						medium_score = "0";
					}
					else{
						medium_score = mediumScore.getAsString();
					}
				}
				else{
					medium_score = "0";
				}
				
				
				JsonElement hardScore = diffTopperArray.get(i).getAsJsonObject().get("hard_score"+String.valueOf(i+1));
				if(diffTopperArray.get(i).getAsJsonObject().has("hard_score"+String.valueOf(i+1))){
					if(hardScore.isJsonNull()){
						hard_score = "0";
					}
					else{
						hard_score = hardScore.getAsString();
					}
				}
				else{
					hard_score = "0";
				}
				
				
				// The summary values set above remain on difficult, and each topper row adds its
				// name and three scores before the insert.
				difficult.setGivenTestId(given_test_id);
				difficult.setTestId(test_id);
				

				difficult.setUserName(user_name);
				difficult.setEasyScore(easy_score);
				difficult.setMediumScore(medium_score);
				difficult.setHardScore(hard_score);
				
				
				if (isSdCardSelected) {
					dbHandlerSD.insertOfflineDifficultyToppers(difficult);
				} else {
					dbHandler.insertOfflineDifficultyToppers(difficult);
				}
				
			}
			
		}
		
		
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_difficulty:" + jsonArr.toString());
		}
		
		
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		// Started after either response type, so the chain continues to negative marking.
		GetResultNegativeMarkingWiseMethod getResultNagativeWiseFromService = new GetResultNegativeMarkingWiseMethod();
		getResultNagativeWiseFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultNegativeMarkingMethod);

	}

	/**
	 * Passes the raw response to NagetiveMarkingWiseResultPOJO before parsing it. It then stores
	 * the negative-marks summary and one row per entry in the toppers array, and starts the
	 * scoring-scheme request.
	 */
	public void getResultNegativeMarkingMethod(RequestData requestDataObj) {
		
		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		
		// This must run before the loop below, which reads each topper's stored values from
		// getTopperList() by index.
		NagetiveMarkingWiseResultPOJO.setJSON(requestDataObj
				.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_nagative: " + jsonObj.toString());
			
			JsonObject object = jsonObj.getAsJsonObject();

				JsonElement nEasy = object
						.get("mymarks-Negative-Easy");
						// A missing or null value for any of the three negative marks becomes "0".
						if (object.has("mymarks-Negative-Easy") && !nEasy.isJsonNull()) {

				ne = nEasy.getAsString();
				}
				else
				{
					ne = "0";
				}
				JsonElement nMedium = object
						.get("mymarks-Negative-Medium");
						if (object.has("mymarks-Negative-Medium") && !nMedium.isJsonNull()) {

				nm = nMedium.getAsString();
				}
				else
				{
					nm = "0";
				}
				JsonElement nHard = object
						.get("mymarks-Negative-Hard");
						if (object.has("mymarks-Negative-Hard") && !nHard.isJsonNull()) {

				nh = nHard.getAsString();
				}
				else
				{
					nh = "0";
				}
			

				// The ids are set before the update so the summary is written for this given test.
				negative.setGivenTestId(given_test_id);
				negative.setTestId(test_id);

				
				negative.setNegativeEasy(ne);
				negative.setNegativeMedium(nm);
				negative.setnegativeHard(nh);
				
				if (isSdCardSelected) {
					dbHandlerSD.updateNegativeMarking(negative);
				} else {
					dbHandler.updateNegativeMarking(negative);
				}

			// The response must contain a toppers array; its size sets how many topper rows are
			// inserted.
			JsonArray negativeArray = jsonObj.get("toppers").getAsJsonArray();
			
			
			for(int i=0;i<negativeArray.size();i++){
				
				// The first topper reads user_name1. The Negative-*-marks keys are read with the
				// same 1-based suffix.
				JsonElement nName = negativeArray.get(i).getAsJsonObject().get("user_name"+String.valueOf(i+1));
				if(negativeArray.get(i).getAsJsonObject().has("user_name"+String.valueOf(i+1))){
					if(nName.isJsonNull()){
						tn1 = "-";
					}
					else{
						tn1 = nName.getAsString();
					}
				}
				else{
					tn1 = "-";
				}
				
				
				JsonElement tnEasy = negativeArray.get(i).getAsJsonObject().get("Negative-Easy-marks"+String.valueOf(i+1));
				if(negativeArray.get(i).getAsJsonObject().has("negative-Easy-marks"+String.valueOf(i+1))){
					if(tnEasy.isJsonNull()){
						tne1 = "-";
					}
					else{
						tne1 = tnEasy.getAsString();
					}
				}
				else{
					tne1 = "-";
				}
				
				
				JsonElement tnMedium = negativeArray.get(i).getAsJsonObject().get("Negative-Medium-marks"+String.valueOf(i+1));
				if(negativeArray.get(i).getAsJsonObject().has("negative-Medium-marks"+String.valueOf(i+1))){
					if(tnMedium.isJsonNull()){
						tnm1 = "-";
					}
					else{
						tnm1 = tnMedium.getAsString();
					}
				}
				else{
					tnm1 = "-";
				}
				
				
				JsonElement tnHard = negativeArray.get(i).getAsJsonObject().get("Negative-Hard-marks"+String.valueOf(i+1));
				if(negativeArray.get(i).getAsJsonObject().has("negative-Hard-marks"+String.valueOf(i+1))){
					if(tnHard.isJsonNull()){
						tnh1 = "-";
					}
					else{
						tnh1 = tnHard.getAsString();
					}
				}
				else{
					tnh1 = "-";
				}
				
				
				// Prints the topper list entry at this index to standard error before it is
				// stored.
				System.err.println(NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("USERNAME")+"\n"+
						NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEEASYMARKS")+"\n"+
						NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEMEDIUMMARKS")+"\n"+
						NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEHARDMARKS")+"\n\n");
				
			
			negative.setGivenTestId(given_test_id);
			negative.setTestId(test_id);

			
			// The stored name and scores come from getTopperList() at the same index i. That list
			// is expected to follow the same order as the toppers array.
			negative.setTopperName(NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("USERNAME"));
			negative.setnEasyScore(NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEEASYMARKS"));
			negative.setnMediumScore(NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEMEDIUMMARKS"));
			negative.setnHardScore(NagetiveMarkingWiseResultPOJO.getTopperList().get(i).get("NEGATIVEHARDMARKS"));
			
			
			// One insert runs per topper, with the given and test ids set just above.
			if (isSdCardSelected) {
				dbHandlerSD.insertNegativeMarkingTopper(negative);
			} else {
				dbHandler.insertNegativeMarkingTopper(negative);
			}
			
			}
		}
		
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_negative:" + jsonArr.toString());
		}

		
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		pDialog.show();

		// Started after either response type, so the chain continues to the scoring scheme.
		GetResultScoringSchemeMethod getResultScoringSchemeFromService = new GetResultScoringSchemeMethod();
		getResultScoringSchemeFromService.init(this,
				this, given_test_id, stu_id, "0",
				ResultScoringSchemeMethod);

	}

	/**
	 * Reads ScoringScheme with no presence check and stores it through the negative object. That
	 * object still carries the given and test ids set by the negative-marking handler.
	 */
	public void getResultScoringSchemeMethod(RequestData requestDataObj) {

		pDialog.dismiss();
		
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_scoring: " + jsonObj.toString());
			
			JsonObject object = jsonObj.getAsJsonObject();
			String scoringScheme = object.get("ScoringScheme").getAsString();
			
			
			negative.setScoringScheme(scoringScheme);
			
			// The scoring scheme is written with whatever other fields the negative object still
			// holds from the previous step.
			if (isSdCardSelected) {
				dbHandlerSD.insertScoringScheme(negative);
			} else {
				dbHandler.insertScoringScheme(negative);
			}
		}
		
		
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_scoring:" + jsonArr.toString());
		}


        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading");
        pDialog.setCancelable(false);

        pDialog.show();

        // The handler name here is a literal rather than a constant, and it must match
        // getResultQuestionWiseMethod below.
        GetResultQuestionsWiseMethod getResultScoringSchemeFromService = new GetResultQuestionsWiseMethod();
        getResultScoringSchemeFromService.init(this,
                this, given_test_id, stu_id, "0",
                "getResultQuestionWiseMethod");

	}


    /**
     * This is the last step. Only an array response updates questions; an object response is just
     * logged. Either way, the activity then finishes with RESULT_OK.
     */
    public void getResultQuestionWiseMethod(RequestData requestDataObj) {

        pDialog.dismiss();

        JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());

        if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
            JsonObject jsonObj=jsonUtilObj.getJsonObject();
            System.out.println("!!!!response_questionwise: " + jsonObj.toString());
        }


        else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
            JsonArray jsonArr=jsonUtilObj.getJsonArray();
            System.out.println("!!!!response_questionwise:" + jsonArr.toString());


            // Each element must carry question_id and the three percentage keys; they are read
            // without checks.
            for (int i=0;i<jsonArr.size();i++){
                Contact contact=new Contact();
                JsonObject obj=jsonArr.get(i).getAsJsonObject();
                String id=obj.get("question_id").getAsString();
                String attempt=obj.get("total_attempt_percentage").getAsString();
                String correct=obj.get("total_correct_attempt_percentage").getAsString();
                String incorrect=obj.get("total_incorrect_attempt_percentage").getAsString();

                contact.setAttemptPercentage(attempt);
                contact.setCorrectPercentage(correct);
                contact.setIncorrectPercentage(incorrect);
                contact.setQuesId(id);

                // Each question row is updated by its question id, one update per array element.
                if (isSdCardSelected) {
                    dbHandlerSD.updateQuestion(contact);
                } else {
                    dbHandler.updateQuestion(contact);
                }
            }



        }


        // The "XYZ" extra with an empty value is the only extra in the success result.
        Intent intent = new Intent();
        intent.putExtra("XYZ", "");
        setResult(RESULT_OK, intent);
        finish();

        }

	/**
	 * A generic response callback. It only logs the response and resets mOfflineResult, and stores
	 * nothing in the database.
	 */
	@Override
	public void onDataResponseFromService(RequestData requestDataObj) {
		
		
		
		pDialog.dismiss();

		mOfflineResult = new ArrayList<GetSynOfflineResultDataPOJO>();
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject jsonObj=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response_sevice: " + jsonObj.toString());
			
			
		}
		else if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response_Array_service:" + jsonArr.toString());
		}

	}

	/**
	 * Any failed request in the chain ends here. The dialog is dismissed and the activity finishes
	 * without setResult, so the caller receives the Activity default, RESULT_CANCELED.
	 */
	@Override
	public void onErrorServiceCallback(RequestData requestDataObj) {
		pDialog.dismiss();
		finish();
	}

	
	/**
	 * Set in onCreate from preferences or TestDBHelper, or later from the user-id response.
	 */
	String userId;
	
	/**
	 * inputStreamString holds the whole offline_result.xdata text and pakgID holds the package id.
	 * Both are reused when getUseridByGivenTestidResponceMethod resends the sync request.
	 */
	String inputStreamString,pakgID;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public boolean checkForexternalStorage() {
		String state = Environment.getExternalStorageState();
		boolean res = false;

		// The emulated case leaves res false.
		if (Environment.isExternalStorageEmulated()) {

		} else {

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				res = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				res = true;
			}

		}
		return res;
	}
	
	/**
	 * Reopens whichever handler onCreate created. It runs after onCreate and on every return to
	 * the foreground, paired with the close in onPause.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (isSdCardSelected) {
			dbHandlerSD.open();
		} else {
			dbHandler.open();
		}
	}

	/**
	 * Closes the chosen handler whenever the activity leaves the foreground, so each open in
	 * onResume is balanced.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		if (isSdCardSelected) {
			dbHandlerSD.close();
		} else {
			dbHandler.close();
		}
		
	}


}
