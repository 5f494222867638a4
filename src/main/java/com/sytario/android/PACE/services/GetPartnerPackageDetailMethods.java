/*
 * Builds a partner-package-detail request as a JSON object and passes it, wrapped in a map under
 * "param", to WebServiceUtility together with the caller's context and object. MESSAGE_FLAG pairs
 * each authentication outcome with a numeric code and a status text.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerPackageDetailMethods {

	public enum MESSAGE_FLAG {

		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(
				3);

		private final int msgCode;

		/**
		 * Picks the text by numeric code; for example, INACTIVE_USER_FLAG carries 3 and yields
		 * "Inactive user".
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

		public int getMsgCode() {
			return msgCode;
		}

		MESSAGE_FLAG(int msgCode) {
			this.msgCode = msgCode;
		}
	}

	public void init(Context context, Object callingClassObject, int userId,
			int pkgId) {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("action", AppConstants.METHOD_LIST.getPartnerPackageDetail
					.getMethodName());
			jsonObj.put("Package_id", pkgId);
			
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the request still goes out, holding
			// whatever fields were put before the failure.
			e.printStackTrace();
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, callingClassObject,
				hashMap);
	}
}
