/*
 * Hosts one content screen (a support fragment) inside a left sliding menu, and handles the flow
 * that activates a package stored on an SD card. onCreate reads the "frag_id" intent extra, adds
 * the matching fragment and builds the menu. Menu taps either swap the shown fragment in place
 * through replaceFragment, or restart this activity with a new "frag_id" and finish the current
 * instance. The SD-card path compares the card's package id with the authenticated ids in the
 * local database. It then checks an entered key against lines of the card's CD.key file and
 * completes activation online through AppAuthenticationMethods or offline with an SMS-derived
 * code. A screen-dim wake lock is held from onCreate until onDestroy.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHelper;
import com.sytario.android.PACE.activity.adapters.PackageDbHelperSD;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.fragments.BookmarkEndlessPagination;
import com.sytario.android.PACE.fragments.DashBoardFragment;
import com.sytario.android.PACE.fragments.InviteFriendsFragment;
import com.sytario.android.PACE.fragments.MyProfileFragment;
import com.sytario.android.PACE.fragments.ReportsFragment;
import com.sytario.android.PACE.services.AppAuthenticationMethods;
import com.sytario.android.PACE.services.GetTotalCompletedTestForAllPackackages;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.SdCardUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class EduwizardsContainer extends FragmentActivity implements View.OnClickListener ,MyProfileFragment.OnSignUpSuccessfull{

	/**
	 * Static, so it holds the "frag_id" of the most recently created container rather than a value
	 * per instance.
	 */
	static int fragId;
	
	/**
	 * Screen ids carried in the "frag_id" extra and matched by the switch in onCreate.
	 * LOGIN_ACTIVITY and MY_PROFILE_FRAGMENT share the value 0. LOGIN_FRAGMENT (8) is sent to
	 * LoginContainer at logout and has no case here.
	 */
	private static final int LOGIN_ACTIVITY = 0;
	private static final int MY_PROFILE_FRAGMENT = 0;
	private static final int PACKAGES_FRAGMENT = 1;
	private static final int DOWNLOADS_FRAGMENT = 2;
	private static final int MY_TESTS_FRAGMENT = 3;
	private static final int DASHBOARD_FRAGMENT = 4;
	private static final int NEWS_FRAGMENT = 5;
	private static final int REPORTS_FRAGMENT = 6;
	private static final int INVITE_FRIENDS_FRAGMENT = 7;
	private static final int LOGIN_FRAGMENT = 8;
	private static final int MY_BOOKMARK_FRAGMENT = 10;
	
	RelativeLayout fragReciever;
	
	ImageView menuBtn,homeBtn;
	TextView titleTV;
	String aDataRow ="",aBuffer ="";
	String USER_ID;
	private AppAuthenticationMethods appAuthenticationMethods;
	
	private AlertDialog mDialog;
	int previousActivity;
	
	 protected  PowerManager.WakeLock mWakeLock;
	
	/**
	 * Test names loaded by loadTests or loadSyncedTests; only its size is checked, to decide
	 * whether the downloads or reports screen may open.
	 */
	ArrayList<String> packages = new ArrayList<String>();
	
	//SLIDING MENU
	RelativeLayout menu_dashboardBtn,menu_packagesBtn,menu_myProfileBtn,menu_myTestsBtn,
	menu_reportsBtn,menu_downloadsBtn,menu_newsBtn,menu_inviteBtn,menu_logoutBtn,menu_bookmarkBtn;
	SlidingMenu menu;
	TestDBHelper myHelper;
	SharedPreferences mPref;
	
	/** OPEN SD CARD*/
	private RelativeLayout menu_sdCard;
	
	Button sdCardBtn;
	
	/**
	 * Package ids passed in by the caller and handed to DashBoardFragment when the container
	 * starts on the dashboard.
	 */
	ArrayList<String> dashboardPackagesIdList = new ArrayList<String>();
	
	/**
	 * Set only when the downloads screen is opened, to the DownloadsActivity fragment shown in
	 * that case.
	 */
	OnClickSDCardsButton listener;
	
	/**
	 * Shared-preferences editor kept for logout, which blanks the stored student id through it.
	 */
	SharedPreferences.Editor editor;
	
	DatabaseHelper dbHelper;
	/**
	 * Holds package authentication and activation keys; each use below opens it and closes it
	 * again.
	 */
	DatabaseHandler dbhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_layout);
		
		appAuthenticationMethods = new AppAuthenticationMethods();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is acquired here and released in onDestroy, so the screen stays on (dimmed) for
		// the whole life of this activity.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Read with 111 as the default when the caller gives no "previous_activity" extra.
		previousActivity = getIntent().getIntExtra("previous_activity", 111);
		// Null when the caller sent no "package_id_list" extra; the value is passed unchanged to
		// DashBoardFragment.
		dashboardPackagesIdList = getIntent().getStringArrayListExtra("package_id_list");
		
		
		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
		// Empty string when no student id is stored; logout resets it to empty as well.
		USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");
		editor = mPref.edit();
		dbHelper = new DatabaseHelper(EduwizardsContainer.this);
		dbhandler = new DatabaseHandler(this);
		sdCardBtn = (Button) findViewById(R.id.downloads_sdcard_btn);
		sdCardBtn.setOnClickListener(this);
		// The SD-card button starts hidden, and the menu handlers hide it again before switching
		// screens.
		sdCardBtn.setVisibility(View.GONE);
		
		menuBtn = (ImageView)findViewById(R.id.container_menu_btn);
		menuBtn.setOnClickListener(this);
	
		// Logout later sets this counter to 1 and then 0 before leaving for the login screen.
		StudentInfo.setCount(2);
		
		homeBtn = (ImageView)findViewById(R.id.container_home_btn);
		homeBtn.setOnClickListener(this);
		homeBtn.setVisibility(View.VISIBLE);
			
		titleTV = (TextView)findViewById(R.id.container_title_tv);
		
		fragReciever = (RelativeLayout)findViewById(R.id.container_recviever_layout);
		
		// With no extra the default 10 selects the bookmarks screen. An id that matches no case
		// (8, 9 or any other) adds no fragment, but the menu is still built below.
		fragId = getIntent().getIntExtra("frag_id" , 10);
		
		switch(fragId)
		{
		case MY_PROFILE_FRAGMENT:
			MyProfileFragment frag1 = new MyProfileFragment();
			// OpenFragment adds the fragment and records it in FragmentUtils; a later
			// replaceFragment removes the recorded fragment.
			OpenFragment(R.id.container_recviever_layout,0,frag1);
			titleTV.setText("MY PROFILE");
			FragmentUtils.setNewOpeningFragment(frag1);
			break;

		case PACKAGES_FRAGMENT:
			PackagesActivity frag2 = new PackagesActivity();
			OpenFragment(R.id.container_recviever_layout,1,frag2);
			titleTV.setText("PACKAGES");
			FragmentUtils.setNewOpeningFragment(frag2);
			break;

		case DOWNLOADS_FRAGMENT:
			DownloadsActivity frag3 = new DownloadsActivity();
			
			// The fragment is kept as the SD-card button listener; a fragment type without
			// OnClickSDCardsButton would abort creation with ClassCastException.
			if(frag3 instanceof OnClickSDCardsButton) {
				this.listener = (OnClickSDCardsButton) frag3;
			} else {
			        throw new ClassCastException(frag3.toString() + 
			               " must implemenet MyListFragment.OnItemSelectedListener");
			}
			
			// True when the container was started from the SD-card menu path. The downloads
			// fragment is then told through its arguments to list card content, and the title
			// reads "SD CARD" instead of "MY TESTS".
			boolean isSdCard = getIntent().getBooleanExtra("isSDCARD",false);
			
			OpenFragment(R.id.container_recviever_layout,2,frag3);
			Bundle sdBundle = new Bundle(); 
			
			if(isSdCard) {
				
				titleTV.setText("SD CARD");
				sdBundle.putBoolean("isSDCARD",true);
				
			} else {
				
				titleTV.setText("MY TESTS");
				sdBundle.putBoolean("isSDCARD", false);				
			}
			
			// commit only schedules the add transaction, so this bundle is set before the fragment
			// is actually attached and can read its arguments.
			frag3.setArguments(sdBundle);
			FragmentUtils.setNewOpeningFragment(frag3);
			
			break;

		case MY_TESTS_FRAGMENT:
			MyTestsActivity frag4 = new MyTestsActivity();
			OpenFragment(R.id.container_recviever_layout,0,frag4);
			// The title shown for MY_TESTS_FRAGMENT is "DOWNLOAD TESTS", while DOWNLOADS_FRAGMENT
			// shows "MY TESTS".
			titleTV.setText("DOWNLOAD TESTS");
			FragmentUtils.setNewOpeningFragment(frag4);
			break;
			
		case DASHBOARD_FRAGMENT:
			DashBoardFragment frag5 = new DashBoardFragment(dashboardPackagesIdList);
			OpenFragment(R.id.container_recviever_layout,4,frag5);
			titleTV.setText("DASHBOARD");
			FragmentUtils.setNewOpeningFragment(frag5);
			break;
			

		case NEWS_FRAGMENT:
			NewsViewPagerActivity frag6;
			// Only an "isSearched" extra equal to true gives the searched-news variant; a missing
			// or false extra gives the plain news screen.
			if (getIntent().hasExtra("isSearched")) {
				boolean isSearched = getIntent().getBooleanExtra("isSearched", false);
				if (isSearched) {
					titleTV.setText("SEARCHED NEWS");
					frag6 = new NewsViewPagerActivity(isSearched);
				} else {
					titleTV.setText("NEWS");
					frag6 = new NewsViewPagerActivity();
				}
			} else {
				titleTV.setText("NEWS");
				frag6 = new NewsViewPagerActivity();
			}
			OpenFragment(R.id.container_recviever_layout, 5, frag6);
			FragmentUtils.setNewOpeningFragment(frag6);
			break;

			
		case REPORTS_FRAGMENT:
			ReportsFragment frag7 = new ReportsFragment();
			OpenFragment(R.id.container_recviever_layout,6,frag7);
			titleTV.setText("REPORTS");
			FragmentUtils.setNewOpeningFragment(frag7);
			break;

			
		case INVITE_FRIENDS_FRAGMENT:
			InviteFriendsFragment frag8 = new InviteFriendsFragment();
			OpenFragment(R.id.container_recviever_layout,7,frag8);
			titleTV.setText("INVITE YOUR FRIENDS");
			FragmentUtils.setNewOpeningFragment(frag8);
			break;

			
		case MY_BOOKMARK_FRAGMENT:
			BookmarkEndlessPagination frag10 = new BookmarkEndlessPagination();
			OpenFragment(R.id.container_recviever_layout,10,frag10);
			titleTV.setText("MY BOOKMARKS");
			FragmentUtils.setNewOpeningFragment(frag10);
			break;
			
		}

		
		// Built after the content fragment is added; attachToActivity then wraps the activity
		// content, including that fragment, with the sliding menu.
		initializeSlideMenu();
	}
	
	private void initializeSlideMenu() {
		// Inflates the menu layout and wires each entry to onClick. It scales the entries from an
		// 800x480 reference layout to the real display size, then attaches the SlidingMenu on the
		// left.
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.container_menu, null,true);

		//INITIALIZE MENU
		menu_dashboardBtn = (RelativeLayout)v.findViewById(R.id.menu_dashboard);
		menu_packagesBtn  = (RelativeLayout)v.findViewById(R.id.menu_packages);
		menu_myProfileBtn = (RelativeLayout)v.findViewById(R.id.menu_myprofile);
		menu_myTestsBtn = (RelativeLayout)v.findViewById(R.id.menu_tests);
		menu_reportsBtn = (RelativeLayout)v.findViewById(R.id.menu_reports);
		menu_downloadsBtn = (RelativeLayout)v.findViewById(R.id.menu_downloads);
		menu_newsBtn = (RelativeLayout)v.findViewById(R.id.menu_news);
		menu_inviteBtn = (RelativeLayout)v.findViewById(R.id.menu_invite);
		menu_logoutBtn = (RelativeLayout)v.findViewById(R.id.menu_logout);
		menu_sdCard = (RelativeLayout)v.findViewById(R.id.menu_sdCard);
		menu_bookmarkBtn = (RelativeLayout)v.findViewById(R.id.menu_bookmark);
		
		//SET ONCLICK LISTIENER
		menu_dashboardBtn.setOnClickListener(this);
		menu_packagesBtn.setOnClickListener(this);
		menu_myProfileBtn.setOnClickListener(this);
		menu_myTestsBtn.setOnClickListener(this);
		menu_reportsBtn.setOnClickListener(this);
		menu_downloadsBtn.setOnClickListener(this);
		menu_newsBtn.setOnClickListener(this);
		menu_inviteBtn.setOnClickListener(this);
		menu_logoutBtn.setOnClickListener(this);
		menu_sdCard.setOnClickListener(this);
		menu_bookmarkBtn.setOnClickListener(this);
		
		//INITIALIZE SCREEN FOR CALCULATING WIDTH AND HEIGHT
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay(); 
		// Reference screen size and item size (134 x 134). FragmentUtils receives these together
		// with the real width W and height H to size and space every menu entry.
		int INITIAL_DEVICE_WIDTH =800,INITIAL_DEVICE_HEIGHT= 480;
		double  INITIAL_LAYOUT_WIDTH =  134,INITIAL_LAYOUT_HEIGHT=  134;
		int  W = display.getWidth();
		int  H = display.getHeight();
		FragmentUtils.setHeight_WidthLinear(INITIAL_LAYOUT_WIDTH,INITIAL_LAYOUT_HEIGHT,INITIAL_DEVICE_WIDTH,INITIAL_DEVICE_HEIGHT,W,H,false,menu_dashboardBtn,menu_packagesBtn,menu_myProfileBtn,menu_myTestsBtn,menu_reportsBtn,menu_downloadsBtn,menu_newsBtn,menu_inviteBtn,menu_logoutBtn,menu_sdCard,menu_bookmarkBtn);
		FragmentUtils.setMarginsLinear(10,13,0,0,INITIAL_DEVICE_WIDTH,INITIAL_DEVICE_HEIGHT,W,H,menu_dashboardBtn,menu_packagesBtn,menu_myProfileBtn,menu_myTestsBtn,menu_reportsBtn,menu_downloadsBtn,menu_newsBtn,menu_inviteBtn,menu_logoutBtn,menu_sdCard,menu_bookmarkBtn);

		//SLIDING MENU INITIALIZATION
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// The behind offset is how much content stays visible while the menu is open. For example,
		// W = 800 gives 536 px of content and 264 px of menu.
		int marginLeft = W * 67/100;
		menu.setBehindOffset(marginLeft);
		// Swipes open the menu only when they start in the edge margin, so swipes inside the
		// content stay with the fragment.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);//MARGIN
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(v);

	}
	
	//FRAGMENT OPEN AND REPLACE
	//CALL IN THIS ACTIVITY ONCREATE FOR OPENING FIRST FRAGMENT
	private void OpenFragment(int recieverLayout,int frag_Id,Fragment frag)
	{
		
		// Adds without removing anything, so it suits only an empty container, as in onCreate.
		// Recording the fragment in FragmentUtils lets replaceFragment find it later.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();	
		ft.add(recieverLayout, frag);
		 ft.commit();	
		 FragmentUtils.setNewOpeningFragment(frag);
	}
	
	/**
	 * Swaps the fragment recorded in FragmentUtils for frag. It first commits a removal
	 * transaction and then an add transaction. Both commits run in the order queued, so the old
	 * fragment is gone before the new one is added. Finally the new fragment is recorded as the
	 * open one for the next swap.
	 */
	private void replaceFragment(int recieverLayout,int frag_Id,Fragment frag)
	{
		//making instance of frag is done by main activity
		Fragment OpendFragment = FragmentUtils.getOpenedFragment();
		
		FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
		ft1.remove(OpendFragment);
		ft1.commit();
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();	
		ft.add(recieverLayout, frag);
		 ft.commit();	
		FragmentUtils.setNewOpeningFragment(frag);
	}
	
	@Override
	public void onClick(View v) {
		// Each branch compares v by identity with one field, so one tap runs one branch. Profile,
		// reports, invite and bookmark replace the fragment in place. Packages, tests, downloads
		// and news restart this activity with a new "frag_id" and finish the current one.
		if(v == menuBtn)
		{				
			menu.toggle();	
		}
		
		if(v == homeBtn)
		{				
			// Starts the main screen without finishing this container, so it stays on the back
			// stack.
			Intent intent = new Intent(EduwizardsContainer.this, EduWizardActivity.class);
			
			startActivity(intent);
		}
		
		if(v == menu_dashboardBtn)
		{				
			menu.toggle();
			sdCardBtn.setVisibility(View.GONE);
			// The dashboard is not shown here; onDataResponseFromService builds it only from a
			// response that lists at least one completed package. The current USER_ID is sent with
			// the request.
			GetTotalCompletedTestForAllPackackages getTotalCompletedTestForAllPackackages=new GetTotalCompletedTestForAllPackackages();
			getTotalCompletedTestForAllPackackages.init(EduwizardsContainer.this, EduwizardsContainer.this, USER_ID);
		}
		
		if(v == menu_packagesBtn)
		{				
			menu.toggle();
			
			Intent packageActivityIntent = new Intent(EduwizardsContainer .this,EduwizardsContainer.class);
			packageActivityIntent.putExtra("frag_id",PACKAGES_FRAGMENT);
			startActivity(packageActivityIntent);
			finish();
		}
		
		if(v == menu_myProfileBtn)
		{				
			sdCardBtn.setVisibility(View.GONE);
			replaceFragment(R.id.container_recviever_layout,0,new MyProfileFragment());
			titleTV.setText("MY PROFILE");
			menu.toggle();
		}
		
		if(v == menu_myTestsBtn)
		{				
			menu.toggle();
			// The tests screen opens only with a connected active network; otherwise a "No
			// Network" alert is shown and this screen stays.
			ConnectivityManager connMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if(netInfo != null && netInfo.isConnected()){
				
				Intent myTestsActivityIntent = new Intent(EduwizardsContainer .this,EduwizardsContainer.class);
				myTestsActivityIntent.putExtra("frag_id",MY_TESTS_FRAGMENT);
				startActivity(myTestsActivityIntent);
				finish();
			}
			else {
				AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
				final String msg = "Network Error !!!";
				alertDialog.setTitle("No Network");
				alertDialog.setMessage(msg);				
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}				
				});		         
				alertDialog.show();
			}
		}
		
		if(v == menu_reportsBtn)
		{				
			sdCardBtn.setVisibility(View.GONE);
			
			// loadSyncedTests appends to packages and needs myHelper opened first, so the list is
			// recreated and the helper opened before loading. Reports open only if at least one
			// record flagged "yes" exists.
			packages = new ArrayList<String>();
			myHelper = new TestDBHelper(EduwizardsContainer.this);
			packages.clear();
			myHelper.open();
			loadSyncedTests();
			myHelper.close();			
			if(packages.size() != 0){

				replaceFragment(R.id.container_recviever_layout,6,new ReportsFragment());
				titleTV.setText("REPORTS");

				menu.toggle();
			} else {
				menu.toggle();
				final AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
				alertDialog.setMessage("Reports will be accessible after you complete downloaded test(s)");				

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}				
				});		         
				alertDialog.show();
			}			
		}
		
		if(v == menu_downloadsBtn)
		{				
			menu.toggle();
			// Same pattern as reports, but with records flagged "no"; with none, an alert says
			// that nothing is downloaded yet.
			myHelper = new TestDBHelper(EduwizardsContainer.this);
			packages.clear();
			myHelper.open();
			loadTests();
			myHelper.close();
			
			if(packages.size() != 0)
			{
				Intent downloadsActivityIntent = new Intent(EduwizardsContainer .this,EduwizardsContainer.class);			
				downloadsActivityIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
				startActivity(downloadsActivityIntent);
				finish();
			} else {
				final AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
				alertDialog.setMessage("You have not downloaded any Test(s) / Package(s) yet");				

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}				
				});		         
				alertDialog.show();
			}	
		}
		
		if(v == menu_newsBtn)
		{				
			menu.toggle();
			sdCardBtn.setVisibility(View.GONE);
			// Same connectivity check as isNetworkAvailable; news opens only when the active
			// network is connected.
			ConnectivityManager connMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if(netInfo != null && netInfo.isConnected()){
				Intent newsActivityIntent = new Intent(EduwizardsContainer .this,EduwizardsContainer.class);
				newsActivityIntent.putExtra("frag_id",NEWS_FRAGMENT);
				startActivity(newsActivityIntent);
				finish();
			}else {
				AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
				final String msg = "Network Error !!!";
				alertDialog.setTitle("No Network");
				alertDialog.setMessage(msg);				
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}				
				});		         
				alertDialog.show();
			}
			
		}
		
		if(v == menu_inviteBtn)
		{				
			sdCardBtn.setVisibility(View.GONE);
			
			replaceFragment(R.id.container_recviever_layout,7,new InviteFriendsFragment());
			titleTV.setText("INVITE YOUR FRIENDS");
				
			menu.toggle();
		}
		
		if(v == menu_bookmarkBtn)
		{				
			sdCardBtn.setVisibility(View.GONE);
			
			replaceFragment(R.id.container_recviever_layout,10,new BookmarkEndlessPagination());
			titleTV.setText("MY BOOKMARK");
				
			menu.toggle();
		}
		
		if(v == menu_logoutBtn)
		{				
			menu.toggle();
			// Logout asks for confirmation first. "Yes" blanks the stored student id, clears
			// USER_ID, opens LoginContainer on its login fragment and finishes this activity; "No"
			// only closes the dialog.
			final String msg = "Do you really want to logged out?";
			AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
			alertDialog.setMessage(msg);				
			alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StudentInfo.setCount(1);
					editor.putString(getResources().getString(R.string.Pref_stuID_Key), "");
					editor.commit();
					USER_ID = "";
					dialog.cancel();
					
					StudentInfo.setCount(0);
					Intent sintent1=new Intent(EduwizardsContainer.this, LoginContainer.class);	
					sintent1.putExtra("frag_id",LOGIN_FRAGMENT);					
					startActivity(sintent1);
					
					finish();
				}				
			});	
			alertDialog.setButton2("No", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}				
			});	
			alertDialog.show();
			
		}
		

		// Two paths. With an external card available, CD.key must exist on it. Then a card whose
		// package is already authenticated is checked for a stored auth key, and an
		// unauthenticated card gets the key-entry dialog. Without such a card,
		// isSdcardAuthenticated alone decides whether the SD downloads screen opens.
		if (v == menu_sdCard) {
			
			if(FragmentUtils.getIsExternalCardAvailble(EduwizardsContainer.this)) {
				
				File CDKeyFile = new File(FragmentUtils.getSdcardPath(EduwizardsContainer.this), "CD.key");
				 
				if(CDKeyFile.exists()) {				
				
					if (isSdcardAuthenticated()) {
						
						// Keys are read for the package id stored on the card. A non-empty auth
						// key opens the SD downloads screen (this container is not finished).
						// Otherwise the activation key is sent for online activation, or the SMS
						// instructions appear when offline.
						String packageId = getPackageIdFromSDcard();
						dbhandler.open();
						String authKey = dbhandler.getPacKageAuthKey(packageId);
						String activationKey = dbhandler.getPacKageActivationKey(packageId);
						dbhandler.close();
						
						if(authKey.length() != 0){
							FragmentUtils.setSDCardState(true);
							Intent intent = new Intent(EduwizardsContainer.this,EduwizardsContainer.class);
							intent.putExtra("frag_id",DOWNLOADS_FRAGMENT);
							intent.putExtra("isSDCARD", true);
							startActivity(intent);
							
						} else if(isNetworkAvailable()) {
							
							Log.d("IS NETWORK Availble", "ON CLICK");
							
							// The reply is handled by onAppAuthenticationResponceMethod, whose
							// name is the string passed here.
							appAuthenticationMethods.init(EduwizardsContainer.this,EduwizardsContainer.this,activationKey,"onAppAuthenticationResponceMethod");
							
						} else {
							
							showInstructionsDialog(activationKey);
						}
					} else {
							
						    showDialog();
					}

				} else {
					
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(EduwizardsContainer.this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					});

					dialogAlert.show();
					
				}
			} else {
				
				if (isSdcardAuthenticated()) {
					
					Intent intent = new Intent(EduwizardsContainer.this,EduwizardsContainer.class);
					intent.putExtra("frag_id",DOWNLOADS_FRAGMENT);
					intent.putExtra("isSDCARD", true);
					
					startActivity(intent);
					
					finish();

				} else {
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(EduwizardsContainer.this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {							
							dialog.dismiss();								
						}
					});

					dialogAlert.show();
				}
			}
		}
	}

		/**
		 * Returns true when CD.key exists and the card's package id matches, ignoring case, an id
		 * from dbhandler.getAuthPackages. The card loop overwrites sdcardPkgID on every row, so
		 * only the last row counts. For example, card rows "P1" and "P2" give "P2", and an auth
		 * row "p2" then returns true.
		 */
		private boolean isSdcardAuthenticated() {

			File CDKeyFile = new File(FragmentUtils.getSdcardPath(EduwizardsContainer.this), "CD.key");			
			 
			if(!CDKeyFile.exists()) {
				return false;
			} else {
				
				/* REad data from sdcard */
				PackageDbHelperSD helper = new PackageDbHelperSD(EduwizardsContainer.this);
				helper.open();
				
				String sdcardPkgID = "";			
				
				ArrayList<String> sdcardPackagesIdList = new ArrayList<String>();
				Cursor sdcursor = helper.getPackageslist();
				if(sdcursor != null) {
					sdcursor.moveToFirst();
					while(!sdcursor.isAfterLast()) {
						sdcardPkgID = sdcursor.getString(sdcursor.getColumnIndex("packages_id"));
						sdcursor.moveToNext();
					}
				}				
				sdcursor.close();				
				helper.close();
				
				
				/* Read data from current db */				
				dbhandler.open();
				Cursor cursor = dbhandler.getAuthPackages();
					
				if(cursor != null) {				
					cursor.moveToFirst();
					while(!cursor.isAfterLast()) {				      
					   String id = cursor.getString(cursor.getColumnIndex("packages_id"));	
					   
					   // Returns on the first match, before the cursor close and dbhandler.close
					   // further down.
					   if (sdcardPkgID.equalsIgnoreCase(id)) {
						   return true;
					   }					   			   
						cursor.moveToNext();
					}
					
					cursor.close();
					dbhandler.close();					
				}
			}
			return false;
		}
	
	
	/**
	 * Appends the test_name of every record that myHelper.getTestRecordList returns for "yes" to
	 * packages. It does not clear the list and needs myHelper open, so callers handle both.
	 */
	private void loadSyncedTests(){
		
		Cursor cursor = myHelper.getTestRecordList("yes");				
		int numCols = cursor.getColumnCount();
		if(cursor != null)
		{
			cursor.moveToFirst();
			int lastPosition = cursor.getPosition();
			int i=0;
			while(!cursor.isAfterLast())
			{	
				String testname = cursor.getString(cursor.getColumnIndex("test_name"));
				packages.add(testname);
				i++;

				cursor.moveToNext();
			}
			cursor.close();
		}
	}
	
	/**
	 * Same as loadSyncedTests, but for records requested with "no"; the downloads menu entry uses
	 * it to check that anything was downloaded.
	 */
	private void loadTests(){
		
		Cursor cursor = myHelper.getTestRecordList("no");				
		int numCols = cursor.getColumnCount();
		if(cursor != null)
		{
			cursor.moveToFirst();
			int lastPosition = cursor.getPosition();
			int i=0;
			while(!cursor.isAfterLast())
			{	
				String testname = cursor.getString(cursor.getColumnIndex("test_name"));
				packages.add(testname);
				i++;

				cursor.moveToNext();
			}
			cursor.close();
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and the main screen is then started in its
		// place, so Back returns there whatever was underneath.
		super.onBackPressed();
		Intent intent = new Intent(EduwizardsContainer.this, EduWizardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Callback required by MyProfileFragment.OnSignUpSuccessfull; it performs no action in this
	 * activity.
	 */
	@Override
	public void onSignUpSuccessfull(){
	}
			
	/**
	 * Expects a JSON array whose objects carry "Package_id". Entries equal to "-" are skipped. For
	 * example, [{"Package_id":"12"},{"Package_id":"-"}] yields ["12"] and opens the dashboard,
	 * while an array with only "-" entries shows the alert instead.
	 */
	public void onDataResponseFromService(RequestData requestDataObj){
		
		// Recreated on each response, so the dashboard gets only the ids from the latest reply.
		completedPackageID = new ArrayList<String>();
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();
		for(int i = 0 ; i < jsonArr.size(); i ++){

			String packageID = jsonArr.get(i).getAsJsonObject().get("Package_id").getAsString();

			if (!packageID.equalsIgnoreCase("-")) 
				completedPackageID.add(packageID);				
		}
					
		if(completedPackageID.size()!=0){
			replaceFragment(R.id.container_recviever_layout,DASHBOARD_FRAGMENT,new DashBoardFragment(completedPackageID));
			titleTV.setText("DASHBOARD");
		}  
		else{
			
			final AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
			final String msg = "Dashboard will be accessible after you complete any test(s).";
			alertDialog.setMessage(msg);		         
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}				
			});
			alertDialog.show();				
		}			
	}
	
	/**
	 * Completed package ids from the latest dashboard response; declared after its use, which Java
	 * allows for fields.
	 */
	ArrayList<String> completedPackageID = new ArrayList<String>();	
			


	@SuppressLint("NewApi")
	public boolean checkForexternalStorage(){
	      String state = Environment.getExternalStorageState();
	      
	      if (Environment.isExternalStorageEmulated()) {
	          return false;
	      } else {
	    	  if (Environment.MEDIA_MOUNTED.equals(state)) {
	    		  	return true;
	    	  } else {
	    		  if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	    			  	return true;
	    		  } else {
	    			  	return false;
	    		  }
	    	  }
		}
	}
	
	 /**
	  * Key-entry dialog for a card that is not yet authenticated. It is stored in mDialog so that
	  * ReadDataFromKeysFile can dismiss it after a successful key check.
	  */
	 private void showDialog() {
			AlertDialog.Builder builder =  new AlertDialog.Builder(EduwizardsContainer.this);
			LayoutInflater inflater = this.getLayoutInflater();
			final View view = inflater.inflate(R.layout.authentication_key_dialog, null);
			builder.setView(view);
			mDialog  =  builder.create();
			mDialog.show();
			
			final EditText  keyBox1 = (EditText) view.findViewById(R.id.key_box1);
			final EditText  keyBox2 = (EditText) view.findViewById(R.id.key_box2);
			final EditText  keyBox3 = (EditText) view.findViewById(R.id.key_box3);
			final EditText  keyBox4 = (EditText) view.findViewById(R.id.key_box4);
			Button activateBtn = (Button) view.findViewById(R.id.activate_btn);
			activateBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
						String key1 = keyBox1.getText().toString();
						String key2 = keyBox2.getText().toString();
						String key3 = keyBox3.getText().toString();
						String key4 = keyBox4.getText().toString();
						
						// The four boxes are joined with "-", so the result is at least 3
						// characters. The length test therefore passes when any box has text. For
						// example, "AB","","","" gives "AB---" (length 5) and starts the check,
						// while four empty boxes give "---" and only show a toast.
						String enteredKey = key1+"-"+key2+"-"+key3+"-"+key4;
						
						if(enteredKey.length() > 3) {
							
							ReadDataFromKeysFile readDataFromKeysFile = new ReadDataFromKeysFile();
							// The CD.key file is read off the main thread; ReadDataFromKeysFile
							// shows a progress dialog meanwhile.
							readDataFromKeysFile.execute(enteredKey);
							
						} else {
							
							Toast.makeText(EduwizardsContainer.this, "Please enter the Key", Toast.LENGTH_LONG).show();
							
						}
				}
			});
			
			Button cancelActivationBtn = (Button) view.findViewById(R.id.activate_cancel_btn);
			cancelActivationBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					
				}
			});
		}
	 
		public String getId(){		
			// The result is the identifier from TelephonyManager.getDeviceId. It can be null where
			// the platform has no such identifier.
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String id;
			id = telephonyManager.getDeviceId();
			return id;
		}

	 
	 /**
	  * Offline path: shows the device id. "Send SMS" texts the key and device id, then opens the
	  * SMS activation dialog. "Already have key" opens that dialog directly. The key given here is
	  * carried into the activation check.
	  */
	 private void showInstructionsDialog(final String key) {
			AlertDialog.Builder builder =  new AlertDialog.Builder(EduwizardsContainer.this);
			LayoutInflater inflater = this.getLayoutInflater();
			final View view = inflater.inflate(R.layout.send_sms_key_dialog, null);
			builder.setView(view);
			mDialog  =  builder.create();
			mDialog.show();
			
			final TextView idText = (TextView) view.findViewById(R.id.deviceId_txtView);
			idText.setText("Your device id is: "+getId());
			
			Button sendSMSBtn = (Button) view.findViewById(R.id.send_sms_btn);
			sendSMSBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					final String phoneNo = "5550100123";
					// The message has the form "EDUWIZ APP <key> <deviceId>", with single spaces
					// between the parts.
					final String msg = "EDUWIZ APP "+key+" "+getId();
					
					try {
						SmsManager smsManager = SmsManager.getDefault();
						smsManager.sendTextMessage(phoneNo, null, msg, null, null);
						mDialog.dismiss();
						
						showDialogActivationBySMS(key);
						
					} catch (Exception ex) {
						Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
								Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
					
				}
			});
			
			Button alreadyHaveKeyBtn = (Button) view.findViewById(R.id.already_have_key_btn);
			alreadyHaveKeyBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					
					showDialogActivationBySMS(key);
					
				}
			});
		}
	 
	 /**
	  * Checks a code received by SMS. The expected value is built from enteredkey plus "~~" plus
	  * the device id, Base64-encoded twice by encriptKey. All four boxes must be non-empty, and
	  * their text joined without separators must appear inside that encoded string. For example,
	  * "ab","cd","ef","gh" must occur as "abcdefgh".
	  */
	 private void showDialogActivationBySMS(String enteredkey) {
			AlertDialog.Builder builder =  new AlertDialog.Builder(EduwizardsContainer.this);
			LayoutInflater inflater = this.getLayoutInflater();
			final View view = inflater.inflate(R.layout.activationbysms_key_dialog, null);
			builder.setView(view);
			mDialog  =  builder.create();
			mDialog.show();
			
			final EditText  keyBox1 = (EditText) view.findViewById(R.id.key_box1);
			final EditText  keyBox2 = (EditText) view.findViewById(R.id.key_box2);
			final EditText  keyBox3 = (EditText) view.findViewById(R.id.key_box3);
			final EditText  keyBox4 = (EditText) view.findViewById(R.id.key_box4);
			
			final String key = enteredkey;
			Button activate = (Button) view.findViewById(R.id.activate_btn_sms);
			activate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						
						String key1 = keyBox1.getText().toString();
						String key2 = keyBox2.getText().toString();
						String key3 = keyBox3.getText().toString();
						String key4 = keyBox4.getText().toString();
						
						if(!key1.equals("")){
							if(!key2.equals("")){
								if(!key3.equals("")){
									if(!key4.equals("")){
										
										String encodedkey = key+"~~"+getId();
										encodedkey = encriptKey(encodedkey);
										encodedkey = encriptKey(encodedkey);
										Log.i("ENCODED", encodedkey);
										
										String activationKey = key1+key2+key3+key4;
										
										if(encodedkey.contains(activationKey)) {
											// On success the joined code is stored as the auth key
											// of the card's package. The SD state flag is set, and
											// the SD downloads screen opens in a new task while
											// this container finishes.
											mDialog.dismiss();
											
											Toast.makeText(getApplicationContext(), "SD Card activated!!", Toast.LENGTH_LONG).show();
											dbhandler.open();
											dbhandler.updatePackageAuthKey(getPackageIdFromSDcard(), activationKey);
											dbhandler.close();
											FragmentUtils.setSDCardState(true);
											
											Intent intent = new Intent(EduwizardsContainer.this, EduwizardsContainer.class);
									    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    	intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
									    	intent.putExtra("isSDCARD", true);
									    	startActivity(intent);
									    	finish();
											
										} else {
											Toast.makeText(getApplicationContext(), "Invalid key. Please try again", Toast.LENGTH_LONG).show();
										}
										
									}else{
										Toast.makeText(EduwizardsContainer.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(EduwizardsContainer.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(EduwizardsContainer.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(EduwizardsContainer.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
						}
				}
			});
			
			Button cancel = (Button) view.findViewById(R.id.activate_cancel_btn_sms);
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					
				}
			});
		}
	 
	 /**
	  * Returns the packages_id of the last row in the card's package list, or "" when the list has
	  * no rows.
	  */
	 private String getPackageIdFromSDcard() {
			PackageDbHelperSD helper = new PackageDbHelperSD(EduwizardsContainer.this);
			helper.open();
			Cursor cursor = helper.getPackageslist();
			String id = "";
			if(cursor != null) {				
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {				      
				    id = cursor.getString(cursor.getColumnIndex("packages_id"));
				    cursor.moveToNext();
				}
			}
			
			cursor.close();
			helper.close();
			
			return id;
		}
	 
	 /**
	  * Base64-encodes the bytes of key in the platform default charset with Base64.DEFAULT flags,
	  * logging the input first.
	  */
	 private String encriptKey(String key){
		    Log.i("MY KEY", key);
			return Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
	 }
	 
	 /**
	  * Runs on the AsyncTask worker thread. It reads CD.key line by line, decodes each line from
	  * Base64 as UTF-8, and returns the first decoded line containing enteredKey, stopping there.
	  * It returns "" when no line matches or the file cannot be read, which ReadDataFromKeysFile
	  * treats as an invalid key.
	  */
	 private String authenticateKey(String enteredKey) {
		try {	
			 FileReader file = new FileReader(FragmentUtils.getSdcardPath(EduwizardsContainer.this)+"/CD.key");
			 BufferedReader br = new BufferedReader(file);		    	
	    	 String scan = "";		    	
	    	 while((scan = br.readLine())!=null) {
	   	    
	    		 byte[] data = Base64.decode(scan, Base64.DEFAULT);
				   String text = "";
					try {
						 text = new String(data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				   
				    if(text.contains(enteredKey)) {
				    	System.out.println(text);
				    	br.close();
				    	return text;				    	 
				    }
	    	 }
	    	 
	    	 br.close();
	    	 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "";
	 }
	 
	 /**
	  * Expects a JSON object with "bool", "msg" and "authKey". "1" stores authKey for the card's
	  * package, sets the SD state and reopens this activity on the SD downloads screen. "0" shows
	  * msg in an alert. Any other value leaves the screen unchanged. The method name matches the
	  * string given to appAuthenticationMethods.init, so keep the two in step.
	  */
	 public void onAppAuthenticationResponceMethod(RequestData requestDataObj){
		 JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		 JsonObject obj = jsonUtilObj.getJsonObject();
		 String bool = obj.get("bool").getAsString();
		 String msg = obj.get("msg").getAsString();
		 String authKey = obj.get("authKey").getAsString();
		 
		 if (bool.equals("1")) {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			dbhandler.open();
			dbhandler.updatePackageAuthKey(getPackageIdFromSDcard(), authKey);
			dbhandler.close();
			FragmentUtils.setSDCardState(true);
			
			Intent intent = new Intent(EduwizardsContainer.this,EduwizardsContainer.class);
			intent.putExtra("frag_id",DOWNLOADS_FRAGMENT);
			intent.putExtra("isSDCARD", true);
			
			startActivity(intent);
			finish();
			
		}
		 
		 if (bool.equals("0")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
			alertDialog.setMessage(msg);				
			alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}				
			});
			
			// no key dialog is open when activation starts straight from the menu
			if (mDialog != null) {
				mDialog.dismiss();
			}
			
			alertDialog.show();
		}
	}
	 
	 /**
	  * True only when an active network exists and reports itself connected.
	  */
	 private boolean isNetworkAvailable() {
		 ConnectivityManager connectivityManager = 
		    		(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);	    
		    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    			
		    	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	 
	 /**
	  * Returns the MD5 of s as 32 lowercase hex digits, or null for null input or when MD5 is not
	  * available. %032x pads with zeros, so a digest whose first byte is 0x0a still gives a
	  * 32-character string. BigInteger(1, ...) keeps the value positive.
	  */
	 public static  String md5(String s) {
		    MessageDigest digest;
			String password = null;
			if (s == null ) {
				password = null;
			} else {
				try {
					digest = MessageDigest.getInstance("MD5");
					digest.update(s.getBytes());
					password = String.format("%032x", new BigInteger(1,digest.digest()));					
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		    
		    return password;
		}
		
		/**
		 * Verifies a typed key against CD.key without blocking the UI. doInBackground keeps the
		 * key in enteredKey so that onPostExecute and the Activate button can reuse it after the
		 * background step.
		 */
		private class ReadDataFromKeysFile extends AsyncTask<String, String, String> {

			ProgressDialog dialog;
			String enteredKey = "";
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(EduwizardsContainer.this);
				dialog.setMessage("Loading");
				dialog.setIndeterminate(false);
				// Not cancelable, so the user waits for the file check to finish.
				dialog.setCancelable(false);
				dialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				enteredKey = params[0];
				
				String data = authenticateKey(params[0]);

				return data;
			}

			@Override
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				
				// A non-empty result means some decoded CD.key line contained the key. On failure
				// only the progress dialog closes, and the key-entry dialog stays open for another
				// try.
				if (result.length() != 0) {
					dialog.dismiss();
					
					Toast.makeText(getApplicationContext(), "Key Matched !!", Toast.LENGTH_LONG).show();
					dbhandler.open();
					// Recording the card's package id with the entered key makes
					// isSdcardAuthenticated return true for this card, so later taps on the
					// SD-card entry skip key entry.
					dbhandler.insertAuthnticatedPackageId(getPackageIdFromSDcard(), enteredKey, "");
					dbhandler.close();
					
					if (isNetworkAvailable()) {
						final AlertDialog alertDialog = new AlertDialog.Builder(EduwizardsContainer.this).create();
						final String msg = "Your Key is verified successfully. Click on Activate button to activate the SD Card.";
						alertDialog.setMessage(msg);				
						alertDialog.setButton("Activate", new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								// Online activation uses the key just verified; the reply arrives
								// in onAppAuthenticationResponceMethod.
								appAuthenticationMethods.init(EduwizardsContainer.this,EduwizardsContainer.this,enteredKey,"onAppAuthenticationResponceMethod");
							}				
						});
						
						mDialog.dismiss();
						
						alertDialog.show();
					} else {
						mDialog.dismiss();
						
						showInstructionsDialog(enteredKey);
					}				
					
				} else {
					Toast.makeText(getApplicationContext(), "Your Key is Invalid. Please retry.", Toast.LENGTH_LONG).show();
					dialog.dismiss();
				}
			}
		}
		
		@Override
		public void onDestroy() {
			// Releases the wake lock acquired in onCreate. If an external card with CD.key is
			// present, SdCardUtils.placeDatabases then runs with this activity.
			mWakeLock.release();
			super.onDestroy();
			
			if(FragmentUtils.getIsExternalCardAvailble(EduwizardsContainer.this)) {
				
				File CDKeyFile = new File(FragmentUtils.getSdcardPath(EduwizardsContainer.this), "CD.key");
				 
				if(CDKeyFile.exists()) {				
					SdCardUtils.placeDatabases(EduwizardsContainer.this);
				}
			}
		}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	/**
	 * Implemented by the downloads fragment, which onCreate stores in listener when opening that
	 * screen.
	 */
	public interface OnClickSDCardsButton {
		public void onClickSDCardsButton();
	}
}
