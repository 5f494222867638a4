/*
 * The caller builds the task with url, upload file name and callback name, then calls execute with
 * the local file path. doInBackground writes the whole multipart body by hand on a background
 * thread, and onPostExecute passes the reply, or "" after any failure, to the named activity
 * method on the main thread.
 */
package com.sytario.android.PACE.services;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralsavik.cmlibrary.Callback;

import org.apache.commons.io.IOUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a picture (the path given to execute) to the url as a multipart POST, under the given file name,
 * then calls the named method of the activity with the server's reply (or "" when the upload failed).
 */
public class CallServiceAsync extends AsyncTask<String, Void, String> {

	/**
	 * Each part opens with "--" plus this boundary and the body closes with "--" plus the boundary
	 * plus "--"; the uploaded bytes must not contain it.
	 */
	private static final String BOUNDARY = "----PACEImageUpload";

	private Activity mActivity;
	private String mUrl;
	private String mFileName;
	private String mCallbackName;

	public CallServiceAsync(Activity activity, String url, String fileName, String callbackName) {
		mActivity = activity;
		mUrl = url;
		mFileName = fileName;
		mCallbackName = callbackName;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			// Must come before getOutputStream, which throws a ProtocolException when output is
			// not enabled; headers must also be set before that call connects.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream os = connection.getOutputStream();
			// The form field is always "image" and its type always image/png, whatever the file
			// holds.
			os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + mFileName
					+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			InputStream fis = new FileInputStream(params[0]);
			IOUtils.copy(fis, os);
			fis.close();
			os.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			os.close();
			// Reading the reply completes the request; a status of 400 or more makes this throw,
			// so the callback gets "".
			InputStream is = connection.getInputStream();
			String response = IOUtils.toString(is, "UTF-8");
			is.close();
			connection.disconnect();
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	protected void onPostExecute(String response) {
		// The method is looked up by mCallbackName with one String parameter on the activity's
		// class.
		new Callback(mActivity, Callback.getMethod(mActivity.getClass(), mCallbackName, String.class)).execute(response);
	}
}
