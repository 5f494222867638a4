/*
 * Loads the tests of one package from a web service and shows them in a swipeable pager, grouped
 * into sections with a row of tab buttons, and can download every test of the package to app
 * storage. onCreate reads the package fields from DashboardActivityData, shows a blocking progress
 * dialog and starts the test-list request. onDataResponseFromService then builds sectionList and
 * total_testList and runs addSectionsTab, addPagesSectionWise, addStartingIndexes and
 * initializePaging in that order, since each one reads lists the previous one filled. The download
 * path fills testsList and walks it twice with the shared field count: first image zips one at a
 * time, then JSON data, with each step starting the next.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.TempDatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.PACE.activity.pojo.MyTestPojo;
import com.sytario.android.PACE.servicepojo.StudentTestListPOJO;
import com.sytario.android.PACE.services.DownloadCompletePackageMethods;
import com.sytario.android.PACE.services.DownloadJsonZipAsync;
import com.sytario.android.PACE.services.DownloadTestZipAsync;
import com.sytario.android.PACE.services.GetTestListInPackage;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The ViewPager listener callbacks below keep the tab highlight in step with the page shown.
 */
public class MyTestDetailsActivity extends FragmentActivity implements View.OnClickListener, CustomViewAbove.OnPageChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Values for the frag_id extra that select which screen the container activity opens.
	 */
	private static final int LOGIN_FRAGMENT = 8;
	private static final int MY_TESTS_FRAGMENT = 3;
	private static final int DOWNLOADS_FRAGMENT = 2;
	PagerAdapter_MyTestsDetails pagerAdapter;
	LinearLayout tabLayout;
	ProgressDialog pDialog;
	private ArrayList<DashboardActivityPOJO> mDashboardList;

	ImageView backBtn, homeBtn;
	String PurchaseOn, ExpriedOn, PackageId, TestName, packageName;

	/**
	 * Maps the one-letter status codes "c", "p" and "n" to their button labels; filled in
	 * onCreate.
	 */
	private HashMap<String, String> statusConverter;
	private static String STATUS_PENDING = "Continue";
	private static String STATUS_COMPLETED = "View Result";
	private static String STATUS_NOT_STARTED = "Start";
	SharedPreferences mPref;
	SharedPreferences.Editor editor;

	PagerContainer container;

	Button downloadPkgBtn;
	/** methods and class members for downloading */

	public PackageDbHelper packageDBHelper;
	/**
	 * One map per section, holding "title" plus either "message" or "tests"; it is recreated for
	 * each element of the response array, so it ends with the sections of the last element.
	 */
	ArrayList<HashMap<String, Object>> sectionList;
	/**
	 * Index into testsList shared by the image phase and the JSON phase of a package download.
	 */
	int count = 0;
	/**
	 * Every test saved so far in this download; the whole array is rewritten to testlist.xdata
	 * after each save.
	 */
	JsonArray downloadedTests;
	private TestDBHelper testDBHelper;

	ArrayList<Button> tabBtns = new ArrayList<Button>();
	HashMap<String, ArrayList<String>> myMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Number of pager pages for each section, in section order.
	 */
	ArrayList<Integer> pagesList = new ArrayList<Integer>();
	/**
	 * 1-based first page of each section after the first; for pagesList [2, 1, 3] it holds [3, 4].
	 */
	ArrayList<Integer> startingIndexes = new ArrayList<Integer>();
	/**
	 * Flat list of test slots fed to the pager adapter, each section padded with blank entries to
	 * a multiple of itemsPerPage.
	 */
	ArrayList<StudentTestListPOJO> total_testList = new ArrayList<StudentTestListPOJO>();
	/**
	 * Tests of the package being downloaded, in response order.
	 */
	ArrayList<MyTestPojo> testsList = new ArrayList<MyTestPojo>();

	int tab1PageIndex = 0;
	int tab2PageIndex = 0;
	int tab3PageIndex = 0;
	private String USER_NAME_KEY, USER_ID_KEY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytest_details_viewpager_layout);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		downloadedTests = new JsonArray();
		testDBHelper = new TestDBHelper(this);
		packageDBHelper = new PackageDbHelper(this);
		// Only testDBHelper is opened here; packageDBHelper is opened in onResume, which runs
		// before the user can tap anything.
		testDBHelper.open();

		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE);

		USER_NAME_KEY = getResources().getString(R.string.Pref_usrname_Key);
		USER_ID_KEY = getResources().getString(R.string.Pref_stuID_Key);

		TextView title = (TextView) findViewById(R.id.testdetails_title);

		backBtn = (ImageView) findViewById(R.id.mytests_details_backBtn);
		backBtn.setOnClickListener(this);
		homeBtn = (ImageView) this.findViewById(R.id.mytests_details_homeBtn);
		homeBtn.setOnClickListener(this);

		downloadPkgBtn = (Button) findViewById(R.id.download_package_btn);
		downloadPkgBtn.setOnClickListener(this);
		downloadPkgBtn.setVisibility(View.GONE);

		PurchaseOn = DashboardActivityData.getPurchaseOn();
		Log.e("Purchased", PurchaseOn);

		ExpriedOn = DashboardActivityData.getExpriedOn();
		Log.e("Exp", ExpriedOn);

		PackageId = DashboardActivityData.getPackageID();
		Log.e("Purchase ID", PackageId);

		TestName = DashboardActivityData.getTestName();
		Log.e("Test Name :", TestName);

		packageName = DashboardActivityData.getPackage_name();
		Log.e("Package Name", packageName);

		statusConverter = new HashMap<String, String>();
		statusConverter.put("c", STATUS_COMPLETED);
		statusConverter.put("p", STATUS_PENDING);
		statusConverter.put("n", STATUS_NOT_STARTED);

		tabLayout = (LinearLayout) this.findViewById(R.id.mytests_detail_scroll_layout);

		title.setText(packageName);

		mDashboardList = new ArrayList<DashboardActivityPOJO>();

		// Not cancelable, so the screen stays blocked until one of the two service callbacks
		// dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);
		pDialog.show();

		// Requests this package's tests for the current user and school; onDataResponseFromService
		// and onErrorServiceCallback below handle the result and both dismiss pDialog.
		GetTestListInPackage getTestListInPackage = new GetTestListInPackage();
		getTestListInPackage.init(MyTestDetailsActivity.this, this, StudentInfo.getUSER_ID(), PackageId,
				StudentInfo.getSTU_SCHOOL_ID());

		if (FragmentUtils.getCallingActivity().equalsIgnoreCase("Packages")) {
			downloadPkgBtn.setVisibility(View.GONE);
		} else {
			downloadPkgBtn.setVisibility(View.GONE);
		}

	}

	@SuppressWarnings("deprecation")
	private void addSectionsTab() {
		for (int i = 0; i < sectionList.size(); i++) {

			Button tabBtn = new Button(this);
			ImageView iv = new ImageView(this);
			tabBtn.setBackgroundResource(R.drawable.cheapter_bg);
			tabBtn.setText("Practice Tests");
			iv.setImageResource(R.drawable.cheapter_divider);
			tabLayout.addView(tabBtn);
			tabLayout.addView(iv);
			tabBtns.add(tabBtn);
		}
	}

	private static float MIN_SCALE = 0.85f;
	/**
	 * Number of test slots per pager page, used both for padding sections and for counting their
	 * pages.
	 */
	private static final int itemsPerPage = 18;

	/**
	 * Needs at least one section, because the first tab is read without a size check to highlight
	 * it for page 0.
	 */
	private void initializePaging() {
		container = (PagerContainer) findViewById(R.id.mytests_details_pager_container);

		container.getViewPager();

		new Vector<View>();
		pagerAdapter = new PagerAdapter_MyTestsDetails(getSupportFragmentManager(), total_testList, false);
		final ViewPager viewPager2 = (ViewPager) findViewById(R.id.mytests_details_pager);
		viewPager2.setOnPageChangeListener(this);
		viewPager2.setClipChildren(false);
		viewPager2.setAdapter(pagerAdapter);
		// Keeps every page alive rather than recreating pages while swiping.
		viewPager2.setOffscreenPageLimit(pagerAdapter.getCount());

		viewPager2.setPageMargin(0);
		tabBtns.get(0).setBackgroundColor(Color.parseColor("#FF8000"));
		tabBtns.get(0).setTextColor(Color.WHITE);

		for (int i = 0; i < tabBtns.size(); i++) {

			// Tab i, for i above 0, maps to startingIndexes[i - 1], and subtracting 1 turns that
			// 1-based page into a pager index; with startingIndexes [3, 4], tab 1 opens page index
			// 2.
			final int index = i - 1;

			if (i == 0) {
				tabBtns.get(0).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewPager2.setCurrentItem(0);
					}
				});
			} else {

				tabBtns.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						viewPager2.setCurrentItem(startingIndexes.get(index) - 1);
					}
				});
			}
		}

	}

	private void zoomOut(View view) {
		int w = view.getWidth();
		int h = view.getHeight();

		// Since 1 - Math.abs(1) is 0, scaleFactor always evaluates to MIN_SCALE, 0.85.
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(1));

		float vMargin = h * (1 - scaleFactor) / 4;
		float hMargin = w * (1 - scaleFactor) / 4;

		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);

	}

	@Override
	public void onClick(View v) {

		// Back reopens the container on the My Tests screen and finishes this activity so it is
		// not left on the stack.
		if (v == backBtn) {

			Intent testPackagesIntent = new Intent(MyTestDetailsActivity.this, EduwizardsContainer.class);
			testPackagesIntent.putExtra("frag_id", MY_TESTS_FRAGMENT);
			startActivity(testPackagesIntent);
			finish();

		}

		if (v == homeBtn) {
			// Reads the stored student id and copies it into StudentInfo; an empty id sends the
			// user to login, anything else to the main activity.
			SharedPreferences mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE),
					Context.MODE_PRIVATE);
			String USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");
			StudentInfo.setUSER_ID(USER_ID);
			if (USER_ID.length() == 0) {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", LOGIN_FRAGMENT);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyTestDetailsActivity.this, EduWizardActivity.class);
				startActivity(intent);
			}
		}

		if (v == downloadPkgBtn) {

			// A package is treated as downloaded when its id is in the package database's
			// downloaded list.
			ArrayList<String> downloadedPackageIdList = packageDBHelper.getDownloadePackagesList();
			if (downloadedPackageIdList.contains(PackageId)) {
				final AlertDialog alertDialog = new AlertDialog.Builder(MyTestDetailsActivity.this).create();
				alertDialog.setTitle("Download Package!!");
				alertDialog.setMessage("This package is already downloaded.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});
				alertDialog.show();

			} else {
				// Only the value "1" leads to the download prompt; any other value offers the
				// purchase page instead.
				if (DashboardActivityData.is_purchased.equals("1")) {
					final AlertDialog alertDialog = new AlertDialog.Builder(MyTestDetailsActivity.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Do you want to download a complete package?");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							DownloadCompletePackageMethods downloadCompletePackageMethods = new DownloadCompletePackageMethods();
							// The last argument names the handler method below that receives the
							// package listing, so the string must match that method's name.
							downloadCompletePackageMethods.init(MyTestDetailsActivity.this,
									MyTestDetailsActivity.this, PackageId, "onDownloadPackageResponceMethod");
						}
					});
					alertDialog.show();
				} else {
					final AlertDialog alertDialog = new AlertDialog.Builder(MyTestDetailsActivity.this).create();
					alertDialog.setTitle("Purchase Package!!");
					alertDialog.setMessage("You have not purchased this package,do you want to purchase this package.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent webViewIntent = new Intent(MyTestDetailsActivity.this, WebViewActivity.class);
							webViewIntent.putExtra("Vd", "VD");
							startActivity(webViewIntent);
						}
					});
					alertDialog.show();
				}
			}

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Works on 1-based page numbers to match startingIndexes; if the page starts a later
		// section, tab index + 1 is highlighted, because the first section has no entry in
		// startingIndexes.
		position = position + 1;
		if (startingIndexes.contains(position)) {
			int index = startingIndexes.indexOf(position);
			for (int i = 0; i < tabBtns.size(); i++) {
				if (i == index + 1) {
					tabBtns.get(i).setBackgroundColor(Color.parseColor("#FF8000"));
					tabBtns.get(i).setTextColor(Color.WHITE);
				} else {
					tabBtns.get(i).setBackgroundResource(R.drawable.cheapter_bg);
					tabBtns.get(i).setTextColor(Color.BLACK);
				}
			}
		} else {
			// Otherwise, a page one before a section's start is the last page of the previous
			// section; with startingIndexes [3, 4], pager page 1 becomes 2, which equals 3 - 1, so
			// tab 0 is highlighted. Pages that match neither case leave the highlight as it is.
			for (int i = 0; i < startingIndexes.size(); i++) {
				int endindex = startingIndexes.get(i) - 1;
				if (position == endindex) {
					for (int j = 0; j < tabBtns.size(); j++) {
						if (j == i) {
							tabBtns.get(j).setBackgroundColor(Color.parseColor("#FF8000"));
							tabBtns.get(j).setTextColor(Color.WHITE);
						} else {
							tabBtns.get(j).setBackgroundResource(R.drawable.cheapter_bg);
							tabBtns.get(j).setTextColor(Color.BLACK);
						}
					}

				}
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void onDataResponseFromService(RequestData requestDataObj) {
		pDialog.dismiss();
		TempDatabaseHandler tempDBHelper = new TempDatabaseHandler(this);
		tempDBHelper.open();
		// Rows from any earlier request are removed, so the temp table holds only this package's
		// tests.
		int c = tempDBHelper.clearData(); // clears temp database on every
											// request of get package tests
		if (c > 0) {
			System.out.println("Total No of Deleted Row: " + c);
		}
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();

		// This local count hides the field count, so the loop does not touch the download index.
		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject packageObject = jsonArr.get(count).getAsJsonObject();

			sectionList = new ArrayList<HashMap<String, Object>>();

			for (Map.Entry<String, JsonElement> entry : packageObject.entrySet()) {

				HashMap<String, Object> section = new HashMap<String, Object>();

				String key = entry.getKey();
				// "Package-Name" carries no tests; every other key is a section title.
				if (!key.equalsIgnoreCase("Package-Name")) {

					System.out.println("title is: " + key);
					section.put("title", key);
					JsonElement testsObject = entry.getValue();
					// An object value is a message-only section that still takes one full page of
					// blank slots; an array value lists the section's tests.
					if (testsObject.getClass().equals(JsonObject.class)) {
						JsonObject messageObj = testsObject.getAsJsonObject();
						section.put("message", messageObj.get("Message"));
						for (int i = 0; i < itemsPerPage; i++) {
							total_testList.add(new StudentTestListPOJO("", "", "", "", ""));
						}
					} else if (testsObject.getClass().equals(JsonArray.class)) {

						JsonArray tests = entry.getValue().getAsJsonArray();
						ArrayList<StudentTestListPOJO> testList = new ArrayList<StudentTestListPOJO>();
						int totaltests = 0;
						for (int i = 0; i < tests.size(); i++) {
							JsonObject test = tests.get(i).getAsJsonObject();

							// Each test needs all six fields, since a missing one makes get return
							// null and the getAsString call then throws.
							String testId = test.get("test_id").getAsString();
							String testName = test.get("test_name").getAsString();
							String givenTestId = test.get("given_test_id").getAsString();
							String userId = test.get("user_id").getAsString();
							String status = test.get("status").getAsString();
							String payment = test.get("payment").getAsString();

							testList.add(new StudentTestListPOJO(testId, testName, givenTestId, userId, status));

							// The flat list also records the section title, which the per-section
							// list leaves out.
							total_testList.add(new StudentTestListPOJO(testId, testName, givenTestId, userId, status, key, 0));
							totaltests++;
							// Stores id, payment and status per test in the temp database.
							long rowId = tempDBHelper.insert(testId, payment, status);
							if (rowId > 0) {

								System.out.println((i + 1) + ": Row Inserted Successfully");
							}

						}
						// pad the section with empty entries up to a full page
						while (totaltests % itemsPerPage != 0) {
							// With 20 tests, 16 blanks are added to reach 36, two full pages; a
							// count that is already a multiple of 18, including 0, gets none.
							total_testList.add(new StudentTestListPOJO("", "", "", "", ""));
							totaltests++;
						}
						section.put("tests", testList);
					} else {
						System.out.println("no match...");
					}
					// A section whose value is neither type is still added with only its title,
					// and the page counting below gives it no page.
					sectionList.add(section);
				}
			}
		}
		addSectionsTab();
		addPagesSectionWise();
		addStartingIndexes();
		initializePaging();
		// Closed only after all rows are inserted and paging is built.
		tempDBHelper.close();

	}

	public void onErrorServiceCallback(RequestData requestDataObj) {
		// On failure only the dialog is dismissed, leaving the screen with no tabs or pages.
		pDialog.dismiss();
	}

	/**
	 * Adds the number of tests in each section plus one per message-only section; 20 tests and one
	 * message section give 21.
	 */
	public int calculateTotalPages() {
		int total = 0;
		for (int i = 0; i < sectionList.size(); i++) {
			if (sectionList.get(i).containsKey("tests")) {
				ArrayList<StudentTestListPOJO> testsList = (ArrayList<StudentTestListPOJO>) sectionList.get(i).get("tests");
				total += testsList.size();
			} else if (sectionList.get(i).containsKey("message")) {
				total += 1;
			}
		}
		return total;
	}

	/**
	 * Rounds each section's test count up to whole pages: 20 gives 2, 36 gives 2, and 18 or fewer,
	 * even 0, gives 1; a message section gives 1.
	 */
	public void addPagesSectionWise() {
		for (int i = 0; i < sectionList.size(); i++) {
			if (sectionList.get(i).containsKey("tests")) {
				ArrayList<StudentTestListPOJO> testsList = (ArrayList<StudentTestListPOJO>) sectionList.get(i).get("tests");
				int size = testsList.size();
				if (size > itemsPerPage) {
					int remainder = size % itemsPerPage;
					int total = size / itemsPerPage;
					if (remainder == 0) {
						pagesList.add(total);
					} else {
						pagesList.add(total + 1);
					}
				} else {
					pagesList.add(1);
				}
			} else if (sectionList.get(i).containsKey("message")) {
				pagesList.add(1);
			}
		}
	}

	/**
	 * Keeps a running total of pages and stores the 1-based page after it; the last section is
	 * skipped because no section follows it.
	 */
	public void addStartingIndexes() {
		int total = 0;
		for (int i = 0; i < pagesList.size() - 1; i++) {
			total += pagesList.get(i);
			startingIndexes.add(total + 1);
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity before the container is opened on the My Tests screen.
		super.onBackPressed();
		Intent testPackagesIntent = new Intent(MyTestDetailsActivity.this, EduwizardsContainer.class);
		testPackagesIntent.putExtra("frag_id", MY_TESTS_FRAGMENT);
		startActivity(testPackagesIntent);
	}

	/** DOWNLOADING CODE **/
	public void onDownloadPackageResponceMethod(RequestData requestDataObj) {

		// The response is an object keyed by section name, each value an array of tests with id,
		// name, image zip path and JSON zip path; they are appended to testsList before the image
		// chain starts.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonObject obj = jsonUtilObj.getJsonObject();
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {

			String key = entry.getKey();

			JsonArray tests = entry.getValue().getAsJsonArray();
			for (int i = 0; i < tests.size(); i++) {
				JsonObject objTest = tests.get(i).getAsJsonObject();

				String id = objTest.get("test_id").getAsString();
				String name = objTest.get("test_name").getAsString();
				String imageUrl = objTest.get("download_image_path").getAsString();
				String jsonUrl = objTest.get("download_json_path").getAsString();

				testsList.add(new MyTestPojo(id, name, imageUrl, jsonUrl, key));
			}
		}
		downloadImages();
	}

	/**
	 * Downloads the image zip of testsList[count], one test at a time; onDownloadData advances
	 * count and calls back here, and once count reaches the end it is reset to 0 and the JSON
	 * phase starts with the first test. testsList must be non-empty, as get(0) is read.
	 */
	private void downloadImages() {

		if (count < testsList.size()) {
			String id = testsList.get(count).getId();
			createDirectory(id);
			System.err.println("*JSON TEST ID: NANDANI" + testsList.get(count).getId());
			System.err.println("*JSON TEST NAME:" + testsList.get(count).getName());
			System.err.println("*JSON TEST IMAGE URL:" + testsList.get(count).getImageUrl());
			System.err.println("*JSON TEST JSON URL:" + testsList.get(count).getJasonUrl());
			System.err.println("*JSON TEST JSON SECTION NAME:" + testsList.get(count).getSectionName());
			// Each task gets the storage choice and the test id whose folder createDirectory has
			// just made.
			DownloadTestZipAsync async = new DownloadTestZipAsync(this, checkForexternalStorage(), id);
			async.execute(testsList.get(count).getImageUrl());
		} else {
			count = 0;
			String id = testsList.get(count).getId();
			downloadJsonData(id);
		}

	}

	/**
	 * The data argument is not read; only the index advances before the next image.
	 */
	public void onDownloadData(String data) {
		count++;
		downloadImages();
	}

	/**
	 * The id argument and the URL both come from testsList[count], so callers must pass that same
	 * entry's id.
	 */
	private void downloadJsonData(String id) {
		System.err.println("JSON DOWNLOAD URL:" + testsList.get(count).getJasonUrl());
		DownloadJsonZipAsync async = new DownloadJsonZipAsync(this, checkForexternalStorage(), id);
		async.execute(testsList.get(count).getJasonUrl());
	}

	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		if (FragmentUtils.getIsExternalCardAvailble(this))
			return true;
		return false;
	}

	/**
	 * Makes the per-test folder, and its shared root, under the app's internal files directory,
	 * where saveJsonData later writes.
	 */
	private void createDirectory(String testId) {

		String strRootPath = "DownloadedTestsList/iitianspace";

		File rootFolder = new File(getFilesDir().getAbsolutePath() + "/" + strRootPath);
		File testFolder = new File(getFilesDir().getAbsolutePath() + "/" + strRootPath + "/" + testId);
		if (!rootFolder.exists()) {
			try {
				rootFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!testFolder.exists()) {
			try {
				testFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		System.out.println("Create Directory -ROOT FOLDER:" + rootFolder.getAbsolutePath());
		System.out.println("Create Directory -TEST FOLDER:" + testFolder.getAbsolutePath());

	}

	/**
	 * Writes the test's JSON to jsonData.xdata in its folder, records the test in testlist.xdata
	 * and the databases, then advances count and chains the next JSON download or finishes. The
	 * entry recorded is testsList[count], so count must still point at the test whose data
	 * arrived.
	 */
	public void saveJsonData(String jsonData, String testId) {
		
		Log.i("JSON_DATAAAA", "DATA: "+jsonData);

		String strRootPath = "DownloadedTestsList/iitianspace";
		File rootFolder = new File(getFilesDir().getAbsolutePath() + "/" + strRootPath);

		File testFolder = new File(getFilesDir().getAbsolutePath() + "/" + strRootPath + "/" + testId);
		String strQuestionsFileName = "jsonData.xdata";
		File dataFile = new File(testFolder, strQuestionsFileName);
		System.out.println("saveJSON -:" + dataFile.getAbsolutePath());

		try {

			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(dataFile, false); // second argument if true to append
																					// to the end of file
			outputStream.write(jsonData.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// saving tests list data to testlist.xdata
		JsonObject testObj = new JsonObject();
		// Every new entry starts with status "n", which statusConverter maps to "Start".
		testObj.addProperty("testid", testsList.get(count).getId());
		testObj.addProperty("testname", testsList.get(count).getName());
		testObj.addProperty("status", "n");
		downloadedTests.add(testObj);

		String strTestListFileName = "testlist.xdata";

		String strTestData = downloadedTests.toString();
		File testsFile = new File(rootFolder, strTestListFileName);
		System.out.println("saveJSON -:" + testsFile.getAbsolutePath());

		try {

			if (!testsFile.exists()) {
				testsFile.createNewFile();
			}
			FileOutputStream testsOutputStream = new FileOutputStream(testsFile, false); // second argument if true to
																							// append to the end of
																							// file
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String tID, tName, tSync;
		tID = testsList.get(count).getId();
		tName = testsList.get(count).getName();
		tSync = "no";

		// The package row is inserted only once, matched by name, however many tests are saved.
		if (!isPackageAlreadyExistinDB(packageName)) {
			packageDBHelper.savePackageRecord(packageName, PackageId, DashboardActivityData.getPackage_ImageUrl());
		}

		mPref.getString(USER_NAME_KEY, "");
		
		// A test id already present is not inserted again, so downloading a package twice adds no
		// duplicate rows.
		boolean isTestAlreadyInserted = testDBHelper.getIsTestAvailble(tID);
		System.err.println("Test is Already exists:" + isTestAlreadyInserted);
		if (!isTestAlreadyInserted) {
			testDBHelper.saveCategoryRecord(tID, tName, "n", tSync, StudentInfo.getUSER_ID(), StudentInfo.getSTU_SCHOOL_ID(),
					 mPref.getString(USER_NAME_KEY, ""), packageName, "date", "4", "1", "1000", testsList.get(count).getSectionName());
			
		}

		count++;
		if (count < testsList.size()) {

			downloadJsonData(testsList.get(count).getId());
		} else {
            // Recording the id makes later taps on the download button show the already-downloaded
            // dialog; the user is then sent to the Downloads screen.
            packageDBHelper.insertDownloadedPackageId(PackageId);
			Toast.makeText(this, "Package downloaded successfuly!!", Toast.LENGTH_LONG).show();
			Intent testPackagesIntent = new Intent(MyTestDetailsActivity.this, EduwizardsContainer.class);
			testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
			startActivity(testPackagesIntent);
		}
	}

	/**
	 * Scans the package_name column row by row and closes the cursor on both return paths; an
	 * empty cursor is after last at once, giving false.
	 */
	private Boolean isPackageAlreadyExistinDB(String packageName) {

		Cursor cursor = packageDBHelper.getPackageslist();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String dbPackageName = cursor.getString(cursor.getColumnIndex("package_name"));
				if (dbPackageName.equals(packageName)) {
					cursor.close();
					return true;
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(null != testDBHelper){
			testDBHelper.open();
		}
		if(null != packageDBHelper){
			packageDBHelper.open();
		}
	}

}
