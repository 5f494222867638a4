/*
 * Shows the detailed result of one test taken offline in three swipeable tabs, and offers to sync
 * that result to the server. onCreate reads the intent extras and loads the test's whole
 * jsonData.xdata into aBuffer. It then reads the test's row to get stu_id and its sync flag, and
 * hides the sync button when the intent or the row says "yes". Every page of the pager gets
 * aBuffer, so the file has to be read before the adapter is set. Sync starts
 * SyncResultWithoutGivenTestIdActivity for a result, and only an OK reply marks the row synced and
 * closes this screen.
 */
package com.sytario.android.PACE.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.utils.FragmentUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

/*
 * Detailed result of a test taken offline: overall, section wise and question wise pages
 * (SuperAwesomeCardFragment) over the test's jsonData.xdata, with a sync button while the
 * result is not synced.
 */
public class OfflineViewResultActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_STATUS = "status";
	private static final String TAG_STU_ID = "stu_id";
	private static final String TAG_PREVIOUS_ACTIVITY = "PREVIOUS_ACTIVITY";
	/**
	 * Request code for the sync screen; onActivityResult acts only on this code.
	 */
	private static final int SYNC_REQUEST = 2;
	private Button backButton, syncButton;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private TestDBHelper myHelper;
	private TestDBHelperSD myHelperSD;
	/**
	 * testid picks both the json folder and the database row; stu_id stays null until loadTest
	 * fills it.
	 */
	String testid, testname, status, stu_id;
	/**
	 * aDataRow holds the line being read; aBuffer collects the file with "\n" after each line and
	 * stays "" if nothing could be read.
	 */
	String aDataRow = "";
	String aBuffer = "";
	/**
	 * Stays 0 when the extra is absent, and then goBack only finishes.
	 */
	int previousActivity;
	/**
	 * Only passed on to the sync and downloads screens; where the file and database are read from
	 * follows FragmentUtils.getSdCardState() instead.
	 */
	boolean isSDCARD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Intent in = getIntent();
		testid = in.getStringExtra(TAG_TEST_ID);
		testname = in.getStringExtra(TAG_TEST_NAME);
		status = in.getStringExtra(TAG_STATUS);
		isSDCARD = in.getBooleanExtra("isSDCARD", false);
		// some callers put PREVIOUS_ACTIVITY as a String, others as an int
		Object previous = in.getExtras().get(TAG_PREVIOUS_ACTIVITY);
		if (previous != null)
			previousActivity = Integer.parseInt(previous.toString());

		// Must run before the adapter is created, because getItem hands aBuffer to each page.
		readJsonData();

		backButton = (Button) findViewById(R.id.offlineView_back_button);
		backButton.setOnClickListener(this);
		syncButton = (Button) findViewById(R.id.offlineView_sync_button);
		syncButton.setOnClickListener(this);

		// Only the helper for the current storage state is created; loadTest and onActivityResult
		// test the same state again to pick it, so the state must not change in between.
		if (FragmentUtils.getSdCardState())
			myHelperSD = new TestDBHelperSD(this);
		else
			myHelper = new TestDBHelper(this);

		String isSynced = loadTest();
		// The "yes".equals form also covers a null extra or a null flag. For example, with no
		// extra and a row flag of "no", the button stays visible.
		if ("yes".equals(in.getStringExtra("synced")) || "yes".equals(isSynced))
			syncButton.setVisibility(View.INVISIBLE);

		((TextView) findViewById(R.id.offlineView_title_textView))
				.setText("MY OFFLINE RESULT");

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels; at a density of 2.0 this gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Set after the adapter, so that the strip can read the three page titles.
		tabs.setViewPager(pager);
	}

	/*
	 * Reads the test's jsonData.xdata, as OfflineQuestionActivity does
	 */
	private void readJsonData() {
		// Same folder layout that DownloadTestZipAsync fills:
		// <root>/DownloadedTestsList/iitianspace/<testid>/jsonData.xdata.
		File myFile;
		if (FragmentUtils.getSdCardState()) {
			myFile = new File(FragmentUtils.getSdcardPath(this) + "/"
					+ "DownloadedTestsList/iitianspace/" + testid
					+ "/jsonData.xdata");
		} else {
			myFile = new File(getFilesDir().getAbsolutePath() + "/"
					+ "DownloadedTestsList/iitianspace/" + testid
					+ "/jsonData.xdata");
		}
		// A missing or unreadable file is only logged, and the pages then get whatever aBuffer
		// holds, "" if nothing was read.
		try {
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(myFile)));
			// readLine strips line ends, so the loop adds "\n" back after each line.
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}
			myReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Reads the student id of the test and returns whether it is synced
	 */
	private String loadTest() {
		// Returned as null when the cursor has no row.
		String isSynced = null;
		Cursor c;
		if (FragmentUtils.getSdCardState()) {
			myHelperSD.open();
			c = myHelperSD.getTest(testid);
		} else {
			myHelper.open();
			c = myHelper.getTest(testid);
		}
		try {
			if (c != null) {
				// Walks every row; if there are several rows for the id, the last row's stu_id and
				// isSynced win.
				c.moveToFirst();
				for (; !c.isAfterLast(); c.moveToNext()) {
					stu_id = c.getString(c.getColumnIndex("stu_id"));
					isSynced = c.getString(c.getColumnIndex("isSynced"));
				}
			}
		} finally {
			c.close();
		}
		// The helper is closed after the cursor has been read and closed.
		if (FragmentUtils.getSdCardState())
			myHelperSD.close();
		else
			myHelper.close();
		return isSynced;
	}

	private void syncTestResult() {
		// stu_id comes from loadTest, so this only works after onCreate has run.
		Intent sync = new Intent(this, SyncResultWithoutGivenTestIdActivity.class);
		sync.putExtra(TAG_STU_ID, stu_id);
		sync.putExtra(TAG_TEST_ID, testid);
		sync.putExtra("isSDCARD", isSDCARD);
		startActivityForResult(sync, SYNC_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, a cancel for example, leaves the row unsynced and this screen open.
		if (requestCode == SYNC_REQUEST && resultCode == RESULT_OK) {
			// The sync date is stored as today's date in the device's short date format.
			String date = DateFormat.getDateFormat(getApplicationContext())
					.format(new Date()).toString();

			// Mark the test as synced
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateSync(testid, "yes", date);
			} else {
				myHelper.open();
				myHelper.updateSync(testid, "yes", date);
			}

			// the caller opens the result again, now synced
			Intent result = new Intent();
			// The reply uses the keys test_id, test_name and test_status, not the testid and
			// testname keys this screen reads.
			result.putExtra("test_id", testid);
			result.putExtra("test_name", testname);
			result.putExtra("test_status", status);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	/**
	 * Three fixed pages. Each page gets the same full json and its position (0 overall, 1 section
	 * wise, 2 question wise), and the fragment decides from the position what to show.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "Overall", "Section Wise",
				"Question Wise" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment for that position does not
			// exist yet.
			return SuperAwesomeCardFragment.newInstance(position, aBuffer);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		}
		if (v == syncButton) {
			syncTestResult();
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/*
	 * Back to the tests of the downloaded package when the result was opened from
	 * the downloads (PREVIOUS_ACTIVITY 1), else to the screen that opened it.
	 */
	private void goBack() {
		// When opened from the downloads (1), that list is started again before this screen
		// closes; in every case the result is RESULT_CANCELED.
		if (previousActivity == 1) {
			Intent intent = new Intent(this, DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", isSDCARD);
			startActivity(intent);
		}
		setResult(RESULT_CANCELED);
		finish();
	}
}
