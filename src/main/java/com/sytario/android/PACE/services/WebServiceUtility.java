/*
 * Turns a post-data map into a request for the shared ContentManager, sent as a POST to the
 * service url from the app's string resources, with a JSON reply expected. The request names the
 * target's methods for the reply and for errors; the shorter overload uses
 * onDataResponseFromService for replies, and both use onErrorServiceCallback for errors.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import com.ralsavik.cmlibrary.ContentManager;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;

import java.util.HashMap;

public class WebServiceUtility {

	private static final String RESPONSE_METHOD = "onDataResponseFromService";
	private static final String ERROR_METHOD = "onErrorServiceCallback";

	public static void makeCallToWebService(Context context, Object targetObject,
			HashMap<String, Object> data) {
		makeCallToWebService(context, targetObject, data, RESPONSE_METHOD);
	}

	public static void makeCallToWebService(Context context, Object targetObject,
			HashMap<String, Object> data, String responseMethod) {
		RequestData requestData = new RequestData(context);
		// the callbacks are looked up on the target, which may be a fragment
		requestData.sender = targetObject;
		requestData.baseURL = context.getString(R.string.service_url);
		// Left empty because the action travels inside the post data, so every request goes to the
		// same base url.
		requestData.webServiceURL = "";
		requestData.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
		requestData.postData = data;
		requestData.requestSourceType = RequestData.RequestSourceType.REQUEST_DATA_FROM_URL;
		requestData.responseDataType = RequestData.ResponseDataType.RESPONSE_TYPE_JSON;
		requestData.setOnResponseSelector(responseMethod);
		requestData.setOnErrorSelector(ERROR_METHOD);
		ContentManager.getSharedInstance().getContentForRequestObject(requestData);
	}
}
