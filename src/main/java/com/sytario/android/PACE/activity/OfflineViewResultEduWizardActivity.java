/*
 * Lists the tests held by TestDBHelper. When a row's button is pressed, it reads that test's
 * counts from DatabaseHandler on a worker thread and opens OfflineViewResultActivity with them.
 * onCreate builds the views and calls loadData, which turns each cursor row into a string map in
 * testlist, and TestListAdapter binds those maps to list rows. The button handler stores the
 * chosen test and its counts in activity fields, and onActivityResult reads the same fields to
 * reopen the result screen with a synced flag. Both helpers are opened in onResume and closed in
 * onPause, and the worker thread opens and closes dbHandler on its own.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

public class OfflineViewResultEduWizardActivity extends Activity implements View.OnClickListener{
	DatabaseHandler dbHandler;	
	QuestionDetailPOJO quesObj;
	HashMap<String, String> map;
	HashMap<String, String> qMap;
	String test_id,tot_ques;
	/**
	 * Holds one map per listed test, keyed by the TAG_ constants. The adapter's row count and each
	 * row's text are read from this list by index.
	 */
	private ArrayList<HashMap<String, String>> testlist;
	private static final String TAG_TEST_ID="testid";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_STATUS="status";
	private static final String TAG_SYNCED_ON="synced_on"; 
	private static final String TAG_JSON_DATA="json_data";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_ATTEMPTED="attempted";
	private static final String TAG_NOT_ATTEMPTED="notAttempted";
	private static final String TAG_CORRECT="correct_answer";
	private static final String TAG_INCORRECT="incorrect_answer";
	private static final String TAG_TIMELEFT="time_left";
	private static final String TAG_QUESTION_TIME="question_time";
	TestDBHelper myHelper; 
	String testid,status,testname,timeLeft;
	String attempted,notAttempted,correctAnswer,incorrectAnswer;
	Cursor cur;
	String name,tStatus;
	Button backButton,homeButton;
	TextView title;
	Contact contact;
	/**
	 * Request code passed to every startActivityForResult call here. onActivityResult compares it
	 * against the literal 1, so the two must stay equal.
	 */
	private static final int RESULT_REQUEST=1;
	/**
	 * Per-question times from dbHandler.getQuestionTime, forwarded unchanged as the question_time
	 * extra.
	 */
	ArrayList<String> qTime = new ArrayList<String>();
	private static final String TAG_TEST_STU_NAME="stuName";
	Cursor cursor;
	File myFile,jsonFile;
	String aDataRow = "";
	/**
	 * Collects file text line by line with a newline after each line. It is a field that is only
	 * ever appended to, so each read adds to the text of earlier reads.
	 */
	String aBuffer = "";
	String result,s;
	private ArrayList<HashMap<String, String>> quesList;
	private static final String TAG_QUESTION_REPORT="question_report";
	private static final String TAG_QUESTION_REPORT_HASHMAP="question_report_hashmap";
	private ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result_dashboard);
		
		title = (TextView)findViewById(R.id.dashboard_title_textView);
		title.setText("Offline Test List");
		dbHandler=new DatabaseHandler(this);
		contact=new Contact();
		myHelper = new TestDBHelper(this);
		dbHandler.open();
		backButton=(Button)findViewById(R.id.dashboard_back_button);
		backButton.setOnClickListener(this);
		
		homeButton=(Button)findViewById(R.id.dashboard_home_button);
		homeButton.setOnClickListener(this);
		
		testlist = new ArrayList<HashMap<String, String>>();
		lv = (ListView) findViewById(R.id.dashboard_listView);
		
		loadData();
	}
	
	public void loadData()
	{

		// Each row must supply status, test_id, test_name, stu_name and synced_on columns, because
		// getColumnIndex looks them up by name on every row.
		cursor=myHelper.getTestlist(); 
		if(cursor != null)
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				status= cursor.getString(cursor.getColumnIndex("status"));
				// s is a field and is assigned only for status "c", so a row with any other status
				// carries whatever value s already holds.
				if(status.equals("c"))
				{
					s = "View Result";
				}
				map = new HashMap<String, String>();
				map.put(TAG_TEST_ID, cursor.getString(cursor.getColumnIndex("test_id"  )));
				map.put(TAG_TEST_NAME,cursor.getString(cursor.getColumnIndex("test_name")));
				map.put(TAG_TEST_STU_NAME,cursor.getString(cursor.getColumnIndex("stu_name")));
				map.put(TAG_SYNCED_ON,cursor.getString(cursor.getColumnIndex("synced_on")));
				map.put(TAG_STATUS,s);
				testlist.add(map);
				cursor.moveToNext();
			} 
			// testlist is appended to here and never cleared, so each call to loadData adds every
			// row again.
			cursor.close();

		}
		String[] data = {TAG_TEST_NAME,TAG_STATUS,TAG_TEST_ID,TAG_TEST_STU_NAME,TAG_SYNCED_ON};
		int[] div = {R.id.list_item_title,R.id.list_item_button1,R.id.test_id,R.id.list_item_middle,R.id.list_item_syncedOn};

		TestListAdapter adapter = new TestListAdapter();
		lv.setAdapter(adapter);
	}
	
	public void saveDatatoDB()
	{
		// Builds the path from the testid field under the public Pictures directory. For example,
		// testid "42" gives .../Pictures/DownloadedTestsList/iitianspace/42/jsonData.xdata.
		jsonFile = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_PICTURES+"/"+ "DownloadedTestsList" + "/"+ "iitianspace" +"/" + testid +"/jsonData.xdata");
		FileInputStream fIn=null;
		try {
			fIn = new FileInputStream(jsonFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		BufferedReader myReader= new BufferedReader( new InputStreamReader(fIn) );

		try {
			while (( aDataRow = myReader.readLine()) != null) 
			{
				aBuffer += aDataRow + "\n";
			}
			Log.d("JSON Data", aBuffer);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void testClick(View v)
	{
		// Reads id, name and label from the row's child TextViews, so v must be a row view that
		// contains test_id, list_item_title and list_item_button1.
		String test_id = ((TextView) v.findViewById(R.id.test_id)).getText().toString();
		String name = ((TextView) v.findViewById(R.id.list_item_title)).getText().toString();
		String status = ((TextView) v.findViewById(R.id.list_item_button1)).getText().toString(); 

		// "Start" and "Continue" both open OfflineQuestionActivity, and any other label, such as
		// "View Result", opens OfflineViewResultActivity. All three branches pass the same three
		// extras.
		if(status.equals("Start")){
			Toast.makeText(getApplication(), "press button: "+name, Toast.LENGTH_LONG).show();
			Intent in=new Intent(getApplicationContext(), OfflineQuestionActivity.class);
			in.putExtra("testid", test_id);
			in.putExtra("testname", name);
			in.putExtra("status", status);
			startActivity(in);
		}
		else if(status.equals("Continue")){
			Toast.makeText(getApplication(), "press button: "+name, Toast.LENGTH_LONG).show();
			Intent in=new Intent(getApplicationContext(), OfflineQuestionActivity.class);
			in.putExtra("testid", test_id);
			in.putExtra("testname", name);
			in.putExtra("status", status);
			startActivity(in);
		}
		else{
			Toast.makeText(getApplication(), "press button: "+name, Toast.LENGTH_LONG).show();
			Intent in=new Intent(getApplicationContext(), OfflineViewResultActivity.class);
			in.putExtra("testid", test_id);
			in.putExtra("testname", name);
			in.putExtra("status", status);
			startActivity(in);
		}
	}
	@Override
	public void onClick(View view) {
		// Both buttons start EduWizardActivity. The checks compare view identity, so only these
		// two buttons react.
		if(view==backButton)
		{
			Intent backIntent=new Intent(this,EduWizardActivity.class);
			startActivity(backIntent);
		}
		if(view==homeButton)
		{
			Intent homeIntent=new Intent(this,EduWizardActivity.class);
			startActivity(homeIntent);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes this activity, and EduWizardActivity is then started in its
		// place.
		super.onBackPressed();
		Intent backIntent=new Intent(this,EduWizardActivity.class);
		startActivity(backIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both helpers are reopened here because onPause closes both, while onCreate opens only
		// dbHandler.
		dbHandler.open();
		myHelper.open();
	}
	@Override
	protected void onPause() {
		super.onPause();
		dbHandler.close();
		myHelper.close();
	}
	public class TestListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// getItem and getItemId both return the position rather than the map, so row data is
			// always read from testlist by index.
			return testlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is built on every call, and child views are looked up again even when
			// convertView is reused.
			ViewHolder holder = new ViewHolder();
			View v;

			if (convertView == null) 
			{
				v = LayoutInflater.from(OfflineViewResultEduWizardActivity.this).inflate(R.layout.test_result_list_item,null,false);
				Log.i("NULL", position+"");
			}
			else
			{
				v = convertView;
				Log.i("NOTnull", position+"");
			}
			holder.statusBtn= (Button) v.findViewById(R.id.list_item_button1);
			holder.testName = (TextView)v.findViewById(R.id.list_item_title);
			holder.downloadedBy = (TextView)v.findViewById(R.id.list_item_middle);
			holder.date = (TextView)v.findViewById(R.id.list_item_syncedOn);
				
			holder.statusBtn.setText(testlist.get(position).get(TAG_STATUS));
			holder.testName.setText(testlist.get(position).get(TAG_TEST_NAME));
			holder.downloadedBy.setText(testlist.get(position).get(TAG_TEST_STU_NAME));
			holder.date.setText(testlist.get(position).get(TAG_SYNCED_ON));
			// A new listener is set on every bind and captures this position, so a recycled row's
			// button acts on the test that row now shows.
			holder.statusBtn.setOnClickListener(new View.OnClickListener() 
			{

				// Load the result counts for the selected test and open the result screen
				@Override
				public void onClick(View v) 
				{
					test_id = testlist.get(position).get(TAG_TEST_ID);
					name = testlist.get(position).get(TAG_TEST_NAME);
					tStatus = testlist.get(position).get(TAG_STATUS);
					// These values are kept in activity fields so that onActivityResult can send
					// them again later.
					timeLeft = testlist.get(position).get(TAG_TIMELEFT);
					
					//set up dialog
					 final ProgressDialog ringPD = ProgressDialog.show(OfflineViewResultEduWizardActivity.this, null, "loading", true);
						
					 // Cancelable, so pressing back hides the spinner but does not stop the worker
					 // thread.
					 ringPD.setCancelable(true);
						
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try{
								// The worker opens its own connection and closes it before the
								// launch, separately from the onResume and onPause handling.
								dbHandler.open();
								contact.setTestId(test_id);
								// Each count is turned into a String, so 30 questions becomes
								// "30". The result screen receives all counts as string extras.
								tot_ques=String.valueOf(dbHandler.getContactsCount(contact));
								attempted=String.valueOf(dbHandler.getAttemptedCount(contact));
								notAttempted=String.valueOf(dbHandler.getNotAttemptedCount(contact));
								correctAnswer=String.valueOf(dbHandler.getCorrectCount(contact));
								incorrectAnswer=String.valueOf(dbHandler.getInCorrectCount(contact));
								qTime=dbHandler.getQuestionTime(contact);
								File myFile;
								// App-specific external storage is used only when
								// checkForexternalStorage returns true, otherwise internal files
								// are used. For example, test_id "42" gives
								// <dir>/DownloadedTestsList/iitianspace/42/jsonData.xdata.
								if(checkForexternalStorage())
								{
									myFile = new File(getExternalFilesDir(null)+"/"+ "DownloadedTestsList/iitianspace" +"/" + test_id +"/jsonData.xdata");
									
								}
								else
								{
									myFile = new File(getFilesDir()+"/"+ "DownloadedTestsList/iitianspace" +"/" + test_id +"/jsonData.xdata");
									
								}
								FileInputStream fIn=null;

								try 
								{  
									fIn = new FileInputStream(myFile);
								} 
								catch (FileNotFoundException e)
								{
									e.printStackTrace();
								}
		
								// If the file is missing, fIn stays null. The read is then
								// skipped, and the result screen is still launched.
								if(fIn != null)
								{
								BufferedReader myReader= new BufferedReader( new InputStreamReader(fIn) );

								try {
									while (( aDataRow = myReader.readLine()) != null) 
									{
										aBuffer += aDataRow + "\n";
									}

								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								}

										
								Intent in=new Intent(OfflineViewResultEduWizardActivity.this, OfflineViewResultActivity.class);
								in.putExtra("testid", test_id);
								in.putExtra("testname", name);
								in.putExtra("status", tStatus);
								in.putExtra("total_ques", tot_ques);
								in.putExtra("attempted", attempted);
								in.putExtra("notAttempted", notAttempted);
								in.putExtra("correct_answer", correctAnswer);
								in.putExtra("incorrect_answer", incorrectAnswer);
								in.putExtra("question_time",qTime);
								// PREVIOUS_ACTIVITY is sent only on this path; the relaunch in
								// onActivityResult does not include it.
								in.putExtra("PREVIOUS_ACTIVITY", 2);
								
								dbHandler.close();
								
								ringPD.dismiss();
								
								// Started for result with RESULT_REQUEST, so a RESULT_OK return
								// from that screen reaches onActivityResult.
								startActivityForResult(in, RESULT_REQUEST);
									
								// The worker then sleeps ten seconds. Any exception thrown in the
								// block, including an interrupt, is only printed.
								Thread.sleep(10000);}
								catch(Exception e)//Catch if any error occurs
								{
									e.printStackTrace();
								}
								
							}
						}).start();

					
				}
			});
			
			
			
			return v;
		}

		public class ViewHolder {
			Button statusBtn;
			TextView testName;
			TextView downloadedBy;
			TextView date;
			
		}

	}

	public void loadProgressDialog(View v)
	{

		// Shows a cancelable spinner that a background thread dismisses after ten seconds, whether
		// or not that thread's sleep is interrupted.
		final ProgressDialog ringPD = ProgressDialog.show(this, null, "loading", true);

		ringPD.setCancelable(true);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(10000);
				} catch (Exception e) { 

				}
				ringPD.dismiss();
			}
		}).start();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 1 is the value of RESULT_REQUEST. Other request codes and results other than RESULT_OK
		// do nothing beyond the super call.
		if (requestCode == 1) {

         if(resultCode == RESULT_OK ){                  

              // Reopens the result screen with the fields saved by the last button press plus
              // synced "yes". Because it is again started for result, every RESULT_OK return
              // repeats this step.
              myHelper.close();		 
              Intent in=new Intent(OfflineViewResultEduWizardActivity.this, OfflineViewResultActivity.class);
              in.putExtra("synced", "yes");
				in.putExtra("testid", test_id);
				in.putExtra("testname", name);
				in.putExtra("status", tStatus);
				in.putExtra("total_ques", tot_ques);
				in.putExtra("attempted", attempted);
				in.putExtra("notAttempted", notAttempted);
				in.putExtra("correct_answer", correctAnswer);
				in.putExtra("incorrect_answer", incorrectAnswer);
				in.putExtra("question_time",qTime);
				startActivityForResult(in, RESULT_REQUEST);
           }
      }
	}
	
	// True only for non-emulated external storage that is mounted (read-write or read-only)
	@SuppressLint("NewApi")
    public boolean checkForexternalStorage()
	{
		boolean isAvailable = false;
		String state = Environment.getExternalStorageState();
		
		// Emulated storage returns false even when it is mounted, so the adapter then reads from
		// getFilesDir. A non-emulated card that is mounted read-only returns true.
		if(!Environment.isExternalStorageEmulated())
		{
		    if (Environment.MEDIA_MOUNTED.equals(state))
		    {
		    	isAvailable = true;
		    } 
		    else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
		    {
		        isAvailable = true;
		    } 
		    else 
		    {
		        isAvailable = false;
		    }
		}
		return isAvailable;
	}
}
