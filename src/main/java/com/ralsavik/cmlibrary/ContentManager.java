/*
 * Routes content requests between a local cache and HTTP, converts the bytes it gets, and calls
 * back the requester. getContentForRequestObject uses the request's source type to start a
 * background cache read, a web call, or both. Web results return through requestFinished or
 * requestFailed and are stored by a background cache task. DataConversionAndCallback then turns
 * the bytes into a String, DOM Document or Bitmap before invoking the request's callback. Cache
 * reads land in responseFromCache, whose wasCashedDataReturned flag later decides whether the web
 * result is delivered and whether failure alerts appear. One shared instance keeps reachability
 * and no-network alert state across requests.
 */
package com.ralsavik.cmlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import com.ralsavik.cmlibrary.network.NetworkConnectionStatusManager;
import com.ralsavik.cmlibrary.webrequestlibrary.ASIHttpRequest;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ContentManager 
{
	private String TAG = "ContentManager";
	private static ContentManager instance;
	/**
	 * Default WebView user agent, filled once by createAndSaveUserAgent and kept for the life of
	 * the process.
	 */
	public static String userAgent;
	public static boolean alertShown;

	/**
	 * Set by prepareToCallWebservice from the last connectivity check.
	 */
	private boolean reachable = false;
	/**
	 * Lets prepareToCallWebservice show the no-network alert once per outage; it is reset as soon
	 * as a check finds a connection.
	 */
	private boolean noNetworkAlertShown = false;
	private ContentManager(){}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ContentManager getSharedInstance()
	{
		if(instance == null)
		{
			instance = new ContentManager();
		}
		return instance;
	}

	/**
	 * Builds a throwaway WebView only while userAgent is still null, so only the first request
	 * pays for it.
	 */
	private void createAndSaveUserAgent(Context context)
	{
		if(userAgent == null)
		{
			WebView webViewDummy = new  WebView(context);
			userAgent = webViewDummy.getSettings().getUserAgentString();
		}
	}

	/**
	 * Clears the static reference, so a later getSharedInstance call builds a fresh manager.
	 */
	@Override
	protected void finalize() throws Throwable 
	{
		Log.v(TAG, "finalize called");
		instance = null;
		super.finalize();
	}

	/**
	 * This is the interface function which should be called to get content, 
	 * Request data has to contain the data needed
	 */
	public void getContentForRequestObject(RequestData requestObj)
	{
		requestObj.showLoader();
		createAndSaveUserAgent(requestObj.context);
		try
		{
			// Computed up front so the cache-existence test below uses the same key the cache read
			// and write will use.
			String key = createKeyUsingRequestData(requestObj);
			
			// These five source types begin with an asynchronous cache read; its result arrives
			// later in responseFromCache.
			if((requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
					(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE) ||
					(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND) ||
					(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL) ||
					(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE))
			{
				getDataFromCacheInBackground(requestObj);
			}

			// The web is called for the six types listed here, and also for the cache-if-fail type
			// when the cache has no entry for the key. For example, REQUEST_DATA_FROM_CACHE passes
			// every test, so it never reaches the network.
			// REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE with a
			// cached key also stays cache-only.
			if((requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) && 
					(requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND) && 
					(requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_URL) &&
					(requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL) && 
					(requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) && 
					(requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE) &&
					((CacheManager.getSharedInstance(requestObj.context).doesDataExistForKey(key)) || (requestObj.requestSourceType != RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE)))
			{
				if((requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE) && !reachable)
				{					
					getDataFromCacheInBackground(requestObj);
				}
			}
			else
			{
				prepareToCallWebservice(requestObj);
			}
		}
		catch (Exception e) 
		{
			// Any exception while building the key or dispatching hides the loader and reports
			// through the error callback, if one is set.
			Log.e(TAG, "Something went wrong!", e);
			requestObj.hideLoader();
			if(requestObj.callbackFunctionOnError != null)
				performSelector(requestObj.callbackFunctionOnError, requestObj);
		}
	}



	private boolean isInternetConnected(Context context)
	{
		NetworkConnectionStatusManager networkConnectionStatusManagerObj = NetworkConnectionStatusManager.getInstance();
		boolean reachable = networkConnectionStatusManagerObj.haveNetworkConnection(context);
		return reachable;
	}

	/**
	 * Applies only to the URL-first-then-cache type, when no cached data has been shown yet and
	 * the cache holds the key. It starts a cache read and returns true so the caller skips its
	 * error alert.
	 */
	private boolean requestDataFromCacheOnFailure(RequestData requestObj)
	{
		if((requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE) && !requestObj.wasCashedDataReturned &&
				CacheManager.getSharedInstance(requestObj.context).doesDataExistForKey(createKeyUsingRequestData(requestObj)))
		{
			getDataFromCacheInBackground(requestObj);
			return true;
		}
		return false;
	}


	private void prepareToCallWebservice(RequestData requestObj)
	{

		// When offline, the request can still be answered from cache before any alert is shown.
		boolean isConnected = isInternetConnected(requestObj.context);
		if(!isConnected)
		{
			Log.v(TAG, "Not Connected");
			requestObj.hideLoader();
			reachable = false;
			if(requestDataFromCacheOnFailure(requestObj))
				return;
			// With showNoNetworkAlertMultipleTimes the alert appears on every offline request;
			// otherwise only the first one until connectivity returns.
			if(requestObj.showNoNetworkAlertMultipleTimes)
				requestObj.showAlert(requestObj.context, requestObj.titleForNoNetwork, requestObj.messageForNoNetwork);
			else
			{
				if(!noNetworkAlertShown)
				{
					requestObj.showAlert(requestObj.context, requestObj.titleForNoNetwork, requestObj.messageForNoNetwork);
					noNetworkAlertShown = true;
				}

			}
		}
		else
		{
			noNetworkAlertShown = false;
			reachable = true;
			callWebService(requestObj);
		}
	}

	public void callWebService(RequestData requestObj)
	{
		String urlStr = createURLUsingRequestDataObject(requestObj);
		Log.v(TAG,"Request URL: "+urlStr);
		
		// Sets or clears the process-wide default Authenticator, so each call replaces whatever
		// credentials the previous request installed.
		getAuthenticate(requestObj);   

		ASIHttpRequest asiHttpRequestObj = new ASIHttpRequest(urlStr);
		// The callbacks are found by method name, so renaming requestFinished or requestFailed
		// would break the link to the HTTP request.
		Method methodRef1 = Callback.getMethod(ContentManager.class, "requestFinished", RequestData.class);
		Callback callbackObj1 = new Callback(this,methodRef1);
		asiHttpRequestObj.requestDidFinishSelector = callbackObj1;
		
		Method methodRef2 = Callback.getMethod(ContentManager.class, "requestFailed", RequestData.class);
		Callback callbackObj2 = new Callback(this,methodRef2);		
		asiHttpRequestObj.requestDidFailSelector = callbackObj2;
		
		asiHttpRequestObj.execute(new RequestData[]{requestObj});
	}

	private void getAuthenticate(RequestData requestObj) 
	{
		if((requestObj.username != null) && (requestObj.password != null))
		{
			PasswordAuthenticator passAutObj = new PasswordAuthenticator(requestObj.username, requestObj.password);
			Authenticator.setDefault(passAutObj);
		}
		else
		{
			Authenticator.setDefault(null);
		}
	}

	/**
	 * The query string from getData is appended for every request type except POST. For example,
	 * baseURL "B", webServiceURL "s" and getData {q: "a b"} give "Bs?q=a+b".
	 */
	private String createURLUsingRequestDataObject(RequestData requestObj)
	{
		String key = "";
		key = createKeyUsingNSDictionary(requestObj.getData);
		Log.v("URL",key);
		String urlString =  "";
		if(requestObj.requestType == RequestData.RequestType.REQUEST_TYPE_POST)
			key = "";
		urlString = requestObj.baseURL + requestObj.webServiceURL + key;		
		return urlString;
	}


	/**
	 * A non-empty cacheKey is used as given. Otherwise the key concatenates the URL, the GET, POST
	 * and file query strings and putData. A null putData is added as the text "null".
	 */
	private String createKeyUsingRequestData(RequestData requestDataObj)
	{
		String cachingKey = "";
		if((requestDataObj.cacheKey == null) || (requestDataObj.cacheKey.equals("")))
		{
			String keyFromGetData	=	createKeyUsingNSDictionary(requestDataObj.getData);	
			String jsonOrXmlString	=	requestDataObj.putData;
			String keyFromFilesData	=	createKeyUsingNSDictionary(requestDataObj.files);
			String keyFromPostData	=	createKeyUsingNSDictionary(requestDataObj.postData);
			cachingKey				=	requestDataObj.baseURL + requestDataObj.webServiceURL + keyFromGetData + keyFromPostData + jsonOrXmlString + keyFromFilesData;
		}
		else
		{
			cachingKey = requestDataObj.cacheKey;
		}

		return cachingKey;		
	}	

	/**
	 * Returns "" for a null map and "?" for an empty one, otherwise "?k1=v1&k2=v2" in HashMap
	 * iteration order. Each value is converted with toString, so a null value throws
	 * NullPointerException.
	 */
	private String createKeyUsingNSDictionary(HashMap<String, Object> dictionaryObj)
	{
		String key 		= "";
		int keyCounter = 0;
		if(dictionaryObj != null)
		{
			key = "?";
			Set<String> keySet = dictionaryObj.keySet();
			for(String keyObj: keySet)
			{	
				try 
				{
					if(keyCounter == 0)
					{
						key = key + keyObj + "=" + URLEncoder.encode(dictionaryObj.get(keyObj).toString(), "utf-8");
					}
					else
						key = key + "&" + keyObj + "=" + URLEncoder.encode(dictionaryObj.get(keyObj).toString(), "utf-8");

				} 
				catch (UnsupportedEncodingException e) 
				{
					// Falls back to the single-argument encode, which uses the platform default
					// encoding.
					if(keyCounter == 0)
					{
						key = key + keyObj + "=" + URLEncoder.encode(dictionaryObj.get(keyObj).toString());
					}
					else
						key = key + "&" + keyObj + "=" + URLEncoder.encode(dictionaryObj.get(keyObj).toString());

				} 
				keyCounter++;
			}
		}
		return key;
	}

	private void getDataFromCacheInBackground(RequestData requestObj)
	{
		ExtractDataFromCacheInBackground extractDataFromCacheObj = new ExtractDataFromCacheInBackground();
		extractDataFromCacheObj.execute(new RequestData[]{requestObj});
	}
	/**
	 * Runs on a worker thread. Zipped requests always get null, which responseFromCache treats as
	 * a cache miss.
	 */
	private byte[] getDataFromCacheForRequestObject(RequestData requestObj)
	{
		requestObj.responseType	= RequestData.ResponseType.RESPONSE_DATA_TYPE_CACHE;	    
		String key 				= createKeyUsingRequestData(requestObj);				    
		byte[] byteArray		= null;			    
		if(requestObj.isZipped == false)
		{				
			HashMap<String, Object> dataDictionary = CacheManager.getSharedInstance(requestObj.context).getDataForKey(key);
			if(dataDictionary != null)
			{
				// The cache entry is a map whose "value" entry holds the stored bytes.
				byteArray = (byte[])dataDictionary.get("value");
			}	
			System.gc();
		}
		return byteArray;		
	}	


	/**
	 * Invoked by ASIHttpRequest on success; caching and delivery continue in
	 * SetDataToCacheInBackground.
	 */
	public void requestFinished (RequestData requestObj)
	{
		SetDataToCacheInBackground setDataToCacheInBackgroundObj = new SetDataToCacheInBackground();
		setDataToCacheInBackgroundObj.execute(new RequestData[]{requestObj});
	}

	private void performSelector (Callback callbackObj, RequestData requestObj)
	{
		callbackObj.execute(requestObj);
	}

	/**
	 * Called by ASIHttpRequest on failure, and also by DataConversionAndCallback when conversion
	 * produced null. No alert or error callback is issued once cached data has already been shown.
	 */
	public void requestFailed (RequestData requestObj)
	{
		requestObj.hideLoader();
		if(requestDataFromCacheOnFailure(requestObj))
			return;
		if(requestObj.wasCashedDataReturned == false)
		{
			// Code -1 gets the low-network alert, 503 or 404 the server-down alert, and any other
			// code the generic network-error alert.
			if(requestObj.responseCode == -1)
			{				
				requestObj.showAlert(requestObj.context, requestObj.titleForLowNetwork, requestObj.messageForLowNetwork);				
			}			
			else
			{				
				if(requestObj.responseCode == 503 || requestObj.responseCode== 404)
				{	
					requestObj.showAlert(requestObj.context, requestObj.titleForServerDown, requestObj.messageForServerDown);		
				}
				else
				{	
					requestObj.showAlert(requestObj.context,requestObj.titleForNetworkError, requestObj.messageForNetworkError);
				}
			}	
			Log.v(TAG,"Error: "+requestObj.error);
			// When sendCallBackOnErrorAlertOkButton is set, the error callback is left to the
			// alert's OK button rather than fired here.
			if(!requestObj.sendCallBackOnErrorAlertOkButton)
			{
				if(requestObj.callbackFunctionOnError!=null)
				{
					Callback callbackObj = requestObj.callbackFunctionOnError;
					performSelector(callbackObj,requestObj);
				}
			}
			Log.v("Error", "callbackFunctionOnError not defined");
		}
	}

	private void setResponseReceivedFromServerToCache(RequestData requestObj)
	{
		String key = createKeyUsingRequestData(requestObj);
		// Every listed type caches web results; plain REQUEST_DATA_FROM_URL does not. Only a 200
		// response is written, and cache write errors are logged and dropped.
		if((requestObj.requestSourceType ==  RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
				(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND) ||
				(requestObj.requestSourceType ==  RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
				(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL) ||
				(requestObj.requestSourceType ==  RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
				(requestObj.requestSourceType ==  RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE))
		{
			if(requestObj.responseCode == 200)
			{
				try
				{
					Log.v("ContentManager", "#########Data updated in cache##############");
					CacheManager.getSharedInstance(requestObj.context).setData(key, requestObj.byteArrayRecievedFromWeb, requestObj.updationTime);
				}
				catch(Exception e)
				{
					Log.v("ContentManager", "Exeption occured in cache updation");
				}
			}
			else
			{
				Log.v("ContentManager", "***************Response Code: " + requestObj.responseCode);
			}

		}
	}



	private void respondToCaller(RequestData requestObj, byte[] byteArray)
	{
		DataConversionAndCallback perFormDataConversionObj = new DataConversionAndCallback(); 
		perFormDataConversionObj.byteArray = byteArray;
		perFormDataConversionObj.execute(new RequestData[]{requestObj});	
	}

	/**
	 * STR and JSON both decode the bytes into a String with the platform default charset. Other
	 * types not matched here return the raw byte array. A null result, from XML or image failures,
	 * sends the request down the requestFailed path.
	 */
	private Object performDataConversion(RequestData requestObj, byte[] byteArray)
	{	
		Object responseObj = byteArray;
		if(requestObj.responseDataType == RequestData.ResponseDataType.RESPONSE_TYPE_STR)
		{
			String obj = new String(byteArray);
			responseObj = obj;
			Log.v("ResponseType", "STRING");
		}
		else if(requestObj.responseDataType == RequestData.ResponseDataType.RESPONSE_TYPE_JSON)
		{
			try
			{
				String obj = new String(byteArray);
				responseObj = obj;
				Log.v("ResponseType", "JSON");
			}
			catch(Exception e)
			{
				Log.v("ResponseType", "NULL");
			}
		}
		else if(requestObj.responseDataType == RequestData.ResponseDataType.RESPONSE_TYPE_XML)
		{			
			try
			{							
				DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
				// Entity references in server responses are left unexpanded
				dfactory.setExpandEntityReferences(false);
				DocumentBuilder documentBuilder = dfactory.newDocumentBuilder();				
				// Every external entity resolves to empty input, so parsing never fetches content
				// named by the response.
				documentBuilder.setEntityResolver(new EntityResolver()
				{
					@Override
					public InputSource resolveEntity(String publicId, String systemId)
					{
						return new InputSource(new StringReader(""));
					}
				});
				ByteArrayInputStream byteArrayInputStreamObj = new ByteArrayInputStream(byteArray);
				Document doc = documentBuilder.parse(byteArrayInputStreamObj);
				byteArrayInputStreamObj.close();
				responseObj = doc;
				Log.v("ResponseType", "XML");		
			}
			catch(Exception e)
			{
				responseObj = null;
				Log.v("ResponseType", "NULL");
			}
		}
		else if(requestObj.responseDataType == RequestData.ResponseDataType.RESPONSE_TYPE_IMAGE)
		{
			Bitmap bitmapObj = getBitmapFromByteArray(byteArray);
			responseObj = bitmapObj;			
			Log.v("ResponseType", "Image");

		}

		return responseObj;
	}


	/**
	 * BitmapFactory returns null for bytes it cannot decode, which performDataConversion passes on
	 * as a failure.
	 */
	public Bitmap getBitmapFromByteArray(byte[] byteArray)
	{
		Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		if(bm  == null)
			bm = null;
		return bm;
	}



	/**
	 * A null array marks a cache miss. The wasCashedDataReturned flag it sets decides later
	 * whether the web result is delivered and whether requestFailed alerts.
	 */
	public void responseFromCache(RequestData requestObj, byte[] byteArray)
	{
		if(byteArray == null)
		{
			requestObj.wasCashedDataReturned = false;
		}
		else
		{
			requestObj.wasCashedDataReturned = true;
			Log.v("Response", "From Cache");
			respondToCaller(requestObj, byteArray);
		}
	}

	private class ExtractDataFromCacheInBackground extends AsyncTask<RequestData, Void, RequestData> 
	{
		/**
		 * Carries the cache bytes from the worker thread to onPostExecute; each cache read gets
		 * its own task, so the field is never shared.
		 */
		private byte[] dataFromCache;
		@Override
		protected RequestData doInBackground(RequestData... params) 
		{
			dataFromCache = getDataFromCacheForRequestObject(params[0]);		
			return params[0];
		}
		@Override
		protected void onPostExecute(RequestData requestObj) 
		{		
			responseFromCache(requestObj, dataFromCache);
			super.onPostExecute(requestObj);
		}		
	}

	private class SetDataToCacheInBackground extends AsyncTask<RequestData, Void, RequestData> 
	{
		@Override
		protected RequestData doInBackground(RequestData... params) 
		{
			setResponseReceivedFromServerToCache(params[0]);
			return params[0];
		}
		@Override
		protected void onPostExecute(RequestData requestObj) 
		{		
			// URL-first types and CACHE_AND_URL always deliver the web result. Cache-first types
			// deliver it only when the cache read found nothing. For example, a cache hit under
			// the cache-then-URL type shows the cached copy and only stores the fresh bytes.
			if ((requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
					requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_URL ||
					requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE||
					requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL||
					((requestObj.wasCashedDataReturned == false) && 
							((requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
									(requestObj.requestSourceType == RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE))))
			{
				Log.v("Response", "From Web");
				requestObj.responseType	= RequestData.ResponseType.RESPONSE_DATA_TYPE_LIVE;
				respondToCaller(requestObj, requestObj.byteArrayRecievedFromWeb);
				// The conversion task already holds its own reference to the bytes, so clearing
				// the request's field frees it without affecting delivery.
				requestObj.byteArrayRecievedFromWeb = null;
			}
			super.onPostExecute(requestObj);
		}		
	}

	private class DataConversionAndCallback extends AsyncTask<RequestData, Void, RequestData> 
	{
		public byte[] byteArray;
		@Override
		protected RequestData doInBackground(RequestData... params) 
		{			    		
			// Conversion runs off the main thread; the callback in onPostExecute runs on the main
			// thread.
			Object responseObj = performDataConversion(params[0], byteArray);	
			params[0].responseData = responseObj;
			return params[0];
		}
		@Override
		protected void onPostExecute(RequestData requestObj) 
		{		
			// A null result is treated as a failed request, which may still fall back to the cache
			// for the URL-first-then-cache type.
			if(requestObj.responseData == null)
			{			    		
				Log.v("ResponseType", "NULL");	
				requestFailed(requestObj);
			}
			else
			{
				requestObj.hideLoader();
				Callback callbackObj = requestObj.callbackFunction;
				performSelector(callbackObj,requestObj);
				requestObj.responseData = null;
				requestObj = null;
			}
			super.onPostExecute(requestObj);
		}		
	}
}
