/*
 * Builds the downloadCompletePackage request for one package and sends it through
 * WebServiceUtility, naming responceMethod as the method of targetObject that takes the reply.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCompletePackageMethods {

	public void init(Context context, Object targetObject, String packageId, String responceMethod) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("action", "downloadCompletePackage");
			jsonObj.put("Package_id", packageId);
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The whole JSON object goes under the single post key "param", as in the other request
		// builders.
		data.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, targetObject, data, responceMethod);
	}

}
