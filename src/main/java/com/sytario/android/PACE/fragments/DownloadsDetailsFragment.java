/*
 * Shows up to eighteen downloaded tests as a grid of image tiles with name labels, and opens the
 * right screen when a tile is tapped. The list of test maps and an SD card flag arrive through the
 * fragment arguments and are restored in onCreate. onCreateView then lays out the tiles and binds
 * one click handler per visible test. Each handler calls showNextScreen, which copies that test's
 * values into shared fields. It then opens the instruction screen, the question screen or, after
 * counting answers in the local database, the result screen, depending on the status text.
 */
package com.sytario.android.PACE.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.OfflineInstructionScreen;
import com.sytario.android.PACE.activity.OfflineQuestionActivity;
import com.sytario.android.PACE.activity.OfflineViewResultActivity;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadsDetailsFragment extends Fragment {
	/**
	 * One map per test, read through the keys testid, testname, status and time_left; the position
	 * in this list is also the tile position in the grid.
	 */
	ArrayList<HashMap<String, String>> testlist = new ArrayList<HashMap<String, String>>();
	int fragVal;
	/**
	 * Filled on each tap by showNextScreen and by the result task, which reads them on a
	 * background thread after the tap handler has returned.
	 */
	String tStatus,tot_ques,attempted,notAttempted,correctAnswer,incorrectAnswer,timeLeft,testid,testname,status,test_id,name;
	/**
	 * These keys serve twice: to read values from the test maps and as extra names on the intents
	 * sent to the next screens.
	 */
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_STATUS = "status";
	private static final String TAG_TIMELEFT = "time_left";

	private static final String TAG_JSON_DATA = "json_data";
	private static final String TAG_QUESTION_TIME = "question_time";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_TEST_STU_NAME = "stuName";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	DatabaseHandler dbHandler;
	DatabaseHandlerSD dbHandlerSD;
	Contact contact;
	/**
	 * Request codes passed to startActivityForResult for the question screen and the result
	 * screen.
	 */
	private static final int REQUEST_QUESTIONS = 1;
	private static final int REQUEST_RESULT = 2;
	/**
	 * Collects the text of the test's jsonData.xdata file, one line plus a newline at a time,
	 * while the result task runs.
	 */
	String aDataRow2 = "";
	String aDataRow = "";
	String s,result;
	/**
	 * Chooses which database handler the result task queries and is forwarded to every screen
	 * opened from here; it is false unless the arguments carry it.
	 */
	boolean isSDCARD = false;



	public DownloadsDetailsFragment() {
	}

	/**
	 * Stores val and the list in a copy of the caller's bundle, so the caller's bundle is left as
	 * it was. Because the values live in the arguments, a fragment rebuilt through the empty
	 * constructor gets them back in onCreate.
	 */
	@SuppressLint("ValidFragment")
	public DownloadsDetailsFragment(int val ,
			ArrayList<HashMap<String, String>> testlist_temp,
			Bundle bundle) {		
		testlist = testlist_temp;
		
		bundle = new Bundle(bundle);
		bundle.putInt("val", val);
		bundle.putSerializable("testlist", testlist_temp);
		setArguments(bundle);
	}

	
	/**
	 * Restores state from the arguments, replacing any list the constructor assigned. The cast is
	 * unchecked because the list comes back as a plain Serializable.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragVal=getArguments().getInt("val");
			if (getArguments().getSerializable("testlist") != null) {
				testlist=(ArrayList<HashMap<String, String>>) getArguments().getSerializable("testlist");
			}
			isSDCARD=getArguments().getBoolean("isSDCARD");
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.downloads_details_fragment, container, false);

		// The SD card handler exists only when the card state check passes. The SD branch of the
		// result task uses it, so isSDCARD should be set only when this check holds.
		dbHandler = new DatabaseHandler(getActivity());
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD=new DatabaseHandlerSD(getActivity());
		}

		contact=new Contact();

		final ImageView iv11 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_11);
		final ImageView iv12 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_12);
		final ImageView iv13 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_13);

		final ImageView iv21 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_21);
		final ImageView iv22 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_22);
		final ImageView iv23 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_23);

		final ImageView iv31 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_31);
		final ImageView iv32 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_32);
		final ImageView iv33 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_33);

		final ImageView iv41 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_41);
		final ImageView iv42 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_42);
		final ImageView iv43 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_43);

		final ImageView iv51 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_51);
		final ImageView iv52 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_52);
		final ImageView iv53 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_53);

		final ImageView iv61 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_61);
		final ImageView iv62 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_62);
		final ImageView iv63 = (ImageView) rootView.findViewById(R.id.downloads_details_imgview_63);


		@SuppressWarnings("deprecation")
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		int phoneWIDTH = display.getWidth();
		int phoneHEIGHT = display.getHeight();
		// The helper is given fixed image sizes and reference screen sizes of 800 and 480 together
		// with the real display width and height, and applies them to all eighteen tiles.
		FragmentUtils.setHeight_Width(136, 130, 800, 480, phoneWIDTH, phoneHEIGHT, false, iv11,iv12,iv13,iv21,iv22,iv23,iv31,iv32,iv33,iv41,iv42,iv43,iv51,iv52,iv53,iv61,iv62,iv63);

		final TextView tv11=(TextView) rootView.findViewById(R.id.downloads_details_txtview_11);
		final  TextView tv12=(TextView) rootView.findViewById(R.id.downloads_details_txtview_12);
		final TextView tv13=(TextView) rootView.findViewById(R.id.downloads_details_txtview_13);

		final  TextView tv21=(TextView) rootView.findViewById(R.id.downloads_details_txtview_21);
		final  TextView tv22=(TextView) rootView.findViewById(R.id.downloads_details_txtview_22);
		final  TextView tv23=(TextView) rootView.findViewById(R.id.downloads_details_txtview_23);

		final  TextView tv31=(TextView) rootView.findViewById(R.id.downloads_details_txtview_31);
		final  TextView tv32=(TextView) rootView.findViewById(R.id.downloads_details_txtview_32);
		final  TextView tv33=(TextView) rootView.findViewById(R.id.downloads_details_txtview_33);

		final  TextView tv41=(TextView) rootView.findViewById(R.id.downloads_details_txtview_41);
		final  TextView tv42=(TextView) rootView.findViewById(R.id.downloads_details_txtview_42);
		final  TextView tv43=(TextView) rootView.findViewById(R.id.downloads_details_txtview_43);

		final  TextView tv51=(TextView) rootView.findViewById(R.id.downloads_details_txtview_51);
		final  TextView tv52=(TextView) rootView.findViewById(R.id.downloads_details_txtview_52);
		final  TextView tv53=(TextView) rootView.findViewById(R.id.downloads_details_txtview_53);

		final  TextView tv61=(TextView) rootView.findViewById(R.id.downloads_details_txtview_61);
		final  TextView tv62=(TextView) rootView.findViewById(R.id.downloads_details_txtview_62);
		final  TextView tv63=(TextView) rootView.findViewById(R.id.downloads_details_txtview_63);

		FragmentUtils.setMargins(20, 5, 0, 5, 800, 480, phoneWIDTH, phoneHEIGHT, tv11,tv12,tv13,tv21,tv22,tv23,tv31,tv32,tv33,tv41,tv42,tv43,tv51,tv52,tv53,tv61,tv62,tv63);

		// Tiles are placed row by row, so the tile in row r and column c sits at index
		// (r-1)*3+(c-1); for example iv32 lands at 7.
		ImageView[] iv=new ImageView[18];
		TextView[] tv=new TextView[18];

		iv[0]=iv11; iv[1]=iv12; iv[2]=iv13;

		iv[3]=iv21; iv[4]=iv22; iv[5]=iv23;

		iv[6]=iv31; iv[7]=iv32; iv[8]=iv33;

		iv[9]=iv41; iv[10]=iv42; iv[11]=iv43;

		iv[12]=iv51; iv[13]=iv52; iv[14]=iv53;

		iv[15]=iv61; iv[16]=iv62; iv[17]=iv63;


		tv[0]=tv11; tv[1]=tv12; tv[2]=tv13;

		tv[3]=tv21; tv[4]=tv22; tv[5]=tv23;

		tv[6]=tv31; tv[7]=tv32; tv[8]=tv33;

		tv[9]=tv41; tv[10]=tv42; tv[11]=tv43;

		tv[12]=tv51; tv[13]=tv52; tv[14]=tv53;

		tv[15]=tv61; tv[16]=tv62; tv[17]=tv63;
		// Every tile starts hidden, so tiles with no matching test stay invisible after the next
		// loop.
		for (int i=0;i<18;i++) {
			iv[i].setVisibility(View.INVISIBLE);
			tv[i].setVisibility(View.INVISIBLE);
			tv[i].setSelected(true);
		}

		// Test i drives tile i, so the list is expected to hold no more than eighteen entries.
		for(int i=0;i<testlist.size();i++){
			String testName=testlist.get(i).get(TAG_TEST_NAME).toString();
			String status=testlist.get(i).get(TAG_STATUS).toString();

			// Names of zero or one character leave the tile hidden and without a click handler.
			if (testName.length()>1) {
				iv[i].setVisibility(View.VISIBLE);

				tv[i].setVisibility(View.VISIBLE);

				tv[i].setText(testName);
				// These checks ignore case, while showNextScreen compares status text exactly. A
				// status such as "start" would therefore show the start image but take the last
				// branch there.
				if (status.equalsIgnoreCase("View Result")) {
					iv[i].setImageResource(R.drawable.veiw_result_bg);
				}

				if (status.equalsIgnoreCase("Start")) {
					iv[i].setImageResource(R.drawable.start_bg);
				}

				if (status.equalsIgnoreCase("Continue")) {
					iv[i].setImageResource(R.drawable.continue_bg);
				}

				
				// Copied into a final local so the click listener holds this tile's own list
				// position.
				final int index = i;

				iv[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showNextScreen(index);

					}
				});
			}

		}

		return rootView;
	}

	private void showNextScreen(final int index)
	{
		// Kept in fields rather than locals because the thread and the AsyncTask below read them
		// after this method returns.
		test_id=testlist.get(index).get(TAG_TEST_ID);
		name=testlist.get(index).get(TAG_TEST_NAME);
		tStatus=testlist.get(index).get(TAG_STATUS);
		timeLeft=testlist.get(index).get(TAG_TIMELEFT);

		// Both branches build the same intent. package_id and section_name are sent as fixed
		// literal text, and the test id is sent under both testid and c.
		if (tStatus.equals("Start")) {
			if (isSDCARD) {
				// The chosen test's id and name are also stored through StudentInfo before the
				// instruction screen opens.
				StudentInfo.setTestID(test_id);
				StudentInfo.setTestName(name);
				Intent nextScreen = new Intent(getActivity(), OfflineInstructionScreen.class);
				nextScreen.putExtra("package_name",name);
				nextScreen.putExtra("package_id", "PackageId");
				nextScreen.putExtra("image_url",DashboardActivityData.getPackage_ImageUrl());
				nextScreen.putExtra("section_name", "mTestsList.get(index).getSectionName()");

				nextScreen.putExtra("testid", test_id);
				nextScreen.putExtra("c", test_id);
				nextScreen.putExtra("testname",name );
				nextScreen.putExtra("status",tStatus);
				nextScreen.putExtra("time_left",timeLeft );
				nextScreen.putExtra("isSDCARD",isSDCARD );
				startActivity(nextScreen);
			} else {
				StudentInfo.setTestID(test_id);
				StudentInfo.setTestName(name);
				Intent nextScreen = new Intent(getActivity(), OfflineInstructionScreen.class);
				nextScreen.putExtra("package_name",name);
				nextScreen.putExtra("package_id", "PackageId");
				nextScreen.putExtra("image_url",DashboardActivityData.getPackage_ImageUrl());
				nextScreen.putExtra("section_name", "mTestsList.get(index).getSectionName()");

				nextScreen.putExtra("testid", test_id);
				nextScreen.putExtra("c", test_id);
				nextScreen.putExtra("testname",name );
				nextScreen.putExtra("status",tStatus);
				nextScreen.putExtra("time_left",timeLeft );
				nextScreen.putExtra("isSDCARD",isSDCARD );

				startActivity(nextScreen);
			}

		}else if (tStatus.equals("Continue")) {

			// The indeterminate dialog can be cancelled by the user; otherwise it is dismissed on
			// the worker thread after the sleep ends.
			final ProgressDialog ringPD = ProgressDialog.show(getActivity(), null, "loading", true);
			ringPD.setCancelable(true);				
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Intent in = new Intent(getActivity(),
								OfflineQuestionActivity.class);
						in.putExtra("testid", test_id);
						in.putExtra("testname",name );
						in.putExtra("status",tStatus );
						in.putExtra("time_left",timeLeft );
						in.putExtra("isSDCARD",isSDCARD );
						// The resume path passes time_left along with the test id, name, status
						// and storage flag.
						startActivityForResult(in, REQUEST_QUESTIONS);
						// keep the loading dialog up while the next screen opens
						Thread.sleep(10000);
					} catch (Exception e) {							
					}				

					ringPD.dismiss();
				}
			}).start();

		}else if (tStatus.equals("View Result")) {

			final ProgressDialog ringPD = ProgressDialog.show(getActivity(), null, "loading", true);
			ringPD.setCancelable(true);	
			// doInBackground does the database counting and the file reading off the UI thread,
			// and onPostExecute dismisses the dialog once that work and the sleep finish.
			new AsyncTask<Void, Void, Void>() { 
				@Override
				protected Void doInBackground(Void... params) {
					ArrayList<String> qTime = null;
					// Each count is turned into a string before being placed on the intent. For
					// example, 30 questions with 25 attempted gives tot_ques "30" and attempted
					// "25".
					if (isSDCARD) {
						dbHandlerSD.open();
						// The test id is set on the Contact first, because every count query below
						// receives that Contact.
						contact.setTestId(test_id);
						tot_ques=String.valueOf(dbHandlerSD.getContactsCount(contact));
						attempted=String.valueOf(dbHandlerSD.getAttemptedCount(contact));
						notAttempted=String.valueOf(dbHandlerSD.getNotAttemptedCount(contact));
						correctAnswer=String.valueOf(dbHandlerSD.getCorrectCount(contact));
						incorrectAnswer=String.valueOf(dbHandlerSD.getInCorrectCount(contact));
						qTime=dbHandlerSD.getQuestionTime(contact);

					} else {
						dbHandler.open();
						Log.v("kjcn", "text id "+test_id);
						contact.setTestId(test_id);
						tot_ques=String.valueOf(dbHandler.getContactsCount(contact));
						attempted=String.valueOf(dbHandler.getAttemptedCount(contact));
						notAttempted=String.valueOf(dbHandler.getNotAttemptedCount(contact));
						correctAnswer=String.valueOf(dbHandler.getCorrectCount(contact));
						incorrectAnswer=String.valueOf(dbHandler.getInCorrectCount(contact));
						qTime=dbHandler.getQuestionTime(contact);
					}


					File myFile = null;
					// This path follows the current card state, not isSDCARD. For test id 42 it
					// resolves to the base directory followed by
					// DownloadedTestsList/iitianspace/42/jsonData.xdata.
					if (FragmentUtils.getSdCardState()) {
						myFile = new File(FragmentUtils.getSdcardPath(getActivity())+"/"+"DownloadedTestsList/iitianspace/"+test_id+"/"+"jsonData.xdata");
					} else {
						myFile = new File(getActivity().getFilesDir().getAbsolutePath()+"/"+"DownloadedTestsList/iitianspace/"+test_id+"/"+"jsonData.xdata");
					} 

					FileInputStream fIn = null;
					try {
						fIn = new FileInputStream(myFile);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					if (fIn != null) {
						BufferedReader myReader = new BufferedReader(new InputStreamReader(
								fIn));
						try {
							while ((aDataRow = myReader.readLine()) != null) {
								aDataRow2 += aDataRow + "\n";
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}


					Intent in = new Intent(getActivity(), OfflineViewResultActivity.class);
					in.putExtra(TAG_TEST_ID, test_id);
					in.putExtra(TAG_TEST_NAME,name );
					in.putExtra(TAG_STATUS,tStatus );
					in.putExtra(TAG_TOTAL_QUES, tot_ques);
					in.putExtra(TAG_ATTEMPTED, attempted);
					in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
					in.putExtra(TAG_CORRECT, correctAnswer);
					in.putExtra(TAG_INCORRECT, incorrectAnswer);
					// The per-question times are sent as a serializable list. PREVIOUS_ACTIVITY is
					// set to "1" for the result screen to read.
					in.putExtra(TAG_QUESTION_TIME, qTime);
					in.putExtra("PREVIOUS_ACTIVITY", "1");
					in.putExtra("isSDCARD",isSDCARD );
					// Both handlers are closed before the result screen starts. The SD one is
					// closed under the same card check that created it in onCreateView.
					dbHandler.close();
					if (FragmentUtils.getSdCardState()) {
						dbHandlerSD.close();
					} 
					startActivityForResult(in, REQUEST_RESULT);
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {

					ringPD.dismiss();
				}

			}.execute();

		}else {
			// Any status other than the three named ones opens the question screen directly, with
			// no dialog, no time_left and no result request.
			Intent in = new Intent(getActivity(), OfflineQuestionActivity.class);
			in.putExtra(TAG_TEST_ID, test_id);
			in.putExtra(TAG_TEST_NAME,name );
			in.putExtra(TAG_STATUS,tStatus );
			in.putExtra("isSDCARD",isSDCARD );
			startActivity(in);
		}

	}

	/**
	 * Returns true without inspecting any storage state.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() 
	{
		return true;
	}

}
