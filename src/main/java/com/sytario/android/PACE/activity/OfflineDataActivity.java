/*
 * Lists the offline tests stored in the local test database for the current package and opens the
 * matching screen for each one. loadData reads rows from TestDBHelper, turns each status code into
 * a button label and keeps the rows in testlist, which TestListAdapter renders. A row button tap
 * copies that row's id, name, status and time left into activity fields. For a finished test it
 * also gathers answer counts, and onActivityResult reuses all of these fields to reopen the result
 * screen. Returning from the questions screen with result code 0 clears testlist and reloads it
 * from the database.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDataActivity extends Activity implements View.OnClickListener {

	/**
	 * Keys shared by the row maps in testlist and the Intent extras sent to the question and
	 * result screens, so both sides read the same names.
	 */
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_TEST_STU_NAME = "stuName";
	private static final String TAG_STATUS = "status";
	private static final String TAG_TIMELEFT = "time_left";

	/**
	 * Request codes for startActivityForResult; onActivityResult tells a reply from the questions
	 * screen apart from one from the result screen by these values.
	 */
	private static final int REQUEST_RESULT = 2;
	private static final int REQUEST_QUESTIONS = 1;
	private static final String TAG_JSON_DATA = "json_data";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_QUESTION_TIME = "question_time";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	private ArrayList<HashMap<String, String>> quesList;

	/**
	 * One map per listed test, keyed by the TAG_ constants; loadData fills it and TestListAdapter
	 * reads it by row position.
	 */
	private ArrayList<HashMap<String, String>> testlist;
	HashMap<String, String> map;
	HashMap<String, String> qMap;
	private ListView lv;
	/**
	 * test_id, name, timeLeft, tot_ques and the count strings are set by the row button handler
	 * and read again in onActivityResult, so they always describe the last tapped row.
	 */
	String name, test_id, testname, testid, status, attempted, notAttempted,
			correctAnswer, incorrectAnswer, timeLeft, s, tot_ques;
	/**
	 * Only assigned in the View Result thread; onActivityResult builds its Intent with it, so a
	 * REQUEST_RESULT reply needs that thread to have run first.
	 */
	static Context context;
	Contact contact;
	String packageName;
	QuestionDetailPOJO quesObj;
	File myFile, jsonFile;
	String result, tStatus;
	TestDBHelper myHelper;
	Button backButton, homeButton;
	TextView title;

	// this variable will read data line by line
	String aDataRow = "";

	// this is the entire String that you are reading from file
	String aBuffer = "";
	DatabaseHandler dbHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_dashboard_screen);
		Intent i = getIntent();
		// Rows whose package_name differs from this value are left out of the list.
		packageName = DashboardActivityData.getPackage_name();
		title = (TextView) findViewById(R.id.dashboard_title_textView);
		title.setText("Offline Test List");
		dbHandler = new DatabaseHandler(this);
		contact = new Contact();
		myHelper = new TestDBHelper(this);
		backButton = (Button) findViewById(R.id.dashboard_back_button);
		backButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.dashboard_home_button);
		homeButton.setOnClickListener(this);
		// Created once; reloads clear it instead of replacing it, so the adapter always reads this
		// same list object.
		testlist = new ArrayList<HashMap<String, String>>();
		lv = (ListView) findViewById(R.id.dashboard_listView);
		loadData();

	}

	/**
	 * Reads every test record from TestDBHelper, keeps those for the current package, and sets a
	 * fresh adapter so the ListView shows the new contents of testlist.
	 */
	public void loadData() {
		myHelper.open();
		Cursor cursor = myHelper.getTestRecordList("no");
		int count1 = cursor.getColumnCount();
		if (cursor != null) {
			// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
			// runs and testlist stays empty.
			cursor.moveToFirst();
			int index = cursor.getPosition();
			int count = 0;
			while (!cursor.isAfterLast()) {
				status = cursor.getString(cursor.getColumnIndex("status"));
				// Status codes become button labels, for example "p" gives "Continue", "n" gives
				// "Start" and "c" gives "View Result"; the button handler later branches on these
				// labels, not on the codes.
				if (status.equals("p")) {
					s = "Continue";
				} else if (status.equals("n")) {
					s = "Start";
				} else if (status.equals("c")) {
					s = "View Result";
				}
				String packageNameFromDB = cursor.getString(cursor
						.getColumnIndex("package_name"));
				if (packageNameFromDB.equals(packageName)) {
					String stuName = cursor.getString(cursor
							.getColumnIndex("stu_name"));
					map = new HashMap<String, String>();
					map.put(TAG_TEST_ID, cursor.getString(cursor
							.getColumnIndex("test_id")));
					map.put(TAG_TEST_NAME, cursor.getString(cursor
							.getColumnIndex("test_name")));
					map.put(TAG_TEST_STU_NAME, cursor.getString(cursor
							.getColumnIndex("stu_name")));
					map.put(TAG_TIMELEFT, cursor.getString(cursor
							.getColumnIndex("time_left")));
					map.put(TAG_STATUS, s);
					testlist.add(map);
				}
				count++;
				cursor.moveToNext();
			}
			// The helper is closed here, which is why onActivityResult creates a new TestDBHelper
			// before calling loadData again.
			cursor.close();
			myHelper.close();
		}

		String[] from = { TAG_TEST_NAME, TAG_STATUS, TAG_TEST_ID,
				TAG_TEST_STU_NAME };

		int[] to = { R.id.list_item_title, R.id.list_item_button1,
				R.id.test_id, R.id.list_item_middle };

		// A new adapter on each load makes the ListView read testlist again from its first row.
		lv.setAdapter(new TestListAdapter());
	}

	/**
	 * Reads jsonData.xdata from the folder named by testid under the external Pictures directory
	 * and logs the text. aBuffer is a field that this method never resets, so each call adds to
	 * the text gathered before.
	 */
	public void saveDatatoDB() {
		jsonFile = new File(Environment.getExternalStorageDirectory() + "/"
				+ Environment.DIRECTORY_PICTURES + "/DownloadedTestsList/"
				+ testid + "/jsonData.xdata");

		// creating an inputStream object to use the file,
		// wrapped in an InputStreamReader inside a BufferedReader
		BufferedReader myReader = null;
		FileInputStream fIn = null;
		try {

			fIn = new FileInputStream(jsonFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		myReader = new BufferedReader(new InputStreamReader(fIn));

		try {
			while ((aDataRow = myReader.readLine()) != null) {

				// Each line gets its newline back, so lines "a" and "b" become "a\nb\n".
				aBuffer += aDataRow + "\n";
			}
			Log.d("JSON Data", aBuffer);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void testClick(View v) {
		TextView textId = (TextView) v.findViewById(R.id.test_id);
		String test_id = textId.getText().toString();
		TextView textNameandQues = (TextView) v
				.findViewById(R.id.list_item_title);
		String name = textNameandQues.getText().toString();
		TextView textState = (TextView) v.findViewById(R.id.list_item_button1);
		String status = textState.getText().toString();
		if (status.equals("Start")) {
			Toast.makeText(getApplication(), "press button: " + name,
					Toast.LENGTH_LONG).show();
			Intent in = new Intent(getApplicationContext(),
					OfflineQuestionActivity.class);
			in.putExtra(TAG_TEST_ID, test_id);
			in.putExtra(TAG_TEST_NAME, name);
			in.putExtra(TAG_STATUS, status);
			// The reply is checked in onActivityResult, where result code 0 reloads the list.
			startActivityForResult(in, REQUEST_QUESTIONS);
		} else if (status.equals("Continue")) {
			Toast.makeText(getApplication(), "press button: " + name,
					Toast.LENGTH_LONG).show();
			Intent in = new Intent(getApplicationContext(),
					OfflineQuestionActivity.class);
			in.putExtra(TAG_TEST_ID, test_id);
			in.putExtra(TAG_TEST_NAME, name);
			in.putExtra(TAG_STATUS, status);
			startActivityForResult(in, REQUEST_QUESTIONS);
		} else {
			Toast.makeText(getApplication(), "press button: " + name,
					Toast.LENGTH_LONG).show();
			Intent in = new Intent(getApplicationContext(),
					OfflineViewResultActivity.class);
			in.putExtra(TAG_TEST_ID, test_id);
			in.putExtra(TAG_TEST_NAME, name);
			in.putExtra(TAG_STATUS, status);
			// Started without a request code, so closing the result screen does not reload the
			// list.
			startActivity(in);
		}
	}

	@Override
	public void onClick(View v) {
		// Back Button Click
		if (v == backButton) {
			Intent backIntent = new Intent(this,
					DownloadedPackagesActivity.class);
			startActivity(backIntent);
		}
		// Home Button Click
		if (v == homeButton) {
			Intent homeIntent = new Intent(this, EduWizardActivity.class);
			startActivity(homeIntent);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and the packages list is then started as a
		// new screen.
		super.onBackPressed();
		Intent backIntent = new Intent(this, DownloadedPackagesActivity.class);
		startActivity(backIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_QUESTIONS) {
			// Returning from the questions screen: reload the test list
			if (resultCode == 0) {
				testlist.clear();
				// A new helper replaces the one loadData closed on its last run.
				myHelper = new TestDBHelper(this);
				loadData();
			}
		}
		if (requestCode == REQUEST_RESULT) {
			if (resultCode == RESULT_OK) {
				// Rebuilds the result screen from the fields saved by the last View Result tap;
				// contact still holds the test id set in that thread.
				Intent in = new Intent(context,
						OfflineViewResultActivity.class);
				dbHandler.open();
				ArrayList<String> qTime = dbHandler.getQuestionTime(contact);

				in.putExtra(TAG_TEST_ID, test_id);
				in.putExtra(TAG_TEST_NAME, name);
				in.putExtra(TAG_STATUS, tStatus);
				in.putExtra(TAG_TOTAL_QUES, tot_ques);
				in.putExtra(TAG_ATTEMPTED, attempted);
				in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
				in.putExtra(TAG_CORRECT, correctAnswer);
				in.putExtra(TAG_INCORRECT, incorrectAnswer);
				in.putExtra(TAG_QUESTION_TIME, qTime);

				dbHandler.close();

				// Requested again with REQUEST_RESULT, so each RESULT_OK reply from the result
				// screen opens it once more.
				startActivityForResult(in, REQUEST_RESULT);
			}
		}
	}

	/**
	 * Shows a cancelable loading dialog and dismisses it from a background thread after 10
	 * seconds.
	 */
	public void loadProgressDialog(View v) {

		final ProgressDialog ringPD = ProgressDialog.show(
				OfflineDataActivity.this, null, "loading", true);
		ringPD.setCancelable(true);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt ends the wait early because the exception is ignored, and the
					// dialog is dismissed either way.
					Thread.sleep(10000);
				} catch (Exception e) {
				}
				ringPD.dismiss();
			}
		}).start();

	}

	/**
	 * Returns true only for storage that is not emulated and is mounted, read-write or read-only.
	 * On a device with emulated storage the result is false even when mounted, which sends the
	 * View Result file read to internal storage.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		boolean isAvailable = false;
		String state = Environment.getExternalStorageState();
		if (!Environment.isExternalStorageEmulated()) {
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				isAvailable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				isAvailable = true;
			}
		}
		return isAvailable;
	}

	/**
	 * Binds testlist rows to offline_list_item views, each with a student name, test name and a
	 * status button that opens the next screen.
	 */
	public class TestListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return testlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map, so callers must index testlist.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is built on every call and not stored on the view, so the three view
			// lookups run every time.
			ViewHolder holder = new ViewHolder();
			// A recycled view is reused as it is; all its texts and its listener are overwritten
			// below.
			if (convertView == null) {
				// inflate a new row when there is no view to reuse
				convertView = LayoutInflater.from(OfflineDataActivity.this)
						.inflate(R.layout.offline_list_item, null, false);
				Log.i("NULL", position + "");
			} else {
				Log.i("NOTnull", position + "");
			}

			holder.downloadedBy = (TextView) convertView
					.findViewById(R.id.list_item_offline_middle);
			holder.testnameText = (TextView) convertView
					.findViewById(R.id.list_item_offline_title);
			holder.statusBtn = (Button) convertView
					.findViewById(R.id.list_item_offline_button);

			String s = (String) testlist.get(position).get(TAG_TEST_NAME);

			holder.downloadedBy.setText(testlist.get(position).get(
					TAG_TEST_STU_NAME));
			holder.testnameText.setText(testlist.get(position).get(TAG_TEST_NAME));
			holder.statusBtn.setText(testlist.get(position).get(TAG_STATUS));

			// Set again on every bind, replacing the listener from whichever row this view showed
			// before.
			holder.statusBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = position;
					// Copies the row into activity fields; the worker threads below and
					// onActivityResult read them from there.
					test_id = testlist.get(position).get(TAG_TEST_ID);
					name = testlist.get(position).get(TAG_TEST_NAME);

					tStatus = testlist.get(position).get(TAG_STATUS);
					timeLeft = testlist.get(position).get(TAG_TIMELEFT);
					if (tStatus.equals("Start")) {

						final ProgressDialog ringPD = ProgressDialog.show(
								OfflineDataActivity.this, null, "loading", true);
						ringPD.setCancelable(true);

						// Starts the questions screen from a worker thread, then keeps the loading
						// dialog up for 10 seconds before dismissing it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									Intent in = new Intent(
											getApplicationContext(),
											OfflineQuestionActivity.class);
									in.putExtra(TAG_TEST_ID, test_id);
									in.putExtra(TAG_TEST_NAME, name);
									in.putExtra(TAG_STATUS, tStatus);
									in.putExtra(TAG_TIMELEFT, timeLeft);
									startActivityForResult(in,
											REQUEST_QUESTIONS);
									Thread.sleep(10000);
								} catch (Exception e) {
								}
								ringPD.dismiss();
							}
						}).start();

					} else if (tStatus.equals("Continue")) {

						final ProgressDialog ringPD = ProgressDialog.show(
								OfflineDataActivity.this, null, "loading", true);
						ringPD.setCancelable(true);

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									Intent in = new Intent(
											getApplicationContext(),
											OfflineQuestionActivity.class);
									in.putExtra(TAG_TEST_ID, test_id);
									in.putExtra(TAG_TEST_NAME, name);
									in.putExtra(TAG_STATUS, tStatus);
									in.putExtra(TAG_TIMELEFT, timeLeft);
									startActivityForResult(in,
											REQUEST_QUESTIONS);
									Thread.sleep(10000);
								} catch (Exception e) {
								}
								ringPD.dismiss();
							}
						}).start();

					} else if (tStatus.equals("View Result")) {

						final ProgressDialog ringPD = ProgressDialog.show(
								OfflineDataActivity.this, null, "loading", true);
						ringPD.setCancelable(true);

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Counts for the finished test are fetched by test id through
									// contact and turned into strings for the Intent extras.
									dbHandler.open();
									contact.setTestId(test_id);
									tot_ques = String.valueOf(dbHandler
											.getContactsCount(contact));

									attempted = String.valueOf(dbHandler
											.getAttemptedCount(contact));

									notAttempted = String.valueOf(dbHandler
											.getNotAttemptedCount(contact));

									correctAnswer = String.valueOf(dbHandler
											.getCorrectCount(contact));

									incorrectAnswer = String.valueOf(dbHandler
											.getInCorrectCount(contact));

									ArrayList<String> qTime = dbHandler
											.getQuestionTime(contact);

									File myFile;
									// The file is looked up under the app's external files
									// directory when checkForexternalStorage allows it, otherwise
									// under internal files, in
									// DownloadedTestsList/<test_id>/jsonData.xdata.
									if (checkForexternalStorage()) {
										myFile = new File(
												getExternalFilesDir(null)
														+ "/DownloadedTestsList/"
														+ test_id
														+ "/jsonData.xdata");
									} else {
										myFile = new File(getFilesDir()
												+ "/DownloadedTestsList/"
												+ test_id
												+ "/jsonData.xdata");
									}

									// creating an inputStream object to use the
									// file, wrapped in an InputStreamReader
									// inside a BufferedReader
									BufferedReader myReader = null;
									FileInputStream fIn = null;
									try {

										fIn = new FileInputStream(myFile);
									} catch (FileNotFoundException e1) {
										e1.printStackTrace();
									}

									// If the file could not be opened, myReader stays null and the
									// read loop is skipped, so the result screen still opens with
									// the counts.
									if (fIn != null) {
										myReader = new BufferedReader(
												new InputStreamReader(fIn));
									}

									try {
										while (myReader != null && (aDataRow = myReader.readLine()) != null) {

											// aBuffer is a field and is not cleared first, so text
											// from earlier reads stays in front of this file's
											// text.
											aBuffer += aDataRow + "\n";
										}

									} catch (IOException e) {
										e.printStackTrace();
									}

									// Saved statically so onActivityResult can build its own
									// Intent for the result screen later.
									context = OfflineDataActivity.this;
									Intent in = new Intent(
											OfflineDataActivity.this,
											OfflineViewResultActivity.class);
									in.putExtra(TAG_TEST_ID, test_id);
									in.putExtra(TAG_TEST_NAME, name);
									in.putExtra(TAG_STATUS, tStatus);
									in.putExtra(TAG_TOTAL_QUES, tot_ques);
									in.putExtra(TAG_ATTEMPTED, attempted);
									in.putExtra(TAG_NOT_ATTEMPTED,
											notAttempted);
									in.putExtra(TAG_CORRECT, correctAnswer);
									in.putExtra(TAG_INCORRECT, incorrectAnswer);
									in.putExtra(TAG_QUESTION_TIME, qTime);
									in.putExtra("PREVIOUS_ACTIVITY", 1);
									dbHandler.close();

									// Here the dialog is dismissed before the next screen starts,
									// unlike the Start and Continue branches, which wait 10
									// seconds.
									ringPD.dismiss();
									startActivityForResult(in, REQUEST_RESULT);
									Thread.sleep(10000);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}).start();
					} else {

						// Any other label opens the questions screen without a request code, so no
						// reload follows.
						Intent in = new Intent(getApplicationContext(),
								OfflineQuestionActivity.class);
						in.putExtra(TAG_TEST_ID, test_id);
						in.putExtra(TAG_TEST_NAME, name);
						in.putExtra(TAG_STATUS, tStatus);
						startActivity(in);
					}

				}

			});

			return convertView;
		}

		/**
		 * Holds the three views of one row for the duration of a single getView call.
		 */
		public class ViewHolder {
			TextView testnameText, downloadedBy;
			Button statusBtn;
		}

	}

}
