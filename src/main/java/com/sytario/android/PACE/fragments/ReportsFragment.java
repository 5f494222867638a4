/*
 * Shows completed tests as report rows grouped under package tabs. onCreateView opens both
 * database helpers and calls loadData. loadData keeps tests with status "c" and collects their
 * distinct package names, then fills marks and dates lists by the same index as testlist, sets the
 * adapter and adds one tab button per package. Marks come from the offline-sync table when it has
 * rows for a test; otherwise they are recomputed from the stored question records, and the submit
 * date is read from the test table. Selecting a tab filters the three current lists the adapter
 * reads and records the package in DashboardActivityData, and tapping a row opens
 * TestSummaryActivity for that test.
 */
package com.sytario.android.PACE.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.TestSummaryActivity;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportsFragment extends Fragment implements OnItemClickListener {
	
	ListView mListView;
	AdapterReportList adapter;
	
	LinearLayout tabLayout;
	
	DatabaseHandler dbHandler;
	TestDBHelper myHelper;
	
	/**
	 * Parallel lists: entry i of marksList and datesList belongs to testlist entry i.
	 * populateListData and setCurrentPackageList rely on this when they copy by index.
	 */
	ArrayList<String> datesList = new ArrayList<String>();
	ArrayList<String> marksList = new ArrayList<String>();
	ArrayList<String> packagesList = new ArrayList<String>();
	
	/**
	 * Filtered copies that the adapter reads; each one is replaced as a whole whenever a package
	 * is selected.
	 */
	ArrayList<String> datesList_current = new ArrayList<String>();
	ArrayList<String> marksList_current = new ArrayList<String>();
	
	/**
	 * Tab buttons in packagesList order, so a button's index equals its package's index.
	 */
	ArrayList<Button> buttonsList = new ArrayList<Button>();
	
	private ArrayList<HashMap<String, String>> testlist;
	private ArrayList<HashMap<String, String>> testlist_current;

	HashMap<String, String> map;
	HashMap<String, String> qMap;
	
	Cursor cur, cursor;
	Contact contact;
	
	protected String attempted, correctAnswer, incorrectAnswer, notAttempted;
	protected String aDataRow, aDataRow2, tot_ques;

	protected int REQUEST_RESULT = 1;
	
	/**
	 * Keys for each test's HashMap; TAG_STATUS and TAG_PACKAGE_NAME also name cursor columns in
	 * loadData.
	 */
	private static final String TAG_TEST_STU_NAME = "stuName";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_SYNCED_ON = "synced_on";
	private static final String TAG_STATUS = "status";
	private static final String TAG_JSON_DATA = "json_data";
	private static final String TAG_TEST_ISSYNC = "isSynced";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_PACKAGE_NAME = "package_name";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	private static final String TAG_TIMELEFT="time_left";
	private static final String TAG_QUESTION_TIME = "question_time";

	private static final int MY_TESTS_FRAGMENT = 3;
	private static final int RESULT_REQUEST = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.reports_fragment, container, false);
		
		// Both helpers stay open for loadData; getSubmittedDateForUnSyncedTests reopens and closes
		// myHelper on its own.
		dbHandler = new DatabaseHandler(getActivity());
		dbHandler.open();
		
		myHelper = new TestDBHelper(getActivity());
		myHelper.open();
		
		contact = new Contact();
		testlist = new ArrayList<HashMap<String, String>>();
		
		tabLayout = (LinearLayout) v.findViewById(R.id.reports_tab_layout);
		
		mListView = (ListView) v.findViewById(R.id.reports_listview);
		mListView.setOnItemClickListener(this);
		
		// Runs after mListView and tabLayout are found, since loadData sets the adapter and adds
		// the tab buttons.
		loadData();
		
		return v;
	}
	
	public void loadData() {
		
		cursor = myHelper.getTestlist();
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				map = new HashMap<String, String>();
				String status = cursor.getString(cursor.getColumnIndex(TAG_STATUS));
				String packageName = cursor.getString(cursor.getColumnIndex(TAG_PACKAGE_NAME));
				
				// Only rows with status "c" are kept. packagesList holds each package once, in the
				// order first seen, which becomes the tab order.
				if (status.equals("c")) {
					
					if (!packagesList.contains(packageName)) {
						packagesList.add(packageName);
					}
					
					map.put(TAG_TEST_ID, cursor.getString(cursor.getColumnIndex("test_id")));
					map.put(TAG_TEST_NAME, cursor.getString(cursor.getColumnIndex("test_name")));
					map.put(TAG_TEST_STU_NAME, cursor.getString(cursor.getColumnIndex("stu_name")));
					map.put(TAG_SYNCED_ON, cursor.getString(cursor.getColumnIndex("synced_on")));
					map.put(TAG_TEST_ISSYNC, cursor.getString(cursor.getColumnIndex("isSynced")));	
					map.put(TAG_PACKAGE_NAME, packageName);	
					testlist.add(map);
					
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		System.out.println("Package List Size:" + packagesList.size());
		System.out.println("Test List Size:" + testlist.size());
		
		// With no completed tests the adapter is never set and no tabs are added, so
		// addPackageNameTab never reads a first button that does not exist.
		if (testlist.size() > 0) {
			getMarksFromDB();
			populateListData();
		
			addPackageNameTab();
		}
	}
	/**
	 * Method to get my marks and max marks from DB, also to get submitted date
	 */
	public void getMarksFromDB() {
		
		for (int i=0; i<testlist.size(); i++) {
			// Each sync row found appends one marks entry and one date entry, so the lists stay
			// aligned with testlist when a test has exactly one row.
			Cursor offSync = dbHandler.getOfflineSync(testlist.get(i).get(TAG_TEST_ID));
			try {
				if (offSync != null && offSync.getCount() > 0) {
					offSync.moveToFirst();
					while (offSync.isAfterLast() == false) {
						String maxMrk = offSync.getString(offSync.getColumnIndex("max_marks"));
						String myMarks = offSync.getString(offSync.getColumnIndex("my_marks"));
						String submittedOn = offSync.getString(offSync.getColumnIndex("submitted_On"));
						
						Log.i("REPORT MY MARKS", "My marks: " + myMarks);
						// A mark containing a minus sign is shown as zero; for example "-2.5" with
						// max "10" gives "0/10".
						if(myMarks.contains("-")){
							myMarks = "0";
						}
						marksList.add(myMarks + "/" + maxMrk);
						datesList.add(submittedOn);
						
						offSync.moveToNext();
					}
				} else {
					Log.d("Cursor dont have row", "Null");
					// Without sync rows the score is recomputed from question records. If
					// FragmentUtils.getSdCardState() returns true, both helpers return null and
					// string concatenation makes the entry "null/null".
					String maxMrk = calculateMaxMarksForUnSyncedTets(testlist.get(i).get(TAG_TEST_ID));
					String myMarks = calculateMyMarksForUnSyncedTets(testlist.get(i).get(TAG_TEST_ID));
					String submittedOn = getSubmittedDateForUnSyncedTests(testlist.get(i).get(TAG_TEST_ID));
					
					marksList.add(myMarks + "/" + maxMrk);
					datesList.add(submittedOn);
				}
			} finally {
				offSync.close();
			}
		}
	}
	/**
	 * Method to populate list view data for reports
	 */
	public void populateListData() {
		testlist_current = new ArrayList<HashMap<String,String>>();
		marksList_current = new ArrayList<String>();
		datesList_current = new ArrayList<String>();
		
		for (int i=0; i<testlist.size(); i++) {
			String pkgName = testlist.get(i).get(TAG_PACKAGE_NAME);
			Log.d("PKG NM", pkgName+" i="+i);
			// loadData added every package in testlist to packagesList, so this copies all rows;
			// addPackageNameTab then narrows the list to the first package.
			if (packagesList.contains(pkgName)) {
				testlist_current.add(testlist.get(i));
				marksList_current.add(marksList.get(i));
				datesList_current.add(datesList.get(i));
			}
		}
		// The adapter reads the _current fields directly, so later filtering only swaps them and
		// notifies.
		adapter = new AdapterReportList();
		mListView.setAdapter(adapter);
	}
	
	public void setCurrentPackageList(String packageName) {
		testlist_current = new ArrayList<HashMap<String,String>>();
		marksList_current = new ArrayList<String>();
		datesList_current = new ArrayList<String>();
		
		for (int i=0; i<testlist.size(); i++) {
			String pkgName = testlist.get(i).get(TAG_PACKAGE_NAME);
			// Matching ignores case, so packages that differ only in case share a tab.
			if (pkgName.equalsIgnoreCase(packageName)) {
				testlist_current.add(testlist.get(i));
				marksList_current.add(marksList.get(i));
				datesList_current.add(datesList.get(i));
			}
		}
		// Needs populateListData to have set adapter first.
		adapter.notifyDataSetChanged();
	}
	
	public void addPackageNameTab() {
		for (int i=0; i<packagesList.size(); i++) {
			Button btn = new Button(getActivity());
			btn.setTextSize(11);
			btn.setText(packagesList.get(i));
			if (i == 0) {
				btn.setBackgroundResource(R.drawable.tab_white_bg);
				btn.setTextColor(Color.BLACK);
			} else {
				btn.setBackgroundResource(R.drawable.tab_black_button);
				btn.setTextColor(Color.WHITE);
			}
			tabLayout.addView(btn);
			buttonsList.add(btn);
		}
		// The first tab starts selected, which matches the white style given to index 0 above.
		DashboardActivityData.setPackage_name(buttonsList.get(0).getText().toString());
		for (int j=0; j<buttonsList.size(); j++) {
			final int index=j;
			// Each pass filters to the first package again, so the result is the same however many
			// buttons there are.
			setCurrentPackageList(buttonsList.get(0).getText().toString());
			buttonsList.get(j).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// index is captured per button, so a click filters to that button's package
					// and restyles every tab, leaving only the clicked one white.
					setCurrentPackageList(buttonsList.get(index).getText().toString());
					DashboardActivityData.setPackage_name(buttonsList.get(index).getText().toString());
					for (int k=0; k<buttonsList.size(); k++) {
						if(index == k){
							buttonsList.get(k).setBackgroundResource(R.drawable.tab_white_bg);
							buttonsList.get(k).setTextColor(Color.BLACK);
						}
						else{
							buttonsList.get(k).setBackgroundResource(R.drawable.tab_black_button);
							buttonsList.get(k).setTextColor(Color.WHITE);
						}
					}
				}
			});
		}
	}

	public class AdapterReportList extends BaseAdapter {

		public AdapterReportList () {
		}
		
		@Override
		public int getCount() {
			return testlist_current.size();
		}
		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position; onItemClick reads testlist_current
			// by position instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call and the three TextViews are looked up again, so a
			// recycled convertView only saves the inflation.
			ViewHolder holder = new ViewHolder();

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_list_row_item, null, false);
				Log.i("NULL", position + "");
			} else {
				Log.i("NOTnull", position + "");
			}
			holder.nameText = (TextView) convertView.findViewById(R.id.dashboard_list_nameText);
			holder.marksText = (TextView) convertView.findViewById(R.id.dashboard_list_marksText);
			holder.dateText = (TextView) convertView.findViewById(R.id.dashboard_list_dateText);

			holder.nameText.setText(testlist_current.get(position).get(TAG_TEST_NAME));
			holder.marksText.setText(marksList_current.get(position));
			holder.dateText.setText(datesList_current.get(position));

			return convertView;
		}

		public class ViewHolder {

			TextView nameText, marksText, dateText;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), TestSummaryActivity.class);
		// position indexes the filtered list, so the extras describe the row as shown under the
		// current tab.
		intent.putExtra("test_name", testlist_current.get(position).get(TAG_TEST_NAME));
		intent.putExtra("test_id", testlist_current.get(position).get(TAG_TEST_ID));
		getActivity().startActivity(intent);

	}
	private String calculateMaxMarksForUnSyncedTets(String testId){
		float maxMarks=0;String s = null;
		Cursor cur = null;
		// Question records are queried only when getSdCardState() returns false; otherwise s stays
		// null.
		if(!FragmentUtils.getSdCardState()){
			cur = dbHandler.getQuesRecordList(testId);
		}

	if (cur != null) {
		try {
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				String right = cur.getString(cur.getColumnIndex("rightOption"));
				String choose = cur.getString(cur.getColumnIndex("option_choose"));
				String ques_marks = cur.getString(cur
						.getColumnIndex("questions_marks"));
				float qMrks = Float.parseFloat(ques_marks);
				// Max marks is the sum of questions_marks over all question rows; an empty cursor
				// gives "0".
				maxMarks = maxMarks + qMrks;
				cur.moveToNext();
			}
			// Formatting to two decimals and then dropping the last three characters keeps the
			// whole part of the rounded value: 37.5 gives "37.50" and then "37", while 37.996
			// gives "38.00" and then "38".
			String s1 = String.format("%.2f", maxMarks);
			Log.d("MAX_MARK", s1);
			char[] marksVal = s1.toCharArray();
			s = "";
			// drop the decimal separator and the two decimals
			for (int i = 0; i < (marksVal.length - 3); i++) {
				s = s + marksVal[i];
			}
			Log.d("MAX_MARK", s);
		} finally{
			cur.close();	
		}
	}
	return s;
	}
	private String calculateMyMarksForUnSyncedTets(String testId){
		float myMarks=0;String s = null;
		Cursor cur = null;
		if(!FragmentUtils.getSdCardState()){
			cur = dbHandler.getQuesRecordList(testId);
		}
		if(cur != null){
			try {
				cur.moveToFirst();
				while(cur.isAfterLast() == false)
				{
					String right = cur.getString(cur.getColumnIndex("rightOption"));
					String choose = cur.getString(cur.getColumnIndex("option_choose"));
					String ques_marks = cur.getString(
							cur.getColumnIndex("questions_marks"));
					float qMrks = Float.parseFloat(ques_marks);
					String ques_negativemarks = cur.getString(cur
							.getColumnIndex("questions_negativemarks"));
					float qNegativeMarks = Float.parseFloat(ques_negativemarks);
					// A choice equal to the right option, ignoring case, earns the question's
					// marks. With 4 marks per question, three right answers give 12.
					if(right.equalsIgnoreCase(choose)){
						myMarks = myMarks + qMrks;
					}
					else
					{
						// Any other non-empty choice loses the absolute value of the negative
						// mark, and an empty choice changes nothing. With negative mark "-1",
						// adding two wrong answers to the example above gives 12 - 2 = 10.
						if((!right.equals(choose)) && (!choose.equals(""))){
							float x = qNegativeMarks/100;
							float f = x*qMrks;
							myMarks = myMarks
									- Float.parseFloat(ques_negativemarks
											.replace("-", "").trim());
						}
					}
					cur.moveToNext();
					}
					// A negative total is shown as 0; for example, one right and five wrong
					// answers in the example above give -1, which is shown as 0.
					if(myMarks < 0){
						myMarks=0;
					}
				// The same truncation as for max marks applies, so 10.5 gives "10".
				String s1 = String.format("%.2f", myMarks);
				Log.d("MY_MARK", s1);
				char[] marksVal = s1.toCharArray();
				s = "";
				// drop the decimal separator and the two decimals
				for (int i = 0; i < (marksVal.length - 3); i++) {
					s = s + marksVal[i];
				}
				Log.d("MY_MARK", s);
			} finally {
				cur.close();
			}
		}
		 return s;
	}
	private String getSubmittedDateForUnSyncedTests(String testid){
		String submitted_On = null;
		// myHelper is reopened here and closed at the end, so each call leaves it closed.
		myHelper.open();
		Cursor mTest = myHelper.getTest(testid);

		if (mTest != null) {
			try {
				mTest.moveToFirst();
				// If several rows match, the last row's submitted_on wins; with no rows the result
				// stays null.
				while (mTest.isAfterLast() == false) {
					submitted_On = mTest.getString(mTest
							.getColumnIndex("submitted_on"));
					mTest.moveToNext();
				}
			} catch (Throwable e) {
				mTest.close();
				throw e;
			}
		}
		mTest.close();
		myHelper.close();
		return submitted_On;
	}
}
