/*
 * Shows the result page right after a test is submitted, loading the URL passed in the "URL" extra
 * instead of fetching one. When the page finishes, unless the "isphpSessionId" extra was true, it
 * requests the student's bought package list. getStudentBuyTestPkgDetail then copies the entry
 * whose package_id equals the "packageId" extra into the static DashboardActivityData fields and
 * stores a payment URL in StudentInfo. Back, by button or key, opens the login fragment of
 * LoginContainer in the PHP-session case, and otherwise MyTestDetailsActivity.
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
import com.sytario.android.PACE.services.GetStudentBuyTestPkgDetail;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewResultAfterSubmit extends ParentActivity
{

	private ArrayList<DashboardActivityPOJO> mDashboardList;

	WebView webView;
	String urlGot;

	private ArrayList<StudentTestListTitlePOJO> mServiceResultList;
	Button backBtn;

	/**
	 * Passed as "frag_id" so that LoginContainer opens its login fragment.
	 */
	private static final int LOGIN_FRAGMENT = 8;

	private String packageID;
	/**
	 * Read from the "isphpSessionId" extra and false when absent. It decides both the back
	 * destination and whether package details are fetched.
	 */
	boolean isPhpSessionId = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_result);

		packageID = getIntent().getStringExtra("packageId");
		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		mDashboardList = new ArrayList<DashboardActivityPOJO>();
		Log.v("print test id", (StudentInfo.getgivenTestId()) + "");
		isPhpSessionId = getIntent().getBooleanExtra("isphpSessionId", false);
		backBtn = (Button) findViewById(R.id.viewResult_back_button);

		Button homeButton = (Button) findViewById(R.id.view_result_home_button);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchActivity(EduWizardActivity.class);
				finish();
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				if (isPhpSessionId) {
					intent = new Intent(ViewResultAfterSubmit.this, LoginContainer.class);
					intent.putExtra("frag_id", LOGIN_FRAGMENT);
				} else {
					intent = new Intent(ViewResultAfterSubmit.this, MyTestDetailsActivity.class);
				}

				startActivity(intent);
				finish();

			}
		});

		urlGot = getIntent().getStringExtra("URL");
		// The package id is cleared before loading, so it holds a value only once a matching
		// package entry has been found in this screen.
		DashboardActivityData.setPackageID("");
		onDataResponseFromService1();

	}
	
	public void onDataResponseFromService1() {
		webView = (WebView) findViewById(R.id.webview_viewResult);

		
			// Cannot be cancelled; only onPageFinished below dismisses it.
			final ProgressDialog ringPD = ProgressDialog.show(this, null, "loading",
					true);
			ringPD.setCancelable(false);

			webView.getSettings().setJavaScriptEnabled(true);

			webView.loadUrl(urlGot);
			webView.setWebViewClient(new WebViewClient() {

				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);
					return false;
				}

				// Runs for every finished page load, so each navigation inside the WebView sends
				// another package request outside the PHP-session case.
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Fetch the package details unless opened with a PHP session.
					if (!isPhpSessionId) {
						// The response goes to getStudentBuyTestPkgDetail, whose name is passed as
						// the callback string.
						GetStudentBuyTestPkgDetail getStudentBuyTestPkgDetail = new GetStudentBuyTestPkgDetail();
						getStudentBuyTestPkgDetail.init(ViewResultAfterSubmit.this, ViewResultAfterSubmit.this,
								StudentInfo.getUSER_ID(), StudentInfo.getSTU_SCHOOL_ID(), "getStudentBuyTestPkgDetail");
					}
					ringPD.dismiss();

				}
			});

		
	}

	public void onDataResponseFromService(RequestData requestDataObj) {

	}

	public void onErrorServiceCallback(RequestData requestDataObj) {
	}

	private void launchActivity(Class<?> className) {
		Intent intent = new Intent(ViewResultAfterSubmit.this, className);
		startActivity(intent);
	}

	public void onBackPressed() {

		// After the default back handling, starts the same destination the back button chooses.
		super.onBackPressed();
		Intent intent;
		if (isPhpSessionId) {
			intent = new Intent(ViewResultAfterSubmit.this, LoginContainer.class);
			intent.putExtra("frag_id", LOGIN_FRAGMENT);
		} else {
			intent = new Intent(ViewResultAfterSubmit.this, MyTestDetailsActivity.class);
		}

		startActivity(intent);
		finish();

	}

	/**
	 * Expects a JSON array of package objects and skips entries without package_id. For each entry
	 * whose package_id equals packageID, the grade is stored as both the test name and the package
	 * name. If several entries match, the last one's values remain. A missing field in a matching
	 * entry throws JSONException, which is printed, and fields already set are left as they are.
	 */
	public void getStudentBuyTestPkgDetail(RequestData requestDataObj) {
		System.err.println(requestDataObj.responseData.toString());
		String s = requestDataObj.responseData.toString();
		try {

			if (s != null) {

				JSONArray jsonArray = new JSONArray(requestDataObj.responseData.toString());

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (jsonObject.has("package_id")) {
						String packageid = jsonObject.getString("package_id");
						if (packageid.equals(packageID)) {

							String grade = jsonObject.getString("grade");

							DashboardActivityData.setExpriedOn(jsonObject.getString("expired_on"));

							System.out.println(DashboardActivityData.getExpriedOn());

							DashboardActivityData.setTestName(grade);
							System.out.println(DashboardActivityData.getTestName());

							DashboardActivityData.setPackage_name(grade);
							System.out.println(DashboardActivityData.getTestName());

							DashboardActivityData.setPackageID(packageid);
							System.out.println(DashboardActivityData.getPackageID());

							DashboardActivityData.setPurchaseOn(jsonObject.getString("purchased_on"));
							System.out.println(DashboardActivityData.getPurchaseOn());

							DashboardActivityData.setPackage_imageUrl(jsonObject.getString("thumbnail_image_7inch"));
							System.out.println(DashboardActivityData.getPackage_ImageUrl());

							// Built from the matched package id and the user id, with an empty
							// hardwareCode and buy=1. For example, package "12" and user "7" give
							// the query packageID=12&hardwareCode=&stuId=7&buy=1.
							final String testUrl = "http://payments.example/students/devicepayment.php?packageID=" + DashboardActivityData.getPackageID()
									+ "&hardwareCode=&stuId=" + StudentInfo.getUSER_ID() + "&buy=1";

							StudentInfo.setBuyOnlineTest(testUrl);
							System.out.println(testUrl);

							DashboardActivityData.setIsPurchased(jsonObject.getString("is_purchase"));
							System.out.println(DashboardActivityData.getTestName());

						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
