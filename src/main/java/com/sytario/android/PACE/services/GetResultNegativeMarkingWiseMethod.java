/*
 * Builds a JSON request for a test result scored with negative marking, for one given test, user
 * and school, and passes it to WebServiceUtility together with the caller's response-method name.
 * The nested enum maps numeric codes 1 to 3 to authentication status text, and init does not use
 * it.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultNegativeMarkingWiseMethod
{

	public static enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(
				3);

		private final int msgCode;

		/**
		 * Each of the three constants carries code 1, 2 or 3 and so gets its own message; any
		 * other code would keep the fallback message set first.
		 */
		public String statusMessage() {

			String msg = "User Not Authenticated, either Password or email is incorrect";

			if (this.msgCode == 1) {
				msg = "User Authenticated";
			} else if (this.msgCode == 2) {
				msg = "Not Authenticated, either Password or email is incorrect.";
			} else if (this.msgCode == 3) {
				msg = "Inactive user";
			}
			return msg;
		}

		public int getMsgCode() {
			return msgCode;
		}

		private MESSAGE_FLAG(int msgCode) {

			this.msgCode = msgCode;
		}
	}

	public void init(Context context, Object targetObject, String paramGiven_TestID, String paramUser_Id,String stu_school_id, String ResultNegativemarkingWiseResponse) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action", AppConstants.METHOD_LIST.getResultNegativeMarkingWise
					.getMethodName());
			jsonObj.put("Given_TestID", paramGiven_TestID);
			jsonObj.put("User_Id", paramUser_Id);
			jsonObj.put("Stu_school_id", stu_school_id);
			jsonObj.put("API_KEY", "<API_KEY>");
			jsonObj.put("ACCESS_KEY", "<ACCESS_KEY>");
			jsonObj.put("API_USERNAME", "<API_USERNAME>");
			jsonObj.put("API_PASSWORD", "<API_PASSWORD>");

		} catch (JSONException e) {
			// A failed put only logs the error, and the request is still sent with whatever keys
			// were added before the failure.
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The whole JSON object travels under the single key "param" in the map handed to the
		// web-service helper.
		data.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, targetObject, data,
				ResultNegativemarkingWiseResponse);

	}
}
