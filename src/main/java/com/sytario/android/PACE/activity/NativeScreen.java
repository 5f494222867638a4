/*
 * Shows a three-tab pager of result cards. When a student id is stored, it also requests the
 * student's bought test packages and copies the entry that matches the intent's package id into
 * DashboardActivityData and StudentInfo. onCreate reads the intent extras and wires the views
 * before it starts that request. getStudentBuyTestPkgDetail then handles the response as a JSON
 * array. The on-screen back button and the system back key pick the next screen the same way, but
 * they check the login state from different sources.
 */
package com.sytario.android.PACE.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.services.GetStudentBuyTestPkgDetail;
import com.sytario.android.utils.StudentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeScreen extends FragmentActivity implements View.OnClickListener {
	private String USER_ID_Key;
	private Button backButton;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private SharedPreferences myPref;
	private String mPREFRENCE;
	/**
	 * Stored student id, or "" when none is saved; onClick reads it, so it must be set in onCreate
	 * first.
	 */
	private String id;
	private String packageID;
	private String previousActivity;
	private static final int DASHBOARD_FRAGMENT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Either extra may be null; a null packageID never equals any package_id, so no entry is
		// copied.
		packageID = getIntent().getStringExtra("packageID");
		previousActivity = getIntent().getStringExtra("previousActivity");
		backButton = (Button) findViewById(R.id.offlineView_back_button);
		backButton.setOnClickListener(this);
		(((Button) findViewById(R.id.offlineView_sync_button)))
				.setVisibility(View.INVISIBLE);
		USER_ID_Key = getResources().getString(R.string.Pref_stuID_Key);
		mPREFRENCE = getResources().getString(R.string.MY_PREFRENCE);
		myPref = getSharedPreferences(mPREFRENCE, Context.MODE_PRIVATE);

		((TextView) findViewById(R.id.offlineView_title_textView))
				.setText("MY ONLINE RESULT");

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels for the screen density, e.g. 8 px at density 2.0; the cast drops
		// any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Bound after setAdapter so the strip can read the three titles from getPageTitle.
		tabs.setViewPager(pager);

		id = myPref.getString(USER_ID_Key, "");
		// The "" default from getString means no saved id, and then no request is made.
		if (!id.equals("")) {
			GetStudentBuyTestPkgDetail getStudentBuyTestPkgDetail = new GetStudentBuyTestPkgDetail();
			// The request uses the ids held in StudentInfo, not the id just read from preferences.
			getStudentBuyTestPkgDetail.init(this, this,StudentInfo.getUSER_ID(),StudentInfo.getSTU_SCHOOL_ID(), "getStudentBuyTestPkgDetail");
			System.out.println("PackageID:::" + packageID);
		}
	}

	public void getStudentBuyTestPkgDetail(RequestData requestDataObj) {
		String package_name;
		System.err.println(requestDataObj.responseData.toString());
		String s = requestDataObj.responseData.toString();

		try {
			if (s != null) {

				// A response that is not a top-level JSON array throws JSONException, which the
				// catch below prints, and DashboardActivityData is left unchanged.
				JSONArray jArray = new JSONArray(
						requestDataObj.responseData.toString());

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					// Entries without package_id are skipped; a matching entry missing any later
					// key throws midway, after the earlier setters have already run.
					if (jObject.has("package_id")) {
						String packageid = jObject.getString("package_id");

						// If several entries match, each one overwrites the values set by the one
						// before.
						if (packageid.equals(packageID)) {
							// The grade value serves as both the test name and the package name.
							package_name = jObject.getString("grade");
							DashboardActivityData
									.setExpriedOn(jObject
											.getString("expired_on"));
							System.out.println(DashboardActivityData
									.getExpriedOn());
							DashboardActivityData
									.setTestName(package_name);
							System.out.println(DashboardActivityData
									.getTestName());
							DashboardActivityData
									.setPackage_name(package_name);
							System.out.println(DashboardActivityData
									.getTestName());
							DashboardActivityData
									.setPackageID(packageid);
							System.out.println(DashboardActivityData
									.getPackageID());
							DashboardActivityData
									.setPurchaseOn(jObject
											.getString("purchased_on"));
							System.out.println(DashboardActivityData
									.getPurchaseOn());
							DashboardActivityData
									.setPackage_imageUrl(jObject
											.getString("thumbnail_image_7inch"));
							System.out.println(DashboardActivityData
									.getPackage_ImageUrl());

							// The purchase URL is built from the package id just stored and the
							// current user id, with hardwareCode left empty.
							String buyOnlineTestUrl = "http://testing.portal.example/students/devicepayment.php?packageID="
									+ DashboardActivityData.getPackageID()
									+ "&hardwareCode=&stuId="
									+ StudentInfo.getUSER_ID()
									+ "&buy=1";
							StudentInfo.setBuyOnlineTest(buyOnlineTestUrl);
							System.out.println(buyOnlineTestUrl);

							DashboardActivityData
									.setIsPurchased(jObject
											.getString("is_purchase"));
							System.out.println(DashboardActivityData
									.getTestName());
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three fixed tabs; each position from 0 to 2 picks a title and is handed to the card
	 * fragment.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "Overall", "Section Wise",
				"Question Wise" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position outside 0..2 would throw ArrayIndexOutOfBoundsException; the pager asks
			// only below getCount.
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return NativeAwesomeCardFragment.newInstance(position);
		}

	}

	@Override
	public void onClick(View v) {
		// Coming from the dashboard only closes this screen. Otherwise a logged-in student goes to
		// MyTestDetailsActivity, and anyone else goes to LoginContainer with frag_id 8.
		if (previousActivity != null && previousActivity.equals("dashboard")) {
			finish();
		} else {
			// Login here is judged by the preference id, while onBackPressed checks
			// StudentInfo.getUSER_ID, so the two paths can disagree.
			if (!id.equals("")) {

				Intent intent = new Intent(this, MyTestDetailsActivity.class);
				startActivity(intent);
				finish();

			} else {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", 8);
				startActivity(intent);
				finish();
			}
		}

	}

	@Override
	/*
	 * When back button is pressed.
	 */
	public void onBackPressed() {
		// The default back handling runs first; the branch below then decides which screen, if
		// any, to start next.
		super.onBackPressed();
		if (previousActivity != null && previousActivity.equals("dashboard")) {
			finish();
		} else {
			if (!StudentInfo.getUSER_ID().equals("")) {
				Intent intent = new Intent(this, MyTestDetailsActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", 8);
				startActivity(intent);
				finish();
			}
		}
	}
}
