/*
 * Runs one HTTP GET or POST in the background and hands the outcome to one of two callbacks on the
 * main thread. doInBackground builds a client with a 30-second connect timeout and a 60-second
 * read timeout and sends the request to url. It records the status code, body bytes or error
 * details in the RequestData it was given. onPostExecute then calls requestDidFailSelector if
 * isError is set, and requestDidFinishSelector otherwise.
 */
package com.ralsavik.cmlibrary.webrequestlibrary;

import android.os.AsyncTask;
import android.util.Log;

import com.ralsavik.cmlibrary.Callback;
import com.ralsavik.cmlibrary.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ASIHttpRequest extends AsyncTask<RequestData, Void, RequestData> {
	public String url;
	public Callback requestDidFailSelector;
	public Callback requestDidFinishSelector;

	public ASIHttpRequest(String urlStr) {
		url = urlStr;
	}

	@Override
	protected void finalize() throws Throwable {
		url = null;
		requestDidFailSelector = null;
		requestDidFinishSelector = null;
		super.finalize();
	}

	@Override
	protected RequestData doInBackground(RequestData... params) {
        // Only the first RequestData is used, so at least one must be passed to execute. It is
        // read before the try, so a missing argument is not turned into error details.
        RequestData requestData = params[0];
		try {
			
			HttpParams httpParameters = new BasicHttpParams();  
			// Set the timeout in milliseconds until a connection is established. 
			// The default value is zero, that means the timeout is not used.  
			int timeoutConnection = 30000;  
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
			// Set the default socket timeout (SO_TIMEOUT)   
			// in milliseconds which is the timeout for waiting for data.  
			int timeoutSocket = 60000;  
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);  
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
	    	HttpUriRequest httpRequest = null;
	    	// Any request type other than POST is sent as a GET to the same url, with no
	    	// parameters added.
	    	if(requestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST)
	    	{
	    		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
	    		if(requestData.postData != null)
	    		{
		    		Set<String> keyName = requestData.postData.keySet();
		    		for (String key : keyName) 
		    		{
		    			// Each postData value is converted with toString. A null value throws
		    			// NullPointerException, which the final catch records as error code -3.
		    			BasicNameValuePair basicNameValuePairObj = new BasicNameValuePair(key, requestData.postData.get(key).toString());
		    			postParams.add(basicNameValuePairObj);
		    		}
	    		}
	    		HttpPost postRequest = new HttpPost(url);
	    		// The pairs are form-encoded into the body, so an absent or empty postData sends a
	    		// POST with an empty form.
	    		postRequest.setEntity(new UrlEncodedFormEntity(postParams));
	    		httpRequest = postRequest;
	    	}
	    	else
	    	{
	    		HttpGet getRequest = new HttpGet(url);
	    		httpRequest = getRequest;
	    	}
    	    	
	    	Log.v("ASIHttpRequest","httpRequest Executed");
	        HttpResponse httpResponse = httpclient.execute(httpRequest);
	        if(httpResponse != null)
	        {
	        	Log.v("ASIHttpRequest", "<<<<<<<<<<<<<<<<<<Starts receiving response from Web>>>>>>>>>>>>>>>>>>>>>");
	            // Any status other than exactly 200 counts as an error, including other 2xx codes
	            // such as 204. In that case the body is never read.
	            if (httpResponse.getStatusLine().getStatusCode() != 200) { 
	            	Log.v("ASIHttpRequest", "Response Code: " + httpResponse.getStatusLine().getStatusCode() + " Reason: " + httpResponse.getStatusLine().getReasonPhrase());
	            	requestData.responseCode = httpResponse.getStatusLine().getStatusCode();
	            	requestData.responseStatusMessage = httpResponse.getStatusLine().getReasonPhrase(); 
	            	requestData.isError = true;
	            }
	            else
	            {
	            	Log.v("ASIHttpRequest", "Response Code: " + httpResponse.getStatusLine().getStatusCode() + " Reason: " + httpResponse.getStatusLine().getReasonPhrase());
	            	InputStream responseData = httpResponse.getEntity().getContent();
	            	requestData.responseCode = httpResponse.getStatusLine().getStatusCode();
	            	requestData.responseStatusMessage = httpResponse.getStatusLine().getReasonPhrase(); 
	            	byte[] byteArr = getBytesFromStream(responseData);
	            	requestData.byteArrayRecievedFromWeb = byteArr;
	            	System.out.println("!!" + new String(byteArr));
	            	responseData.close();
	            }
	        }
	        else
	        {
	        	Log.v("ASIHttpRequest", "Response is Null");
            	// A code of 0 keeps a null response apart from the negative codes used for
            	// exceptions.
            	requestData.responseCode = 0;
            	requestData.error = "Response returned null";
            	requestData.isError = true;
	        }
		} 
		catch (SocketTimeoutException e) {
			// Both timeout types are subclasses of IOException, so they are caught ahead of it and
			// get -1 rather than -2.
			fillRequestDataWithErrorDetails(requestData, e,-1);
		}
		catch (ConnectTimeoutException e) {
			fillRequestDataWithErrorDetails(requestData, e,-1);
		}
		catch (IOException e) {
			fillRequestDataWithErrorDetails(requestData, e,-2);
		}
		catch(Exception e){
			fillRequestDataWithErrorDetails(requestData, e,-3);
		}
		
		return requestData;
	}
	
	/**
	 * Sets isError, so onPostExecute routes this request to the fail callback. The exception's
	 * message is stored in error, and the code in responseCode.
	 */
	private void fillRequestDataWithErrorDetails(RequestData requestData, Exception e,int errorCode){

		Log.e("ASIHttpRequest","httpResponse Exception",e);
		requestData.responseCode = errorCode;
		requestData.error = e.getLocalizedMessage();
		requestData.isError = true;
		
	}
	
	/**
	 * Runs on the main thread once doInBackground returns.
	 */
	@Override
	protected void onPostExecute(RequestData requestData) {
		if(requestData.isError){
			performSelector(requestDidFailSelector, requestData);
		}
		else{
			performSelector(requestDidFinishSelector, requestData);
		}
		super.onPostExecute(requestData);
	}
	
	/**
	 * The chosen callback must be set before the task runs, because a null one throws
	 * NullPointerException here.
	 */
	private void performSelector(Callback callbackObj,RequestData request){
		Log.v("ASIHttpRequest","1111111111111111Call Back Sent to ContentManager11111111111111111111");
		callbackObj.execute(request);
	}

	/**
	 * Reads in 10,240-byte chunks until read returns -1. For example, a 25,000-byte body needs at
	 * least three reads. The input stream is left open, so the caller must close it.
	 */
	public byte[] getBytesFromStream(InputStream is) throws IOException {
		int len;
		int size = 1024*10;
		byte[] buf;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	   
		buf = new byte[size];
		while ((len = is.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
	   
		buf = null;
		byte[] data = bos.toByteArray();
		bos.close();
		return data;
   }
	
}
