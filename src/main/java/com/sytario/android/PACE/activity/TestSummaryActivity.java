/*
 * Shows a score summary for one test, picked by the intent's test id, using two local databases.
 * loadData takes one of two paths. If the offline-sync table has a row for the test, it uses that
 * row's stored marks, rank, percentile and student count. If not, it works out maximum and own
 * marks from the per-question records and shows "N/A" for the class-wide figures. Both paths also
 * set question counts, time taken and negative marks into fields, which onClick later copies into
 * intents and the share text. A successful sync result marks the test as synced and reloads the
 * screen.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is its own click listener, so onClick tells buttons apart by comparing the clicked
 * view with the stored view fields.
 */
public class TestSummaryActivity extends Activity implements View.OnClickListener{
	
	TextView title_tv, yourScore_tv;
	
	String title, testId;
	
	TextView maxMarks_tv, myMarks_tv, totStudent_tv, overallRank_tv, overallPercentile_tv, submittedOn_tv;
	
	/**
	 * Loaded by loadData and kept as strings, because they are both shown on screen and reused in
	 * the share text.
	 */
	String maxMrk, myMarks, totalStudents, overallRank, overallPercentile, submittedOn;
	
	TextView totQues_tv, attemptedQues_tv, un_attemptedQues_tv, correctQues_tv, incorrect_tv,
	negativeMarks_tv, totalTime_tv, timeTaken_tv;
	
	/**
	 * Question counts from dbHandler, turned into strings so they can be passed as intent extras
	 * and shown as-is.
	 */
	String tot_ques, attempted, notAttempted, correctAnswer, incorrectAnswer, testTime;
	
	/**
	 * Opened and closed inside loadData; the unsynced path replaces it with a fresh handler before
	 * querying.
	 */
	DatabaseHandler dbHandler;
	
	TestDBHelper myHelper;
	
	/**
	 * Set in onCreate, replaced by the status callback and after a login result, and handed to the
	 * feed dialog.
	 */
	Session session;
	
	/**
	 * The dialog and its three buttons stay null until showDialog runs, so onClick's comparisons
	 * with them cannot match before then.
	 */
	private AlertDialog mDialog;
	private Button facebookBtn, twitterButton, cancelBtn;
	
	RelativeLayout detailedAnalysis_btn;
	
	ImageView backBtn, shareBtn, syncButton;
	
	
	/**
	 * Extra keys read by the result-viewer and sync activities, so they must match the keys those
	 * screens expect.
	 */
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_TEST_STU_NAME = "stuName";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_STATUS = "status";
	private static final String TAG_STU_ID = "stu_id";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_TIMELEFT = "time_left";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	private static final String TAG_QUESTION_TIME = "question_time";
	private static final String TAG_SYNCED_ON = "synced_on";
	private static final String TAG_CORRECT = "correct_answer", TAG_INCORRECT = "incorrect_answer",
			TAG_ATTEMPTED = "attempted", TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_JSON_DATA = "json_data";
	
	/**
	 * Request codes for startActivityForResult; the login request uses the literal 11 instead.
	 */
	private static final int RESULT_REQUEST = 1;
	private static final int SYNC_REQUEST = 2;
	
	/**
	 * Per-question times in seconds, as strings; each one must parse as an int when loadData sums
	 * them.
	 */
	ArrayList<String> qTime = new ArrayList<String>();
	/**
	 * Minutes as a float, e.g. 150 seconds gives 2.5 and is shown as "2.50".
	 */
	float timeTekenInMin;
	/**
	 * Negative-marking values from the last marking row, with ".0" removed, so "2.0" becomes "2".
	 */
	String nEasyMarks, nMediumMarks, nHardMarks;
	float negativeMarks;
	
	private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
    
