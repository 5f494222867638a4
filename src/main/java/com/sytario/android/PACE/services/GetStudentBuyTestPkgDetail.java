/*
 * Requests a user's test-package purchase details for a school through WebServiceUtility. Both
 * init overloads build nearly the same JSON: the action name, the user and school ids, Status "2",
 * an empty child_app and four fixed credential fields. The four-argument version calls the helper
 * without a response-method name, and the five-argument version passes one through. They differ in
 * one key: the first adds a lowercase stu_school_id of "295", the second a school_id of "295". The
 * nested enum maps codes to authentication text and is not used here.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentBuyTestPkgDetail
{

	public static enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(
				3);

		private final int msgCode;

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

	public void init(Context context, Object targetObject, String User_Id,String Stu_school_id) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action",
					AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
			jsonObj.put("User_Id", User_Id);
			jsonObj.put("Stu_school_id", Stu_school_id);
			jsonObj.put("Status", "2");
			// JSONObject keys are case-sensitive, so this entry sits beside Stu_school_id instead
			// of replacing it, and the request carries both.
			jsonObj.put("stu_school_id", "295");
			jsonObj.put("child_app", "");
			jsonObj.put("API_KEY", "<API_KEY>");
			jsonObj.put("ACCESS_KEY", "<ACCESS_KEY>");
			jsonObj.put("API_USERNAME", "<API_USERNAME>");
			jsonObj.put("API_PASSWORD", "<API_PASSWORD>");
		} catch (JSONException e) {
			// The exception is only logged, so the call below still goes out with the keys added
			// so far.
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);
		// This uses the helper overload without a response-method name, unlike the five-argument
		// init.
		WebServiceUtility.makeCallToWebService(context, targetObject, data);

	}
	public void init(Context context, Object targetObject, String User_Id,String Stu_school_id, String responseMethod) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action",
					AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
			jsonObj.put("User_Id", User_Id);
			jsonObj.put("Stu_school_id", Stu_school_id);
			jsonObj.put("Status", "2");
			// Here the fixed "295" goes under school_id, where the four-argument init uses
			// stu_school_id.
			jsonObj.put("school_id", "295");
			jsonObj.put("child_app", "");
			jsonObj.put("API_KEY", "<API_KEY>");
			jsonObj.put("ACCESS_KEY", "<ACCESS_KEY>");
			jsonObj.put("API_USERNAME", "<API_USERNAME>");
			jsonObj.put("API_PASSWORD", "<API_PASSWORD>");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);
		// The caller's responseMethod is passed along with targetObject and the wrapped JSON.
		WebServiceUtility.makeCallToWebService(context, targetObject, data, responseMethod);

	}
}
