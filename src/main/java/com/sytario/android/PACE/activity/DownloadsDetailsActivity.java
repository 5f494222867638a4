/*
 * Shows the downloaded tests of the current package as pages of 18 in a ViewPager, with one tab
 * button per section above it. onCreate reads the isSDCARD extra and fills testlist from either
 * the phone or the SD-card test table through loadData or loadDataSD. Both loaders keep only rows
 * of the current package, pad the list so every section starts on a fresh page, and build the tab
 * buttons. addPagesSectionWise and addStartingIndexes then turn the padded list into per-section
 * page counts and start pages, which initializePaging and onPageSelected use to link tabs and
 * pages. The back button, system back and the home button route by whether a student id is stored.
 */
package com.sytario.android.PACE.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.PACE.activity.pojo.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the click listener for the back and home buttons and as the page-change listener of the
 * downloads pager.
 */
public class DownloadsDetailsActivity extends FragmentActivity implements
		View.OnClickListener, CustomViewAbove.OnPageChangeListener,
		ViewPager.OnPageChangeListener {

	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_TEST_STU_NAME = "stuName";


	private static final int REQUEST_QUESTIONS = 1;
	private static final int REQUEST_RESULT = 2;

	private static final String TAG_STATUS = "status";

	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	private static final String TAG_JSON_DATA = "json_data";
	private static final String TAG_TIMELEFT = "time_left";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_QUESTION_TIME = "question_time";
	SharedPreferences mPref;
	String USER_ID;
	ImageView backBtn, homeBtn;
	String packageName;
	/**
	 * Distinct section names in the order each first appears in the cursor; tabBtns and pagesList
	 * are kept in the same order.
	 */
	ArrayList<String> sectionsList=new ArrayList<String>();
	/**
	 * Number of 18-item pages for each section, parallel to sectionsList.
	 */
	ArrayList<Integer> pagesList=new ArrayList<Integer>();
	/**
	 * One-based first page number of every section except the first, because the first section
	 * always starts at page 1.
	 */
	ArrayList<Integer> startingIndexes=new ArrayList<Integer>();
	/**
	 * Tab buttons created by addSectionsTab, index i belonging to sectionsList index i.
	 */
	ArrayList<Button> tabBtns=new ArrayList<Button>();
	LinearLayout tabLayout;
	PagerAdapter_DownloadsDetails pagerAdapter;
	PagerContainer container;
	DatabaseHandler dbHandler;
	/**
	 * Lower bound used by zoomOut for the page scale.
	 */
	private static float MIN_SCALE = 0.85f;
	TextView textViewTitle;
	private ArrayList<HashMap<String, String>> testlist;
	private ArrayList<HashMap<String, String>> quesList;
	TestDBHelper myHelper;
	// DB Helper class obj for SD card
	TestDBHelperSD myHelperSD;
	private static final int DOWNLOADS_FRAGMENT = 2;
	String correctAnswer;
	HashMap<String, String> map;
	HashMap<String, String> qMap;
	String status;
	Contact contact;
	String incorrectAnswer;
	String attempted;
	String notAttempted;
	String s;
	String tot_ques;
	String result;
	String testid;
	String testname;
	/**
	 * Chooses the data source: true reads the SD-card test table, false reads the phone table.
	 */
	boolean isSDCARD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloads_details_viewpager_layout);
		if (getIntent() != null) {
			// get the value from intent
			System.out.println("Intent is Not NULL");
			// A missing extra defaults to false, so the phone database is read.
			isSDCARD = getIntent().getBooleanExtra("isSDCARD", false);
			if (isSDCARD) {
				textViewTitle = (TextView) findViewById(R.id.textViewChapterName);
				textViewTitle.setText("SD CARD");
			}
		}
		// initialize the shared preferences
		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE);

		// An empty string here means no student is logged in, which decides where back and home
		// navigate.
		USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");

		// initializing the back button
		backBtn = (ImageView) findViewById(R.id.downloads_details_backBtn);
		backBtn.setOnClickListener(this);
		// initializing the home button
		homeBtn = (ImageView) findViewById(R.id.downloads_details_homeBtn);
		homeBtn.setOnClickListener(this);

		// getting the package name
		packageName = DashboardActivityData.getPackage_name();

		// setting the title of the package
		TextView titleText = (TextView) findViewById(R.id.downloads_details_title);
		titleText.setText(packageName);

		// initialize the tabs layout
		tabLayout = (LinearLayout) findViewById(R.id.downloads_detail_scroll_layout);

		// DB hanlder class obj
		dbHandler = new DatabaseHandler(this);
		// Contact class obj
		contact = new Contact();
		// DB helper class obj for phone
		myHelper = new TestDBHelper(this);

		// Must exist before loading, since both loaders append to it and pad its size.
		testlist = new ArrayList<HashMap<String, String>>();

		//checking the source of load data
		if (isSDCARD) {
			System.out.println("isSDCARD TRUE");
			myHelperSD = new TestDBHelperSD(this);
			loadDataSD();
		} else {
			loadData();

		}
		// These run after loading because they read sectionsList and testlist, and
		// initializePaging needs tabBtns and startingIndexes already filled.
		addPagesSectionWise();
		addStartingIndexes();
		//find & initialize the paging
		initializePaging();

		
	}
	
	private void initializePaging() {
		
		// initialize the custom pager container
		container = (PagerContainer) findViewById(R.id.downloads_details_pager_container);
		container.getViewPager();
		List<View> pages = new Vector<View>();
		//bundle
		Bundle bundleArgs = new Bundle();
		// The source flag travels to the pager adapter with testlist so the pages can tell which
		// database their items came from.
		bundleArgs.putBoolean("isSDCARD", isSDCARD);
		//pass the adapter
		pagerAdapter = new PagerAdapter_DownloadsDetails(getSupportFragmentManager(), testlist,bundleArgs);
		
		
		final ViewPager pager = (ViewPager) findViewById(R.id.downloads_details_pager);
		
		pager.setOnPageChangeListener(this);
		pager.setClipChildren(false);
		pager.setAdapter(pagerAdapter);
		// Retaining as many offscreen pages as there are pages keeps every page alive instead of
		// recreating them while swiping.
		pager.setOffscreenPageLimit(pagerAdapter.getCount());
		pager.setPageMargin(0);
		
		//setting the first tab as selected
		tabBtns.get(0).setBackgroundColor(Color.parseColor("#FF8000"));
		tabBtns.get(0).setTextColor(Color.WHITE);
		
		
		for (int i = 0; i < tabBtns.size(); i++) {
			// Tab i maps to startingIndexes entry i-1 because the first section has no entry; with
			// pagesList [2,3,1] the indexes are [3,6], so tab 1 jumps to item 2 and tab 2 to item
			// 5.
			final int index=i-1;
			//first tab opens the first page
			if (i == 0) {
				tabBtns.get(0).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pager.setCurrentItem(0);
					}
				});
			}
			//rest of sub tabs jump to the first page of their section
			else{
				tabBtns.get(i).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// startingIndexes hold one-based page numbers while setCurrentItem takes a
						// zero-based position.
						pager.setCurrentItem(startingIndexes.get(index)-1);
					}
				});
			}
		}

	}
	
	private void zoomOut(View page) {
		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();

		float position = 1;
		// position is fixed at 1, so 1 - |position| is 0 and the scale always ends up at
		// MIN_SCALE, 0.85.
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = pageHeight * (1 - scaleFactor) / 4;
		float horzMargin = pageWidth * (1 - scaleFactor) / 4;

		// Scale the page down (between MIN_SCALE and 1)
		page.setScaleX(scaleFactor);
		page.setScaleY(scaleFactor);
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		// Both destinations get DOWNLOADS_FRAGMENT and the current isSDCARD value so the downloads
		// list reopens for the same source.
		if(v==backBtn){
			//if user is not logged in
			//go back to Login Activity
			if (USER_ID.equals("")) {
				Intent testPackagesIntent = new Intent(DownloadsDetailsActivity.this, LoginContainer.class);
				testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
				// put sd card record exist or not extra

				if (isSDCARD) {
					testPackagesIntent.putExtra("isSDCARD", true);
				} else {
					testPackagesIntent.putExtra("isSDCARD", false);
				}
				startActivity(testPackagesIntent);
				finish();
			//if user is logged in
			//go back to edu container
			} else {
				Intent testPackagesIntent = new Intent(DownloadsDetailsActivity.this, EduwizardsContainer.class);
				testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
				if (isSDCARD) {
					testPackagesIntent.putExtra("isSDCARD", true);
				} else {
					testPackagesIntent.putExtra("isSDCARD", false);
				}
				startActivity(testPackagesIntent);
				finish();
				}
		}
		// Logged-out users go to the login container with frag_id 8; logged-in users go to the
		// main activity.
		if(v==homeBtn){
			
			// starts the edu home if user is logged in
			if (USER_ID.equals("")) {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", 8);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, EduWizardActivity.class);
				startActivity(intent);
				finish();
			}
		
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		// Converts the zero-based pager position to the one-based page numbers stored in
		// startingIndexes.
		int pos2= pos+1;
		//checking whether starting index contains the page no.
		if(startingIndexes.contains(pos2)){
			//getting the index from starting indexes
			int index=startingIndexes.indexOf(pos2);
		//setting that tab as selected in tab layout
			for (int i = 0; i < tabBtns.size(); i++) {
				if(i==index+1){
					tabBtns.get(i).setBackgroundColor(Color.parseColor("#FF8000"));
					tabBtns.get(i).setTextColor(Color.WHITE);
				}else{
					tabBtns.get(i).setBackgroundResource(R.drawable.cheapter_bg);
					tabBtns.get(i).setTextColor(Color.BLACK);
				}
			}
		}
		else{
			// Otherwise the page is checked against the page just before each section start, which
			// is the last page of the preceding section i; with indexes [3,6], position 1 gives
			// page 2 = 3-1, so tab 0 is highlighted. Pages matching neither case, such as the
			// middle page of a three-page section, leave the highlight unchanged.
			for (int i = 0; i < startingIndexes.size(); i++) {
				int endindex=(startingIndexes.get(i))-1;
				if(pos2==endindex){
					//setting that tab as selected in tab layout
					for (int j = 0; j < tabBtns.size(); j++) {
						if(j==i){
							tabBtns.get(j).setBackgroundColor(Color.parseColor("#FF8000"));
							tabBtns.get(j).setTextColor(Color.WHITE);
						}else{
							tabBtns.get(j).setBackgroundResource(R.drawable.cheapter_bg);
							tabBtns.get(j).setTextColor(Color.BLACK);
						}
					}

				}
			}

		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Walks every row of the phone test table, keeps those whose package_name equals packageName,
	 * and builds testlist entries in cursor order, then pads and creates the section tabs.
	 */
	public void loadData() {
		myHelper.open();
		// Get the chunk from the test overview table
		Cursor cursor = myHelper.getTestRecordList();
		int q = cursor.getColumnCount();
		if (cursor != null) {
			cursor.moveToFirst();
			int cursorPos = cursor.getPosition();
			int i = 0;
			while (!cursor.isAfterLast()) {
				status = cursor.getString(cursor.getColumnIndex(TAG_STATUS));
				String packageNameDb = cursor.getString(cursor
						.getColumnIndex("package_name"));

				// s is a field, so a row whose status is none of p, n or c reuses the label of the
				// previous row.
				if (status.equals("p")) {
					s = "Continue";
				} else if (status.equals("n")) {
					s = "Start";
				} else if (status.equals("c")) {
					s = "View Result";
				}

				if(cursor.getString(cursor.getColumnIndex("package_name")).equals(packageName))
				{
				String s1 = cursor.getString(cursor.getColumnIndex("stu_name"));
				map = new HashMap<String, String>();
				map.put(TAG_TEST_ID, cursor.getString(cursor.getColumnIndex("test_id")));
				map.put(TAG_TEST_NAME, cursor.getString(cursor.getColumnIndex("test_name")));
				map.put(TAG_TEST_STU_NAME,cursor.getString(cursor.getColumnIndex("stu_name")));

				map.put(TAG_TIMELEFT,cursor.getString(cursor.getColumnIndex("time_left")));

				map.put(TAG_STATUS, s);
				//Save section name into list if its not already in there
				String sectionName=cursor.getString(cursor.getColumnIndex("section_name"));
				map.put("section_name", sectionName);
				// A section is padded only when first seen; rows of a section name that comes back
				// later are appended where the list stands, without new padding.
				if(!sectionsList.contains(sectionName)){	
					sectionsList.add(sectionName);				
					
					//add empty item in testlist to avoid 2 different sections on one page
					if(sectionsList.size()!=1){
						while(testlist.size()%18!=0){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(TAG_TEST_ID, "");
							map.put(TAG_TEST_NAME,"");
							map.put(TAG_TEST_STU_NAME,"");

							map.put(TAG_TIMELEFT,"");


							map.put(TAG_STATUS, "");
							// Blanks are tagged with the previous section so addPagesSectionWise
							// counts them toward that section's pages.
							map.put("section_name", sectionsList.get(sectionsList.size()-2));
							testlist.add(map);
						}

					}
						
					}
			
				testlist.add(map);
			}
				i++;
				cursor.moveToNext();
			}
			//add empty item in testlist to fill up the last page
			while(testlist.size()%18!=0){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(TAG_TEST_ID, "");
				map.put(TAG_TEST_NAME,"");
				map.put(TAG_TEST_STU_NAME,"");

				map.put(TAG_TIMELEFT,"");


				map.put(TAG_STATUS, "");
				map.put("section_name", "");
				testlist.add(map);
			}
			cursor.close();
			myHelper.close();
		}
		// Tabs are built from sectionsList only after every row has been read.
		addSectionsTab();
	}
	/**
	 * Same filtering, padding and tab building as loadData but reading the SD-card table; the two
	 * methods must be changed together to keep both sources paging alike.
	 */
	public void loadDataSD() {
		myHelperSD.open();
		// Get the chunk from the test overview table
		Cursor cursor = myHelperSD.getTestRecordList();
		int q = cursor.getColumnCount();
		System.out.println("Column Count" + q);
		if (cursor != null) {
			cursor.moveToFirst();
			int cursorPos = cursor.getPosition();
			int i = 0;
			while (!cursor.isAfterLast()) {
				status = cursor.getString(cursor.getColumnIndex(TAG_STATUS));
				String packageNameDb = cursor.getString(cursor
						.getColumnIndex("package_name"));

				if (status.equals("p")) {
					s = "Continue";
				} else if (status.equals("n")) {
					s = "Start";
				} else if (status.equals("c")) {
					s = "View Result";
				}

				if(cursor.getString(cursor.getColumnIndex("package_name")).equals(packageName))
				{
				String s1 = cursor.getString(cursor.getColumnIndex("stu_name"));
				map = new HashMap<String, String>();
				map.put(TAG_TEST_ID, cursor.getString(cursor.getColumnIndex("test_id")));
				map.put(TAG_TEST_NAME, cursor.getString(cursor.getColumnIndex("test_name")));
				map.put(TAG_TEST_STU_NAME,cursor.getString(cursor.getColumnIndex("stu_name")));

				map.put(TAG_TIMELEFT,cursor.getString(cursor.getColumnIndex("time_left")));

				map.put(TAG_STATUS, s);
				//Save section name into list if its not already in there
				String sectionName=cursor.getString(cursor.getColumnIndex("section_name"));
				map.put("section_name", sectionName);
				if(!sectionsList.contains(sectionName)){	
					sectionsList.add(sectionName);				
					
					//add empty item in testlist to avoid 2 different sections on one page
					if(sectionsList.size()!=1){
						while(testlist.size()%18!=0){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(TAG_TEST_ID, "");
							map.put(TAG_TEST_NAME,"");
							map.put(TAG_TEST_STU_NAME,"");

							map.put(TAG_TIMELEFT,"");


							map.put(TAG_STATUS, "");
							map.put("section_name", sectionsList.get(sectionsList.size()-2));
							testlist.add(map);
						}

					}
						
					}
			
				testlist.add(map);
			}
				i++;
				cursor.moveToNext();
			}
			//add empty item in testlist to fill up the last page
			while(testlist.size()%18!=0){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(TAG_TEST_ID, "");
				map.put(TAG_TEST_NAME,"");
				map.put(TAG_TEST_STU_NAME,"");

				map.put(TAG_TIMELEFT,"");


				map.put(TAG_STATUS, "");
				map.put("section_name", "");
				testlist.add(map);
			}
			cursor.close();
			myHelperSD.close();
		}
		addSectionsTab();
	}
	
	/**
	 * Adds one button followed by a divider image to the tab strip for each section, in
	 * sectionsList order, so tabBtns indexes line up with sectionsList and startingIndexes.
	 */
	private void addSectionsTab() {
		int tabCount = sectionsList.size();
		// add a sub tab button for each section
		for (int i = 0; i < sectionsList.size(); i++) {
			
			Button tabBtn = new Button(this);
			ImageView iv = new ImageView(this);

			tabBtn.setBackgroundResource(R.drawable.cheapter_bg);
			// The section named Model Tests is shown with the label Practice Tests; other names
			// are shown as stored.
			if (sectionsList.get(i).equals("Model Tests")) {
				tabBtn.setText("Practice Tests");
			}
			else{
				tabBtn.setText(sectionsList.get(i));
			}
			iv.setImageResource(R.drawable.cheapter_divider);

			// add the button to the tab layout

			tabLayout.addView(tabBtn);
			tabLayout.addView(iv);
			tabBtns.add(tabBtn);
			
			
		}
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_RESULT is handled; a successful result opens the offline result screen with
        // the returned test id, name and status plus this activity's count fields and the question
        // times read through dbHandler.
        switch(requestCode) {
            case REQUEST_RESULT: {
                // Make sure the request was successful
                if (resultCode == RESULT_OK) {
                	String test_id=data.getStringExtra("test_id");
                	String name = data.getStringExtra("test_name");
                	String tStatus = data.getStringExtra("test_status");
				
                	Intent in = new Intent(this,OfflineViewResultActivity.class);
                	dbHandler.open();
                	ArrayList<String> qTime = dbHandler.getQuestionTime(contact);
                	in.putExtra("testid", test_id);
                	in.putExtra("testname", name);
                	in.putExtra("status", tStatus);
                	in.putExtra("total_ques",tot_ques);
                	in.putExtra("attempted", attempted);
                	in.putExtra("notAttempted", notAttempted);
                	in.putExtra("correct_answer", correctAnswer);
                	in.putExtra("incorrect_answer", incorrectAnswer);
                	in.putExtra("question_time", qTime);
                	dbHandler.close();
                	// Started with the same request code, so an OK result from the result screen
                	// runs this branch again.
                	startActivityForResult(in, REQUEST_RESULT);
                }
                break;
            }
        }
    }
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Navigates like the back button, choosing the login container or the main container by
		// whether USER_ID is empty.
		if (USER_ID.equals("")) {
			Intent testPackagesIntent = new Intent(DownloadsDetailsActivity.this, LoginContainer.class);
			testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
			// put sd card record exist or not extra

			testPackagesIntent.putExtra("isSDCARD", isSDCARD);
			startActivity(testPackagesIntent);
			finish();
		//if user is logged in
		//go back to edu container
		} else {
			Intent testPackagesIntent = new Intent(DownloadsDetailsActivity.this, EduwizardsContainer.class);
			testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);

			testPackagesIntent.putExtra("isSDCARD", isSDCARD);
			startActivity(testPackagesIntent);
			finish();
			}
		
	}
	
	
	/**
	 * For each section, counts testlist entries whose section_name matches ignoring case, padding
	 * included, and rounds up to whole pages of 18; 36 entries give 2 pages, 40 give 3, and 18 or
	 * fewer give 1.
	 */
	public void addPagesSectionWise(){
		for (int i = 0; i < sectionsList.size(); i++) {
			int total=0;
			String sectionName=sectionsList.get(i);
			for (int j = 0; j < testlist.size(); j++) {
				if(testlist.get(j).get("section_name").equalsIgnoreCase(sectionName)){
				    total++;
				}
			}
			if(total>18){
				int remainder=total%18;
				int pages=total/18;
				if(remainder==0){
					pagesList.add(pages);
				}else{
					pages=pages+ 1;
					pagesList.add(pages);
				}
			}else{
				pagesList.add(1);
			}
		}
		
	}
	
	/**
	 * Keeps a running sum of page counts for every section except the last and stores sum plus 1,
	 * the one-based first page of the next section; pagesList [2,3,1] gives [3,6], and a single
	 * section gives an empty list.
	 */
	public void addStartingIndexes(){
		int total=0;
		for (int i = 0; i < pagesList.size()-1; i++) {
			total=total+pagesList.get(i);
			startingIndexes.add(total+1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both helpers are closed if they were created; myHelperSD exists only when the SD-card
		// source was loaded.
		if (myHelper != null) {
			myHelper.close();
		}
        if(myHelperSD!=null){
            myHelperSD.close();
        }
	}
}
