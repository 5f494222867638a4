/*
 * Shows a student's test result page in a WebView. On creation it wires the home and back buttons
 * and asks GetResultUrlMethods for the result URL of the test id held in StudentInfo. The response
 * arrives in onDataResponseFromService, which reads the JSON "url" field, shows a loading dialog
 * that cannot be cancelled, and loads that URL with JavaScript enabled.
 */
package com.sytario.android.PACE.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.PACE.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.PACE.services.GetResultUrlMethods;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewResult extends ParentActivity
{

	private ArrayList<DashboardActivityPOJO> mDashboardList;

	WebView webView;
	String urlGot;

	private ArrayList<StudentTestListTitlePOJO> mServiceResultList;
	Button backBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_result);
		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		mDashboardList = new ArrayList<DashboardActivityPOJO>();
		Log.v("print test id", (StudentInfo.getgivenTestId()) + "");
		backBtn = (Button) findViewById(R.id.viewResult_back_button);

		Button homeButton = (Button) findViewById(R.id.view_result_home_button);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing after the launch removes this result screen from the back stack, so
				// going back from the home screen does not return here.
				launchActivity(EduWizardActivity.class);
				finish();
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		 GetResultUrlMethods getBuyTestPkgDetailService = new GetResultUrlMethods();
		 // The last argument is the same text as the name of the response method below.
		 getBuyTestPkgDetailService.init(ViewResult.this, ViewResult.this, StudentInfo.getgivenTestId(), "onDataResponseFromService");

	}

	public void onDataResponseFromService(RequestData requestDataObj) {
		webView = (WebView) findViewById(R.id.webview_viewResult);

		try {

			String spliting = requestDataObj.responseData.toString();

			JSONObject jsonObject = new JSONObject(spliting);
			// If the "url" key is missing, getString throws JSONException and the catch below
			// handles it before any dialog is shown, so the screen stays blank.
			urlGot = jsonObject.getString("url");
			Log.v("View Result weservices..", urlGot + "");

			final ProgressDialog ringPD = ProgressDialog.show(this, null, "loading", true);
			ringPD.setCancelable(false);

			// Dismiss the loading dialog once the page is loaded, after a fixed delay at most.
			new Thread(new Runnable() {
				public void run() {
					try {
						// The 30000 ms sleep caps the loading dialog at 30 seconds for pages that
						// never report finishing.
						Thread.sleep(30000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ringPD.dismiss();
				}
			}).start();

			webView.getSettings().setJavaScriptEnabled(true);

			webView.loadUrl(urlGot);
			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {

				}
			});

			webView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Followed links open in this same WebView instead of leaving the app.
					view.loadUrl(url);
					return false;
				}

				public void onPageFinished(WebView view, String url) {
					// On a normal load this closes the dialog well before the 30 second timer.
					ringPD.dismiss();
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Service errors are ignored, so the screen stays without a page.
	 */
	public void onErrorServiceCallback(RequestData requestDataObj) {
	}

	private void launchActivity(Class<?> className) {
		Intent intent = new Intent(ViewResult.this, className);
		startActivity(intent);
	}

	public void onBackPressed() {

		super.onBackPressed();
		finish();
	}
}
