package com.sytario.android.PACE.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralsavik.cmlibrary.Callback;
import com.sytario.android.utils.FragmentUtils;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the image zip of a test and unpacks its files into the test's folder
 * (DownloadedTestsList/iitianspace/<testId> under the app's files, or under the sd card),
 * then calls onDownloadData(String folderPath) of the calling activity; when the download fails
 * it says so and calls nothing.
 */
public class DownloadTestZipAsync extends AsyncTask<String, Void, String> {

	private Activity mActivity;
	private boolean isSdCard;
	private String mTestId;

	public DownloadTestZipAsync(Activity activity, boolean isSdCard, String testId) {
		mActivity = activity;
		this.isSdCard = isSdCard;
		mTestId = testId;
	}

	@Override
	protected String doInBackground(String... params) {
		String root = isSdCard ? FragmentUtils.getSdcardPath(mActivity) : mActivity.getFilesDir().getAbsolutePath();
		File testFolder = new File(root + "/DownloadedTestsList/iitianspace/" + mTestId);
		testFolder.mkdirs();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			ZipInputStream zis = new ZipInputStream(connection.getInputStream());
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.isDirectory())
					continue;
				// images are looked up by file name only, so folders inside the zip are dropped
				String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
				OutputStream os = new FileOutputStream(new File(testFolder, name));
				IOUtils.copy(zis, os);
				os.close();
			}
			zis.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return testFolder.getAbsolutePath();
	}

	@Override
	protected void onPostExecute(String folderPath) {
		if (folderPath == null) {
			Toast.makeText(mActivity, "Unable to download the test. Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		new Callback(mActivity, Callback.getMethod(mActivity.getClass(), "onDownloadData", String.class)).execute(folderPath);
	}
}
