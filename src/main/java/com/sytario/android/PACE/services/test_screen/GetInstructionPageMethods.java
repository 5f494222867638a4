/*
 * Builds the getInstructionPage request for one test attempt as a JSON object. It wraps that
 * object in a map under "param" and passes it to WebServiceUtility with the caller's target object
 * and response name. The nested MESSAGE_FLAG enum pairs the codes 1 to 3 with user-status texts.
 */
package com.sytario.android.PACE.services.test_screen;

import android.content.Context;

import com.sytario.android.PACE.services.AppConstants;
import com.sytario.android.PACE.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInstructionPageMethods {
	public void init(Context context, Object targetObject, String testId, String given_test_id,String userId, String studentId,
			String getInstructionPageMethodsResponse) {
		/**
		 * //getInstructionPage
		 * {action:getInstructionPage,TestID:432,Given_TestID:1348
		 * ,Stu_school_id:528} Stu_school_id//243
		 */
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action",AppConstants.METHOD_LIST.getInstructionPage.getMethodName());
			// Each argument is put as the string passed in, and a null value makes JSONObject.put
			// remove that key, so the request lacks the field instead of sending it empty.
			jsonObj.put("User_Id",userId);
			jsonObj.put("TestID", testId);
			jsonObj.put("Given_TestID", given_test_id);
			jsonObj.put("Stu_school_id", studentId);
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e) {
			// A JSONException is only printed, so the request below still goes out with whichever
			// keys were added before the failure.
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);
		// The response name is forwarded unchanged next to targetObject.
		WebServiceUtility.makeCallToWebService(context, targetObject, data,getInstructionPageMethodsResponse);
	}

	public enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
		private final int msgCode;

		/**
		 * For example, INACTIVE_USER_FLAG holds 3 and returns "Inactive user".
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