    /**
     * Only stores the latest session; the opened and closed branches do nothing.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        this.session = session;

        if (state.isOpened()) {
            
        } else if (state.isClosed()) {
            
        }
    }
	
	
	/**
	 * The layout must be set before findViewById, and loadData runs last because it writes into
	 * the views bound here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_summary_layout);
		
		session = Session.openActiveSession(this, false, callback);
		
		dbHandler = new DatabaseHandler(TestSummaryActivity.this);
		
		myHelper = new TestDBHelper(this);
		
		title = getIntent().getStringExtra("test_name");
		testId = getIntent().getStringExtra("test_id");
		
		title_tv = (TextView) findViewById(R.id.test_summary_title);
		myMarks_tv = (TextView) findViewById(R.id.summary_mymarks_txt);
		maxMarks_tv = (TextView) findViewById(R.id.summary_maxmarks_txt);
		totQues_tv = (TextView) findViewById(R.id.summary_totQues_txt);
		attemptedQues_tv = (TextView) findViewById(R.id.summary_attemptedQues_txt);
		un_attemptedQues_tv = (TextView) findViewById(R.id.summary_unattempted_txt);
		correctQues_tv = (TextView) findViewById(R.id.summary_correctQues_txt);
		incorrect_tv = (TextView) findViewById(R.id.summary_incorrctQues_txt);
		negativeMarks_tv = (TextView) findViewById(R.id.summary_negativemarks_txt);
		totalTime_tv = (TextView) findViewById(R.id.summary_tot_time_txt);
		timeTaken_tv = (TextView) findViewById(R.id.summary_time_takn_txt);
		totStudent_tv = (TextView) findViewById(R.id.summary_tot_stdnt_txt);
		overallRank_tv = (TextView) findViewById(R.id.summary_ovrall_rank_txt);
		overallPercentile_tv = (TextView) findViewById(R.id.summary_ovrall_percntl_txt);
		submittedOn_tv = (TextView) findViewById(R.id.summary_submtdOn_txt);
		yourScore_tv = (TextView) findViewById(R.id.summary_your_score_text);
		
		
		backBtn = (ImageView) findViewById(R.id.test_summary_backBtn);
		shareBtn = (ImageView) findViewById(R.id.test_summary_shareBtn);
		syncButton = (ImageView) findViewById(R.id.test_summary_syncBtn);
		
		detailedAnalysis_btn = (RelativeLayout) findViewById(R.id.detailed_analysis_btn);
		
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		detailedAnalysis_btn.setOnClickListener(this);
		
		// String concatenation shows "null" if the "test_name" extra is missing.
		title_tv.setText(""+title);

		loadData(testId);

	}

	/**
	 * Fills every summary field and view for one test. Each row of the sync cursor overwrites the
	 * same fields, so the last row's values are the ones shown. The finally block closes the
	 * cursor and the handler even if parsing throws.
	 */
	private void loadData(String id) {
		dbHandler.open();
		Cursor c = dbHandler.getOfflineSync(id);
		try {
			// A row in the offline-sync table means server figures exist; otherwise the marks are
			// computed locally.
			if(c != null && c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					
					maxMrk = c.getString(c.getColumnIndex("max_marks"));
					myMarks = c.getString(c.getColumnIndex("my_marks"));
					totalStudents = c.getString(c.getColumnIndex("tot_students"));
					overallRank = c.getString(c.getColumnIndex("overall_rank"));
					overallPercentile = c.getString(c.getColumnIndex("overall_percentile"));
					submittedOn = c.getString(c.getColumnIndex("submitted_On"));
					
					
					Contact contact = new Contact();
					contact.setTestId(id);
					// These counts depend only on the test id, so every loop pass gives the same
					// values.
					tot_ques = String.valueOf(dbHandler.getContactsCount(contact));
					attempted = String.valueOf(dbHandler.getAttemptedCount(contact));
					notAttempted = String.valueOf(dbHandler.getNotAttemptedCount(contact));
					correctAnswer = String.valueOf(dbHandler.getCorrectCount(contact));
					incorrectAnswer = String.valueOf(dbHandler.getInCorrectCount(contact));
					myHelper.open();
					testTime = myHelper.getTotalTime(id);
					myHelper.close();
					
					qTime = dbHandler.getQuestionTime(contact);
					int timeTakenInSec = 0;
					
					// Sums the seconds, e.g. "30", "45" and "75" give 150 seconds, which is 2.5
					// minutes.
					for (int i = 0; i < qTime.size(); i++) {
						timeTakenInSec += Integer.parseInt(qTime.get(i));
					}
					
					timeTekenInMin = (float)timeTakenInSec / (float)60;
					
					// Only the last row of the marking cursor survives, because each pass
					// overwrites all three strings.
					Cursor nCur = dbHandler.getNegativeMarking(id);
					try {
						if (nCur != null && nCur.moveToFirst()) {
							for (;!nCur.isAfterLast();nCur.moveToNext()) {
								// Marking Scheme
								nEasyMarks = nCur.getString(nCur.getColumnIndex("negativeEasy"));
								if(nEasyMarks.contains(".0")) {
									nEasyMarks = nEasyMarks.replace(".0", "");
									nEasyMarks = nEasyMarks.trim();
								}
								nMediumMarks = nCur.getString(nCur.getColumnIndex("negativeMedium"));
								if(nMediumMarks.contains(".0")) {
									nMediumMarks = nMediumMarks.replace(".0", "");
									nMediumMarks = nMediumMarks.trim();
								}
								nHardMarks = nCur.getString(nCur.getColumnIndex("negativeHard"));
								if(nHardMarks.contains(".0")) {
									nHardMarks = nHardMarks.replace(".0", "");
									nHardMarks = nHardMarks.trim();
								}
							}
						}
					} finally {
						nCur.close();
					}
					
					// Any minus sign makes the shown marks "0", so a negative total is displayed
					// as zero.
					if (myMarks.contains("-")) {
						myMarks = "0";
					}
					
					// Set data
					maxMarks_tv.setText(maxMrk);
					myMarks_tv.setText(myMarks);
					totStudent_tv.setText(totalStudents);
					overallRank_tv.setText(overallRank);
					overallPercentile_tv.setText(overallPercentile);
					submittedOn_tv.setText(submittedOn);
					totQues_tv.setText(tot_ques);
					attemptedQues_tv.setText(attempted);
					un_attemptedQues_tv.setText(notAttempted);
					correctQues_tv.setText(correctAnswer);
					incorrect_tv.setText(incorrectAnswer);
					timeTaken_tv.setText(String.format("%.2f", timeTekenInMin));
					totalTime_tv.setText(testTime);
					// Adds the three marking values, e.g. "1", "0.5" and "2" give 3.5, which is
					// displayed as "3.5".
					negativeMarks = Float.parseFloat(nEasyMarks) + Float.parseFloat(nMediumMarks) + Float.parseFloat(nHardMarks);
					negativeMarks_tv.setText(""+negativeMarks);
					yourScore_tv.setText("Your score: "+myMarks+"/"+maxMrk);
					
					c.moveToNext();
				}
				dbHandler.close();
			} else {
				// Without synced data, the marks come from the per-question records, and the
				// rank-related fields have no source, so they show "N/A".
				maxMrk = calculateMaxMarksForUnSyncedTets(id);
				myMarks = calculateMyMarksForUnSyncedTets(id);
				submittedOn = getSubmittedDateForUnSyncedTests(id);
				totalStudents = "N/A";
				overallRank = "N/A";
				overallPercentile = "N/A";
				
				// The earlier handler was already opened at the start of loadData; this new
				// instance is the one that the queries below and the finally block use.
				dbHandler = new DatabaseHandler(this);
				dbHandler.open();
				
				Contact contact = new Contact();
				contact.setTestId(id);
				
				// Get Counts
				tot_ques = String.valueOf(dbHandler.getContactsCount(contact));
				attempted = String.valueOf(dbHandler.getAttemptedCount(contact));
				notAttempted = String.valueOf(dbHandler.getNotAttemptedCount(contact));
				correctAnswer = String.valueOf(dbHandler.getCorrectCount(contact));
				incorrectAnswer = String.valueOf(dbHandler.getInCorrectCount(contact));
				
				// Get time
				qTime = dbHandler.getQuestionTime(contact);
				myHelper.open();
				testTime = myHelper.getTotalTime(id);
				myHelper.close();
				
				int timeTakenInSec = 0;
				for (int i = 0; i < qTime.size(); i++) {
					timeTakenInSec += Integer.parseInt(qTime.get(i));
				}
				
				timeTekenInMin = (float)timeTakenInSec / (float)60;
				
				Cursor nCur = dbHandler.getNegativeMarking(id);
				try {
					if (nCur != null && nCur.moveToFirst()) {
						for (;!nCur.isAfterLast();nCur.moveToNext()) {
							// Marking Scheme
							nEasyMarks = nCur.getString(nCur.getColumnIndex("negativeEasy"));
							if(nEasyMarks.contains(".0")) {
								nEasyMarks = nEasyMarks.replace(".0", "");
								nEasyMarks = nEasyMarks.trim();
							}
							nMediumMarks = nCur.getString(nCur.getColumnIndex("negativeMedium"));
							if(nMediumMarks.contains(".0")) {
								nMediumMarks = nMediumMarks.replace(".0", "");
								nMediumMarks = nMediumMarks.trim();
							}
							nHardMarks = nCur.getString(nCur.getColumnIndex("negativeHard"));
							if(nHardMarks.contains(".0")) {
								nHardMarks = nHardMarks.replace(".0", "");
								nHardMarks = nHardMarks.trim();
							}
						}
					}
				} finally {
					nCur.close();
				}
				
				if (myMarks.contains("-")) {
					myMarks = "0";
				}
				
				// Set Data
				maxMarks_tv.setText(maxMrk);
				myMarks_tv.setText(myMarks);
				totStudent_tv.setText(totalStudents);
				overallRank_tv.setText(overallRank);
				overallPercentile_tv.setText(overallPercentile);
				submittedOn_tv.setText(submittedOn);
				totQues_tv.setText(tot_ques);
				attemptedQues_tv.setText(attempted);
				un_attemptedQues_tv.setText(notAttempted);
				correctQues_tv.setText(correctAnswer);
				incorrect_tv.setText(incorrectAnswer);
				timeTaken_tv.setText(String.format("%.2f", timeTekenInMin));
				totalTime_tv.setText(testTime);
				// If no marking row was read, at least one string is null and the negative total
				// falls back to 0.
				negativeMarks = (nEasyMarks == null || nMediumMarks == null || nHardMarks == null) ? 0 : Float.parseFloat(nEasyMarks) + Float.parseFloat(nMediumMarks) + Float.parseFloat(nHardMarks);
				negativeMarks_tv.setText(""+negativeMarks);
				yourScore_tv.setText("Your score: "+myMarks+"/"+maxMrk);
				
				dbHandler.close();
			}
		} finally {
			c.close();
			dbHandler.close();
		}
	}

	/**
	 * The checks are separate ifs rather than else-ifs, but a click matches at most one view.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
		if (v == shareBtn) {
			showDialog();
		}
		// Passes the loaded counts and the per-question time list to the result viewer, then
		// finishes this screen right after starting it.
		if (v == detailedAnalysis_btn) {
			Intent in = new Intent(TestSummaryActivity.this, OfflineViewResultActivity.class);
			in.putExtra(TAG_TEST_ID, testId);
			in.putExtra(TAG_TEST_NAME, title);
			in.putExtra(TAG_STATUS, "View Result");
			in.putExtra(TAG_TOTAL_QUES, tot_ques);
			in.putExtra(TAG_ATTEMPTED, attempted);
			in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
			in.putExtra(TAG_CORRECT, correctAnswer);
			in.putExtra(TAG_INCORRECT, incorrectAnswer);
			in.putExtra(TAG_QUESTION_TIME, qTime);
			in.putExtra("PREVIOUS_ACTIVITY", "2");
			dbHandler.close();
			startActivityForResult(in, RESULT_REQUEST);
			finish();
		}
		// Closes the share dialog first. A non-empty stored access token opens a feed dialog with
		// the full summary; otherwise the login screen is started with request code 11.
		if (v == facebookBtn) {
			mDialog.dismiss();	
			if (FragmentUtils.getPrefString(TestSummaryActivity.this, "AccessToken").length() != 0) {
				
				// Concatenation puts "null" in place of any field loadData left unset.
				String description = "My Marks: "+myMarks+", "+"Maximum marks: "+maxMrk+", "+"Total Questions: "+tot_ques+", "+"Attempted Questions: "+attempted
						+", "+"Unattempted Questions: "+notAttempted+", "+"Correct Ans: "+correctAnswer+", "
						+"Incorrect Ans: "+incorrectAnswer+", "+"Negative Marks: "+negativeMarks+", "
						+"Total time: "+testTime+", "+"Total Students: "+totalStudents+", "+"Overall Rank: "+overallRank
						+", "+"Overall Percentile: "+overallPercentile+", "+"Submitted On: "+submittedOn;
				
				Bundle params = new Bundle();
				
				params.putString("name", "Apex Coaching Center");
				params.putString("caption", "Score card for " + title);
				params.putString("description", description);
				
				params.putString("link", "https://play.google.com/store/apps/details?id=com.sytario.android.PACE");
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(TestSummaryActivity.this,
						session, params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {
							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								// The toast shows on every completion; the values and error
								// arguments are not checked.
								Toast.makeText(getApplicationContext(), "Your Test Summary has been shared on your facebook successfully !!", Toast.LENGTH_LONG).show();
							}

						}).build();
				feedDialog.show();
			} else {
				// call facebook login intent
				Intent intent = new Intent(TestSummaryActivity.this, FacebookLogin.class);
				intent.putExtra("previous_activity", "TestSummary");
				startActivityForResult(intent, 11);
			}
		}
		if (v == twitterButton) {
			mDialog.dismiss();
		}
		if (v == cancelBtn) {
			mDialog.dismiss();
		}
		// Starts the sync flow; the result comes back through onActivityResult with SYNC_REQUEST.
		if (v == syncButton) {
			syncTestResult();
		}
	}

	/**
	 * Takes stu_id from the last row of the test record, or leaves it null when there are no rows,
	 * then starts the sync screen with the student and test ids.
	 */
	private void syncTestResult() {
		String stu_id = null;
		myHelper.open();
		Cursor c = myHelper.getTest(testId);
		try {
			if (c != null) {
				c.moveToFirst();
				for (;!c.isAfterLast();c.moveToNext()) {
					stu_id = c.getString(c.getColumnIndex("stu_id"));
				}
			}
		} finally {
			c.close();
		}
		
		Intent sync = new Intent(TestSummaryActivity.this, SyncResultWithoutGivenTestIdActivity.class);
		sync.putExtra(TAG_STU_ID, stu_id);
		sync.putExtra(TAG_TEST_ID, testId);
		startActivityForResult(sync, SYNC_REQUEST);
	}
	
	
	/**
	 * Handles results from three flows: the result viewer (code 1), Facebook login (code 11) and
	 * sync (SYNC_REQUEST).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 equals RESULT_REQUEST; on OK it opens the result viewer again, marked as synced.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent in = new Intent(TestSummaryActivity.this, OfflineViewResultActivity.class);
			in.putExtra("synced", "yes");
			in.putExtra(TAG_TEST_ID, testId);
			in.putExtra(TAG_TEST_NAME, title);
			in.putExtra(TAG_STATUS, "View Result");
			in.putExtra(TAG_TOTAL_QUES, tot_ques);
			in.putExtra(TAG_ATTEMPTED, attempted);
			in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
			in.putExtra(TAG_CORRECT, correctAnswer);
			in.putExtra(TAG_INCORRECT, incorrectAnswer);
			in.putExtra(TAG_QUESTION_TIME, qTime);
			startActivityForResult(in, RESULT_REQUEST);
		}
		// After login it reopens the active session and posts a shorter description holding only
		// the title and marks.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			session = Session.openActiveSession(this, false, callback);
			Toast.makeText(this, session.getAccessToken(), Toast.LENGTH_LONG).show();
			if (FragmentUtils.getPrefString(TestSummaryActivity.this, "AccessToken").length() != 0) {
				String description = "Score card for "+title+":"+"\r\n My Marks: "+myMarks;
				
				Bundle params = new Bundle();
				params.putString("name", "Apex Coaching Center");
				params.putString("description", description);
				
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(TestSummaryActivity.this,
						session, params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {
							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
							}

						}).build();
				feedDialog.show();
			}
		}
		// The date uses the device's locale date format and is stored together with the "yes"
		// flag. loadData then rebuilds the screen from the updated data.
		if (requestCode == SYNC_REQUEST && resultCode == RESULT_OK) {
			Date d = new Date();
			String date = (String) DateFormat.getDateFormat(getApplicationContext()).format(d).toString();
			
			// Mark the test as synced
			myHelper.open();
			myHelper.updateSync(testId, "yes", date);
			loadData(testId);
		}
	}


	/**
	 * Builds and shows the share dialog, then binds its buttons to this listener. Each call
	 * replaces mDialog and the three button fields.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TestSummaryActivity.this);

		LayoutInflater inflater = TestSummaryActivity.this
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.share_options_dialog, null);
		builder.setView(view);

		mDialog = builder.create();
		mDialog.show();

		facebookBtn = (Button) view
				.findViewById(R.id.share_fb_button);
		facebookBtn.setOnClickListener(this);
		twitterButton = (Button) view
				.findViewById(R.id.share_twitter_button);
		twitterButton.setOnClickListener(this);
		cancelBtn = (Button) view
				.findViewById(R.id.cancel_share_button);
		cancelBtn.setOnClickListener(this);

	}
	
	/**
	 * Adds up questions_marks over every question record for the test. It returns null when no
	 * cursor is taken, i.e. when getSdCardState is true.
	 */
	private String calculateMaxMarksForUnSyncedTets(String testId) {
		Cursor cur = null;
		float qMrks;
		float maxMarks = 0.0f;
		// Get records from SQLite db
		if (!FragmentUtils.getSdCardState()) {
			cur = dbHandler.getQuesRecordList(testId);
		}
		try {
			if (cur != null) {
				// An empty cursor is already after the last row, so the total stays 0 and "0" is
				// returned.
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String right = cur.getString(cur.getColumnIndex("rightOption"));
					String choose = cur.getString(cur.getColumnIndex("option_choose"));
					String ques_marks = cur.getString(cur.getColumnIndex("questions_marks"));
					qMrks = Float.parseFloat(ques_marks);
					maxMarks = maxMarks + qMrks;
					
					cur.moveToNext();
				}
				
				// Drop the last three characters (decimal separator and two decimals)
				String s = String.format("%.2f", maxMarks);
				Log.d("MAX_MARK", s);
				char[] marksVal = s.toCharArray();
				s = "";
				for (int i=0; i<(marksVal.length-3); i++) {
					s += marksVal[i];
				}
				
				Log.d("MAX_MARK", s);
				
				return s;
			} else {
				return null;
			}
		} finally {
			if (cur != null)
				cur.close();
		}
	}
	
	/**
	 * Scores the user's answers from the question records. A case-insensitive match with
	 * rightOption adds the question's marks. A non-empty wrong choice subtracts the size of
	 * questions_negativemarks. An empty choice adds nothing. It returns null when no cursor is
	 * taken.
	 */
	private String calculateMyMarksForUnSyncedTets(String testId) {
		Cursor cur = null;
		float qNegativeMarks, qMrks;
		float myMarks = 0.0f;
		float negativeValue;
		// Get records from SQLite db
		if (!FragmentUtils.getSdCardState()) {
			cur = dbHandler.getQuesRecordList(testId);
		}
		try {
			if (cur != null) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					String right = cur.getString(cur.getColumnIndex("rightOption"));
					String choose = cur.getString(cur.getColumnIndex("option_choose"));
					String ques_marks = cur.getString(cur.getColumnIndex("questions_marks"));
					qMrks = Float.parseFloat(ques_marks);
					String ques_negativemarks = cur.getString(cur.getColumnIndex("questions_negativemarks"));
					qNegativeMarks = Float.parseFloat(ques_negativemarks);
					
					
					// Example with marks "4" and negative marks "-1": choosing "a" when the answer
					// is "A" adds 4, choosing "B" subtracts 1, and an empty choice changes
					// nothing.
					if (right.equalsIgnoreCase(choose)) {
						myMarks = myMarks + qMrks;
					} else if (!right.equals(choose) && !choose.equals("")) {
						float negativeRate = qNegativeMarks/100;
						negativeValue = negativeRate * qMrks;
						// The minus sign is removed so that both "-1" and "1" deduct 1.
						myMarks = myMarks - Float.parseFloat(ques_negativemarks.replace("-", "").trim());
					}
					
					cur.moveToNext();
				}
				
				// The total is clamped at zero, so many wrong answers never give a negative score.
				if (myMarks < 0) {
					myMarks = 0.0f;
				}
				
				// Drop the last three characters (decimal separator and two decimals)
				String s = String.format("%.2f", myMarks);
				Log.d("MY_MARK", s);
				char[] marksVal = s.toCharArray();
				s = "";
				for (int i=0; i<(marksVal.length-3); i++) {
					s += marksVal[i];
				}
				
				Log.d("MY_MARK", s);
				
				return s;
				
			} else {
				return null;
			}
		} finally {
			if (cur != null)
				cur.close();
		}
	}
	
	/**
	 * Returns submitted_on from the last row of the test record, or null when there are no rows;
	 * it opens myHelper and closes it before returning.
	 */
	private String getSubmittedDateForUnSyncedTests(String testid) {
		myHelper.open();
		String submitted_On = null;
		Cursor mTest = myHelper.getTest(testid);
		try {
			if (mTest != null) {
				mTest.moveToFirst();
				for (;!mTest.isAfterLast();mTest.moveToNext()) {
					submitted_On = mTest.getString(mTest.getColumnIndex("submitted_on"));
				}
			}
		} finally {
			mTest.close();
		}
		myHelper.close();
		return submitted_On;
	}

}
