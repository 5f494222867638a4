/*
 * Shows one page of tests as a grid of eighteen image-and-label slots, filled by list position.
 * Each visible tile's image comes from the test's status, from whether its package or test is
 * downloaded, and from payment state. Taps go to a result, resume, instructions or purchase
 * screen. The arguments bundle carries the page value, the free-test flag and the list; onCreate
 * reads them back and loads downloaded package IDs. Outside free-test mode, onCreateView stores a
 * random view ID per tile against its test ID in a temp table so the click handler can find the
 * test again, and onDetach clears that table.
 */
package com.sytario.android.PACE.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.InstructionPageActivity;
import com.sytario.android.PACE.activity.OfflineInstructionScreen;
import com.sytario.android.PACE.activity.WebViewActivity;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.TempDatabaseHandler;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.servicepojo.StudentTestListPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.NativeServiceCall;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Suppresses the lint hint about the Integer-keyed HashMap field declared below.
 */
@SuppressLint("UseSparseArrays")
public class MyTestDetailsFragment extends Fragment {

	private static final String TAG_STATUS = "status";

	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_TEST_ID = "testid";
	/**
	 * Filled from DashboardActivityData on every showNextScreen call; PackageId and packageName
	 * are passed on to InstructionPageActivity, and paymentVal is also rewritten per tile and per
	 * click.
	 */
	String PurchaseOn, ExpriedOn, PackageId, paymentVal, packageName;
	String TestName;
	/**
	 * Holds "downloaded" or "not_downloaded"; onCreateView and showNextScreen share it, and
	 * showNextScreen recomputes it before reading it.
	 */
	String status_test_download;

	DatabaseHandler dbHandler;
	DatabaseHandlerSD dbHandlerSD;
	Contact contact;
	/**
	 * Package IDs from PackageDbHelper, loaded in onCreate; if the dashboard's current package is
	 * in it, tiles show the downloaded image and get no click listener.
	 */
	ArrayList<String> dowloadedPackages = new ArrayList<String>();
	/**
	 * When true, no temp database is opened, no view IDs are registered and no payment check runs
	 * on click.
	 */
	boolean isFreeTestActivity;

	private static final String TAG_TEST_STU_NAME = "stuName";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_QUESTION_TIME = "question_time";
	String tot_ques, correctAnswer, incorrectAnswer, attempted, notAttempted;

	int fragVal;
	private static final int REQUEST_RESULT = 2;
	/**
	 * Filled only by the argument constructor, keyed by its val.
	 */
	HashMap<Integer, ArrayList<StudentTestListPOJO>> map = new HashMap<Integer, ArrayList<StudentTestListPOJO>>();

	List<Integer> listIDs = new ArrayList<Integer>();
	List<Integer> listTestID = new ArrayList<Integer>();

	boolean isSDCARD = false;
	String aDataRow = "";
	String aDataRow2 = "";
	/**
	 * Stays null in free-test mode; otherwise opened in onCreateView and used to map tile view IDs
	 * to test IDs and payment values.
	 */
	TempDatabaseHandler tempDBHelper = null;

	/**
	 * The framework re-creates fragments through this no-argument constructor, so all state must
	 * come back from the arguments bundle in onCreate.
	 */
	public MyTestDetailsFragment() {
	}

	/**
	 * Puts everything into the arguments bundle so a re-created fragment gets the same page value,
	 * flag and list.
	 */
	public MyTestDetailsFragment(int val,
			ArrayList<StudentTestListPOJO> TestsList, boolean isFreeTestActivity) {
		super();

		mTestsList = TestsList;
		Bundle args = new Bundle();
		args.putInt("val", val);
		args.putBoolean("isFreeTestActivity", isFreeTestActivity);
		// Saving the bundle serializes the list, so its StudentTestListPOJO elements must be
		// serializable.
		args.putSerializable("testsList", TestsList);
		setArguments(args);
		map.put(val, TestsList);

	}

	ArrayList<StudentTestListPOJO> mTestsList = new ArrayList<StudentTestListPOJO>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageDbHelper packgDbHelper = new PackageDbHelper(getActivity());
		// The page value falls back to 1 when no arguments bundle is set.
		fragVal = getArguments() != null ? getArguments().getInt("val") : 1;

