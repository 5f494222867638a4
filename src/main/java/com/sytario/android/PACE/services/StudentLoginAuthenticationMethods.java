/*
 * Sends the studentLoginAuthentication action with the stored student email and password through
 * WebServiceUtility; the reply goes to the default onDataResponseFromService of targetObject,
 * errors to onErrorServiceCallback.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import com.sytario.android.utils.StudentInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentLoginAuthenticationMethods {

	public void init(Context context, Object targetObject) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action", "studentLoginAuthentication");
			// Read from StudentInfo when init runs, so the credentials must be stored there first.
			jsonObj.put("email", StudentInfo.getSTUDENT_USER_NAME());
			jsonObj.put("password", StudentInfo.getSTUDENT_PASSWORD());
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, targetObject, data);
	}

}
