/*
 * Builds the moveToNextQuestionFromCurrent request from the given test id, current question id,
 * question time and next question id, and logs each of those fields as it goes. It wraps the JSON
 * object under "param" in a map and passes it to WebServiceUtility with the caller's target object
 * and response name. The nested MESSAGE_FLAG enum carries the same three status codes and texts as
 * the one in GetInstructionPageMethods.
 */
package com.sytario.android.PACE.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.PACE.services.AppConstants;
import com.sytario.android.PACE.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveToNextQuestionFromCurrentMethods {
	public void init(Context context, Object targetObject, String given_test_id,String given_question_id,String question_time,
			String nextGivenQuestionId,String moveToNextQuestionFromCurrentResponse) {
		/**
		 * //moveToNextQuestionFromCurrent{action : moveToNextQuestionFromCurrent
		 * ,Given_TestID : 1362 ,Given_Question_id : -1,Question_Time
		 * :1,Next_Given_Question_id : 11}
		 */
		JSONObject jsonObj = new JSONObject();
		try {
			AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName();
			jsonObj.put("action", AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
			jsonObj.put("Given_TestID", given_test_id);
			jsonObj.put("Given_Question_id", given_question_id);
			// Question_Time is sent as the caller's string, with no conversion to a number here.
			jsonObj.put("Question_Time", question_time);
			jsonObj.put("Next_Given_Question_id", nextGivenQuestionId);
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
			// Each request field is logged at info level, using its JSON key as the tag, only
			// after every put has succeeded.
			Log.i("action", AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
			Log.i("Given_TestID", given_test_id);
			Log.i("Given_Question_id", given_question_id);
			Log.i("Question_Time", question_time);
			Log.i("Next_Given_Question_id", nextGivenQuestionId);
		} catch (JSONException e) {
			// On a failed put the error is only printed and the logging above is skipped, but the
			// web service call below still runs.
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);
		// The response name passes through unchanged so that WebServiceUtility can use it with
		// targetObject.
		WebServiceUtility.makeCallToWebService(context, targetObject, data,moveToNextQuestionFromCurrentResponse);
	}

	public enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
		private final int msgCode;

		/**
		 * For example, USER_NOT_AUTHENTICAED_FLAG holds 2 and returns the wrong password or email
		 * text.
		 */
		public String statusMessage() {
			String msg = "User Not Authenticated, either Password or email is incorrect";

			if (msgCode == 1) {
				msg = "User Authenticated";
			} else if (msgCode == 2) {
				msg = "Not Authenticated, either Password or email is incorrect.";
			} else if (msgCode == 3) {
				msg = "Inactive user";
			}
			return msg;
		}

		MESSAGE_FLAG(int msgCode) {
			this.msgCode = msgCode;
		}

		public int getMsgCode() {
			return msgCode;
		}
	}
}