		isFreeTestActivity = getArguments().getBoolean("isFreeTestActivity");
		// Replaces the field with the list from the bundle, so the constructor's list and a
		// restored list are handled the same way.
		mTestsList = (ArrayList<StudentTestListPOJO>) getArguments().getSerializable("testsList");
		// A snapshot read once per creation; tiles built later in onCreateView use this list, not
		// a fresh query.
		dowloadedPackages = packgDbHelper.getDownloadePackagesList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.mytest_details_fragment, container, false);

		dbHandler = new DatabaseHandler(getActivity());
		// The SD-card handler is created only when FragmentUtils reports the card available;
		// otherwise dbHandlerSD stays null.
		if (FragmentUtils.getSdCardState()) {

			dbHandlerSD = new DatabaseHandlerSD(getActivity());
		}
		if(isFreeTestActivity==false){
		tempDBHelper = new TempDatabaseHandler(getActivity());
		tempDBHelper.open();
		}
		contact = new Contact();

		ImageView iv11 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_11);

		ImageView iv12 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_12);
		ImageView iv13 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_13);

		ImageView iv21 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_21);
		ImageView iv22 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_22);
		ImageView iv23 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_23);

		ImageView iv31 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_31);
		ImageView iv32 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_32);
		ImageView iv33 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_33);

		ImageView iv41 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_41);
		ImageView iv42 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_42);
		ImageView iv43 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_43);

		ImageView iv51 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_51);
		ImageView iv52 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_52);
		ImageView iv53 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_53);

		ImageView iv61 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_61);
		ImageView iv62 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_62);
		ImageView iv63 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_63);

		// The current display width and height are handed to FragmentUtils together with fixed
		// numbers, so tile sizes and label margins follow this screen.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		FragmentUtils.setHeight_Width(136, 130, 800, 480, width, height, false,
				iv11, iv12, iv13, iv21, iv22, iv23, iv31, iv32, iv33, iv41,
				iv42, iv43, iv51, iv52, iv53, iv61, iv62, iv63);

		TextView tv11 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_11);
		TextView tv12 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_12);
		TextView tv13 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_13);

		TextView tv21 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_21);
		TextView tv22 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_22);
		TextView tv23 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_23);

		TextView tv31 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_31);
		TextView tv32 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_32);
		TextView tv33 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_33);

		TextView tv41 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_41);
		TextView tv42 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_42);
		TextView tv43 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_43);

		TextView tv51 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_51);
		TextView tv52 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_52);
		TextView tv53 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_53);

		TextView tv61 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_61);
		TextView tv62 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_62);
		TextView tv63 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_63);

		FragmentUtils.setMargins(20, 5, 0, 5, 800, 480, width, height, tv11,
				tv12, tv13, tv21, tv22, tv23, tv31, tv32, tv33, tv41, tv42,
				tv43, tv51, tv52, tv53, tv61, tv62, tv63);

		final TextView noRecordText = (TextView) rootView
				.findViewById(R.id.mytest_norecord_txt);
		// The no-record message starts visible and is hidden only when a test with a name longer
		// than one character is laid out.
		noRecordText.setVisibility(View.VISIBLE);

		// Slots are stored row by row, three per row, so list position i maps to slot i: position
		// 0 is row 1 column 1 (iv11), position 4 is row 2 column 2 (iv22).
		ImageView[] iv = new ImageView[18];
		TextView[] tv = new TextView[18];

		iv[0] = iv11;
		iv[1] = iv12;
		iv[2] = iv13;

		iv[3] = iv21;
		iv[4] = iv22;
		iv[5] = iv23;

		iv[6] = iv31;
		iv[7] = iv32;
		iv[8] = iv33;

		iv[9] = iv41;
		iv[10] = iv42;
		iv[11] = iv43;

		iv[12] = iv51;
		iv[13] = iv52;
		iv[14] = iv53;

		iv[15] = iv61;
		iv[16] = iv62;
		iv[17] = iv63;

		tv[0] = tv11;
		tv[1] = tv12;
		tv[2] = tv13;

		tv[3] = tv21;
		tv[4] = tv22;
		tv[5] = tv23;

		tv[6] = tv31;
		tv[7] = tv32;
		tv[8] = tv33;

		tv[9] = tv41;
		tv[10] = tv42;
		tv[11] = tv43;

		tv[12] = tv51;
		tv[13] = tv52;
		tv[14] = tv53;

		tv[15] = tv61;
		tv[16] = tv62;
		tv[17] = tv63;

		// Every slot starts invisible; only slots that receive a test are shown again below.
		for (int i = 0; i < 18; i++) {
			iv[i].setVisibility(View.INVISIBLE);
			tv[i].setVisibility(View.INVISIBLE);
			tv[i].setSelected(true);

		}

		if (mTestsList.size() == 0) {
			noRecordText.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < mTestsList.size(); i++) {
			final int index = i;

			final String testName = mTestsList.get(i).getTestName();
			final String testId = mTestsList.get(i).getTestId();
			// A name of zero or one character leaves the slot hidden, with no image change and no
			// click listener.
			if (testName.length() > 1) {
				noRecordText.setVisibility(View.GONE);
				iv[i].setVisibility(View.VISIBLE);
				tv[i].setVisibility(View.VISIBLE);
				tv[i].setText(testName);
				String status = mTestsList.get(i).gettStatus();

				// A downloaded package outranks the test status: the tile only gets the downloaded
				// image, and none of the else branch runs, so no temp-table row and no listener
				// are made for it.
				if (dowloadedPackages.contains(DashboardActivityData
						.getPackageID())) {
					iv[i].setImageResource(R.drawable.downloaded);
				} else {
					// Status codes map to images: "c" view result, "n" start (plain if the test
					// file lists it, download variant if not), "p" continue; here they are
					// compared ignoring case.
					if (status.equalsIgnoreCase("c")) {
						iv[i].setImageResource(R.drawable.veiw_result_bg);
					}
					if (status.equalsIgnoreCase("n")) {
						String testIdnew = mTestsList.get(i).getTestId();
						if (isTestDownloaded(testIdnew)) {
							status_test_download = "downloaded";
							iv[i].setImageResource(R.drawable.start_bg);
						} else {
							status_test_download = "not_downloaded";
							iv[i].setImageResource(R.drawable.start_bg_download);
						}
					}
					if (status.equalsIgnoreCase("p")) {
						iv[i].setImageResource(R.drawable.continue_bg);
					}
					
					// The random view ID, from 0 up to 999999998, is stored with the test ID so
					// the click handler can look the test up by the tapped view.
					if(isFreeTestActivity==false){
					Random rng = new Random();
					  iv[i].setId(rng.nextInt(999999999));
					  System.out.println("Image View ID=" +iv[i].getId());
					   long id = tempDBHelper.insertIntoTestIDTable(testId, iv[i].getId());
					  if(id>0){
						  System.out.println("Index Inserted");
					  }
					  // This payment value is what the fade check after this block reads for the
					  // same tile.
					  paymentVal = tempDBHelper.getTestPayment(testId);
					}
					
					

					iv[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
		                // In the paid flow the tapped view's ID is turned back into a test ID and
		                // payment value; an is_purchased value containing "1" opens the test at
		                // once, otherwise a payment value of "p" asks whether to buy first. The
		                // screen opened still uses the captured list index.
		                if(isFreeTestActivity==false){
		                	String testIdVal = tempDBHelper.getTestIdByViewID(arg0.getId());
		                	paymentVal = tempDBHelper.getTestPayment(testIdVal);
		                	if(DashboardActivityData.is_purchased.contains("1")){
								showNextScreen(index);
							}else{
							if (paymentVal.equals("p")) {
								AlertDialog.Builder d = new AlertDialog.Builder(getActivity());
								d.setTitle("Alert");
								d.setCancelable(false);
								d.setMessage("You have not purchased this package, do you want to purchase this package?");
								// Choosing Yes opens WebViewActivity with the "Vd" extra; No just
								// closes the dialog and nothing else happens.
								d.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
										webViewIntent.putExtra("Vd", "VD");
										startActivity(webViewIntent);

									}
								});
								d.setNegativeButton("No", null);
								d.show();

							} else {
								showNextScreen(index);
							}
							}
		                	}else{
		                		// Free-test tiles skip every payment check.
		                		showNextScreen(index);
		                	}
						}
					});


				}
			}
			
			// Outside free-test mode, when is_purchased contains "0" and paymentVal is "p", the
			// tile shows the red start image at 40% opacity to mark it as unpurchased.
			if (isFreeTestActivity == false) {
				if (DashboardActivityData.is_purchased.contains("0")) {
					if ("p".equals(paymentVal)) {
						iv[i].setImageResource(R.drawable.start_bg_red);
						iv[i].setAlpha(0.4f);
					}
				}
			}
		}
		return rootView;
	}

	/**
	 * Returns true only when testlist.xdata, in DownloadedTestsList/iitianspace under the app
	 * files directory, parses as a JSON array with an element whose testid equals testId. Example:
	 * content [{"testid":"12"}] and testId "12" give true. A missing folder, an IOException or
	 * non-array content give false.
	 */
	private Boolean isTestDownloaded(String testId) {

		Boolean isTestDownloaded = false;

		String rootPath = getActivity().getFilesDir().getAbsolutePath() + "/"
				+ "DownloadedTestsList/iitianspace";
		String strTestFilePath = rootPath + "/" + testId;
		String strTestListFileName = "testlist.xdata";

		File DownloadedListFolder = new File(rootPath);

		if (DownloadedListFolder.exists()) {

			File testFolder = new File(strTestFilePath);
			Boolean isTestFolderAvailable = testFolder.exists();

			File fp = new File(DownloadedListFolder, strTestListFileName);

			try {
				FileInputStream fin = new FileInputStream(fp);
				DataInputStream in = new DataInputStream(fin);
				BufferedReader br = new BufferedReader(
						new InputStreamReader(in));

				StringBuffer sb = new StringBuffer();

				String inputString;

				// Rebuilds the whole file as one string, re-adding the newline that readLine
				// strips from each line.
				while ((inputString = br.readLine()) != null) {

					sb.append(inputString + "\n");
				}

				System.out.println(sb.toString());

				JsonUtils jsonUtilObj = new JsonUtils(sb.toString());

				if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {

					JsonArray testArray = jsonUtilObj.getJsonArray();
					// The parsed array is kept in the downloadedTests field, which is overwritten
					// on every call.
					downloadedTests = testArray;

					for (int i = 0; i < downloadedTests.size(); i++) {

						JsonElement jsonEle = downloadedTests.get(i);
						String testIdValue = jsonEle.getAsJsonObject()
								.get("testid").getAsString();

						if (testIdValue.equals(testId)) {
							isTestDownloaded = true;
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return isTestDownloaded;
	}

	JsonArray downloadedTests;

	/**
	 * Routes a tapped tile by its status: "c" stores the given-test ID in StudentInfo and runs
	 * NativeServiceCall.NativeResult for the current user; "p" resumes through
	 * OfflineInstructionScreen; any other status opens InstructionPageActivity when the test file
	 * is not found, or OfflineInstructionScreen when it is.
	 */
	private void showNextScreen(final int index) {
		PurchaseOn = DashboardActivityData.getPurchaseOn();
		ExpriedOn = DashboardActivityData.getExpriedOn();
		TestName = DashboardActivityData.getTestName();
		PackageId = DashboardActivityData.getPackageID();
		packageName = DashboardActivityData.getPackage_name();

		System.out.println(PurchaseOn + ExpriedOn + PackageId + TestName
				+ packageName);

		// The index is the list position captured when the listener was built, so it picks the
		// same entry as the tile.
		final StudentTestListPOJO curStudentPojo = mTestsList.get(index);
		@SuppressWarnings("unused")
		String testid = curStudentPojo.getTestName();
		@SuppressWarnings("unused")
		String testIDs = curStudentPojo.getGivenTestId();

		// Unlike the tile images, these status checks compare case-sensitively, so only lower-case
		// "c" and "p" reach their branches.
		if (curStudentPojo.gettStatus().equals("c")) {
			Log.v("selected.......", "" + curStudentPojo.getGivenTestId());

			StudentInfo.setgivenTestId(curStudentPojo.getGivenTestId());

			Log.v("Getting package id free test",
					"" + curStudentPojo.getGivenTestId());

			Intent i = new Intent();
			NativeServiceCall call = new NativeServiceCall(getActivity(),
					StudentInfo.getUSER_ID(), i);
			call.NativeResult();
		}

		else if (curStudentPojo.gettStatus().equals("p")) {
			String TAG_TEST_ID = "testid";
			String TAG_TEST_NAME = "testname";
			String TAG_STATUS = "status";
			String TAG_TIMELEFT = "time_left";
			String testIdnew = curStudentPojo.getTestId();

			if (isTestDownloaded(testIdnew))
				status_test_download = "downloaded";
			else
				status_test_download = "not_downloaded";

			// The test is written into StudentInfo before the next activity starts, so that screen
			// can read it from there.
			StudentInfo.setStatus(curStudentPojo.gettStatus());
			StudentInfo.setTestID(curStudentPojo.getTestId());
			StudentInfo.setTestName(curStudentPojo.getTestName());
			StudentInfo.setgivenTestId(curStudentPojo.getGivenTestId());

			Log.v("Getting package id free test",
					"" + curStudentPojo.getGivenTestId());

			// Getting intent of next screen and start it
			Intent instructionIntent = new Intent(getActivity(),
					OfflineInstructionScreen.class);

			// The test ID goes out under both "c" and "testid"; time_left is always sent as "0".
			instructionIntent.putExtra("c", curStudentPojo.getTestId());
			instructionIntent.putExtra(TAG_TEST_ID, curStudentPojo.getTestId());
			instructionIntent.putExtra(TAG_TEST_NAME,
					curStudentPojo.getTestName());
			instructionIntent.putExtra(TAG_STATUS, curStudentPojo.gettStatus());
			instructionIntent.putExtra(TAG_TIMELEFT, "0");

			startActivity(instructionIntent);
		}

		else {
			String testIdnew = curStudentPojo.getTestId();

			if (isTestDownloaded(testIdnew))
				status_test_download = "downloaded";
			else
				status_test_download = "not_downloaded";

			StudentInfo.setStatus(curStudentPojo.gettStatus());
			StudentInfo.setTestID(curStudentPojo.getTestId());
			StudentInfo.setTestName(curStudentPojo.getTestName());

			// A test not found in the downloaded list goes to the instructions page with package
			// details and its section name; a found one goes straight to the offline instructions
			// screen.
			if (status_test_download
					.equalsIgnoreCase("not_downloaded")) {

				Intent instructionIntent = new Intent(getActivity(),
						InstructionPageActivity.class);

				instructionIntent.putExtra("package_name", packageName);
				instructionIntent.putExtra("package_id", PackageId);
				instructionIntent
						.putExtra("status_test", status_test_download);
				instructionIntent.putExtra("image_url",
						DashboardActivityData.getPackage_ImageUrl());
				instructionIntent.putExtra("section_name", mTestsList.get(index).getSectionName());
				startActivity(instructionIntent);

			} else {
				String TAG_TEST_ID = "testid";
				String TAG_TEST_NAME = "testname";
				String TAG_STATUS = "status";
				String TAG_TIMELEFT = "time_left";
				Intent instructionIntent = new Intent(getActivity(),
						OfflineInstructionScreen.class);

				instructionIntent.putExtra("c", curStudentPojo.getTestId());
				instructionIntent
						.putExtra(TAG_TEST_ID, curStudentPojo.getTestId());
				instructionIntent.putExtra(TAG_TEST_NAME,
						curStudentPojo.getTestName());
				instructionIntent.putExtra(TAG_STATUS,
						curStudentPojo.gettStatus());
				instructionIntent.putExtra(TAG_TIMELEFT, "0");
				startActivity(instructionIntent);
			}
		}
	}

	/**
	 * Deletes all rows of the temp table through a fresh handler, so the view-ID registrations
	 * made in onCreateView do not last past detachment; a positive deleted count is printed. This
	 * runs in free-test mode as well.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		TempDatabaseHandler dbHelper = new TempDatabaseHandler(getActivity());
		dbHelper.open();
		int res = dbHelper.clearData();
		dbHelper.close();
		if(res>0){
			System.out.println("No of Rows Deleted :" +res);
		}
	}
}
