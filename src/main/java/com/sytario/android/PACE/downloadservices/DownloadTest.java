package com.sytario.android.PACE.downloadservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsavik.cmlibrary.Callback;
import com.ralsavik.cmlibrary.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

/**
 * Task class that performs download task API from server
 * 
 * @see AsyncTask
 * 
 */
public class DownloadTest extends AsyncTask<RequestData, Integer, RequestData> {
	Context context;
	ProgressDialog progressBar;
	public String url;
	public Callback requestDidFinishSelector;
	public Callback requestDidFailSelector;

	@Override
	protected void finalize() throws Throwable {
		this.url = null;
		this.requestDidFailSelector = null;
		this.requestDidFinishSelector = null;
		super.finalize();
	}

	public DownloadTest(Context context, String Url) {
		this.context = context;
		this.url = Url;
	}

	/**
	 * Sets properties for the progress bar that will appear on screen for
	 * progress update
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressBar = new ProgressDialog(context);
		// Cancelling only dismisses the dialog; no listener stops the task, so the request
		// finishes and onPostExecute still runs.
		progressBar.setCancelable(true);
		progressBar.setMessage("Please wait ...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.show();

	}

	@Override
	protected RequestData doInBackground(RequestData... params) {

		// Get the reference of the request data object
		RequestData requestData = params[0];

		HttpUriRequest httpRequest = null;
		try {
			// Setting properties to HTTP client and begin request
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 30000;
			// This allows 30 s to connect, then 60 s between data packets, not for the whole
			// transfer.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			// Creating request object
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			// Setting method to DownLoadTestAPI - it supports either GET or
			// POST, no other methods
			if (requestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST) {
				// POST method spotted
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				if (requestData.postData != null) {
					Set<String> keys = requestData.postData.keySet();
					for (String key : keys) {
						BasicNameValuePair basicNameValuePairObj = new BasicNameValuePair(
								key,
								requestData.postData.get(key).toString());
						parameters.add(basicNameValuePairObj);
					}
				}

				// The target is the url given to the constructor; the request data supplies only
				// the method type and form fields. With postData null, the body is an empty form.
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(parameters));
				httpRequest = httpPost;
			} else {
				// GET method spotted
				HttpGet httpGet = new HttpGet(url);
				httpRequest = httpGet;
			}

			Log.v("ASIHttpRequest", "httpRequest Executed");

			HttpResponse httpResponse = httpclient.execute(httpRequest);

			if (httpResponse != null) {
				Log.v("ASIHttpRequest",
						"<<<<<<<<<<<<<<<<<<Starts receiving response from Web>>>>>>>>>>>>>>>>>>>>>");

				// Any status other than 200, even another 2xx, counts as an error. The body is not
				// read, so byteArrayRecievedFromWeb stays as it was.
				if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					Log.v("ASIHttpRequest", "Response Code: "
							+ httpResponse.getStatusLine().getStatusCode()
							+ " Reason: "
							+ httpResponse.getStatusLine().getReasonPhrase());
					requestData.responseCode = httpResponse.getStatusLine()
							.getStatusCode();
					requestData.responseStatusMessage = httpResponse
							.getStatusLine().getReasonPhrase();
					requestData.isError = true;

				} else {
					Log.v("ASIHttpRequest", "Response Code: "
							+ httpResponse.getStatusLine().getStatusCode()
							+ " Reason: "
							+ httpResponse.getStatusLine().getReasonPhrase());

					// Receive response as inputStream
					InputStream responseData = httpResponse.getEntity()
							.getContent();
					requestData.responseCode = httpResponse.getStatusLine()
							.getStatusCode();
					requestData.responseStatusMessage = httpResponse
							.getStatusLine().getReasonPhrase();

					byte[] byteArr = getBytesFromStream(responseData);
					requestData.byteArrayRecievedFromWeb = byteArr; // set byte
																	// array for
																	// download
																	// task
					System.out.println("!!" + new String(
							requestData.byteArrayRecievedFromWeb));
					responseData.close();
				}
			} else {
				Log.v("ASIHttpRequest", "Response is Null");
				// Response is null -- return response code 0 with a generic
				// error
				requestData.responseCode = 0;
				requestData.error = "Response returned null";
				requestData.isError = true;
			}
		} catch (SocketTimeoutException e) {
			fillRequestDataWithErrorDetails(requestData, e, -1);
		} catch (ConnectTimeoutException e) {
			fillRequestDataWithErrorDetails(requestData, e, -1);
		} catch (IOException e) {
			fillRequestDataWithErrorDetails(requestData, e, -2);
		} catch (Exception e) {
			fillRequestDataWithErrorDetails(requestData, e, -3);
		}
		return requestData;
	}

	/**
	 * Populates the RequestData object with error details
	 * 
	 * @param requestData
	 *            - request object
	 * @param e
	 *            - Exception object
	 */
	private void fillRequestDataWithErrorDetails(RequestData requestData,
			Exception e, int errorCode) {
		Log.e("ASIHttpRequest", "httpResponse Exception", e);
		requestData.responseCode = errorCode;
		requestData.error = e.getLocalizedMessage();
		requestData.isError = true;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		progressBar.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(RequestData result) {
		progressBar.dismiss();

		try {
			// The context must expose a public method named
			// getQuestionListFromGivenTestIdResponseMethod taking RequestData, since getMethod
			// ignores non-public ones. It runs before the callback dispatch, on success and
			// failure alike. Anything it throws arrives as InvocationTargetException and is only
			// printed.
			Method callMethod = context.getClass().getMethod(
					"getQuestionListFromGivenTestIdResponseMethod",
					RequestData.class);
			callMethod.invoke(context, result);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Only the selected callback field is passed on; performSelector writes a log line and
		// uses neither argument.
		if (result.isError) {
			// Action URL API request failed
			performSelector(requestDidFailSelector, result);

		} else {
			// Action URL API request Finish
			performSelector(requestDidFinishSelector, result);
		}
		super.onPostExecute(result);
	}

	/**
	 * On request completion/failure this method logs the callback to the
	 * Content-Manager
	 */
	private void performSelector(Callback callbackObj, RequestData request) {
		Log.v("ASIHttpRequest",
				"1111111111111111Call Back Sent to ContentManager11111111111111111111");
	}

	/**
	 * Method to retrieve the bytes from InputStream
	 * 
	 * @param is
	 *            - Input stream object containing the result of webservice
	 *            object
	 * @return - byte array containing the response from server
	 * @throws IOException
	 */
	public byte[] getBytesFromStream(InputStream is) throws IOException {
		byte byteArr[] = null;
		byte byteData[] = null;
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024 * 10;
		byteData = new byte[bufferSize];

		int len = 0;
		// Reads in 10,240-byte chunks until end of stream, so a 25,000-byte body takes reads of up
		// to 10,240, 10,240 and 4,520 bytes. The whole body is held in memory, an empty body gives
		// a zero-length array, and the stream is left open for the caller.
		while ((len = is.read(byteData)) != -1) {
			byteBuffer.write(byteData, 0, len);
		}
		byteData = null;

		// Creates a newly allocated byte array - its size is the current size
		// of this output stream and the valid contents of the buffer have been
		// copied into it)
		byteArr = byteBuffer.toByteArray();
		byteBuffer.close();
		return byteArr;
	}

}
