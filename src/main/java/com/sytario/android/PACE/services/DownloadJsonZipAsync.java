package com.sytario.android.PACE.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralsavik.cmlibrary.Callback;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the question json of a test (taking the first file out of it when it is a zip)
 * and calls saveJsonData(String jsonData, String testId) of the calling activity, which saves it;
 * when the download fails it says so and calls nothing.
 */
public class DownloadJsonZipAsync extends AsyncTask<String, Void, String> {

	private Activity mActivity;
	private String mTestId;

	// the caller saves the json itself, so where it goes (isSdCard) is not needed here
	public DownloadJsonZipAsync(Activity activity, boolean isSdCard, String testId) {
		mActivity = activity;
		mTestId = testId;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			InputStream is = connection.getInputStream();
			byte[] data = IOUtils.toByteArray(is);
			is.close();
			connection.disconnect();
			if (data.length > 3 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
				ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null && entry.isDirectory())
					;
				data = entry == null ? new byte[0] : IOUtils.toByteArray(zis);
				zis.close();
			}
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String jsonData) {
		if (jsonData == null) {
			Toast.makeText(mActivity, "Unable to download the test. Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		new Callback(mActivity, Callback.getMethod(mActivity.getClass(), "saveJsonData", String.class, String.class))
				.execute(jsonData, mTestId);
	}
}
