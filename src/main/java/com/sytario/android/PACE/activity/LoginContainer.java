/*
 * Hosts the app's pre-login screens in one activity: the frag_id intent extra picks which fragment
 * onCreate adds to the container. Most menu taps start a fresh instance of this same activity with
 * a new frag_id and finish the current one. A left sliding menu built in initializeSlideMenu
 * drives navigation through onClick. The SD card path chains several steps: a key typed by the
 * user is checked against the CD.key file on the card, the match is stored in the local package
 * database, and activation then finishes either through a server call answered in
 * onAppAuthenticationResponceMethod or through an SMS code checked on the device. FragmentUtils
 * keeps the currently open fragment, which replaceFragment and onBackPressed rely on.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHelper;
import com.sytario.android.PACE.activity.adapters.PackageDbHelperSD;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.fragments.InviteFriendsFragment;
import com.sytario.android.PACE.fragments.MyProfileFragment;
import com.sytario.android.PACE.fragments.ReportsFragment;
import com.sytario.android.PACE.services.AppAuthenticationMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.SdCardUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Implements the login fragment's sign-up callback and the profile fragment's success callback,
 * and each one restarts this activity on a different screen.
 */
public class LoginContainer extends FragmentActivity implements View.OnClickListener, LoginActivity.onLoginItemSelected,
		MyProfileFragment.OnSignUpSuccessfull {

	ImageView menuBtn, homeBtn;
	TextView titleTV;
	SlidingMenu menu;

	RelativeLayout fragReciever;

	/**
	 * Screen codes passed as the frag_id extra and matched in onCreate's switch; LOGIN_ACTIVITY
	 * shares the value 0 with MY_PROFILE_FRAGMENT.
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
	/**
	 * Static, so the value last read in onCreate is shared by every instance of this activity.
	 */
	static int fragId;

	/**
	 * Set only when the login screen is opened here or by onBackPressed, which compares the open
	 * fragment against it by reference.
	 */
	LoginActivity loginFragment;

	DatabaseHandler dbhandler;
	DatabaseHelper dbHelper;

	Button sdCardBtn;

	// MENU BUTTONS
	RelativeLayout menu_myProfileBtn, menu_packagesBtn, menu_downloadsBtn,
			menu_dashboardBtn, menu_myTestsBtn, menu_newsBtn, menu_reportsBtn,
			menu_inviteBtn, menu_logoutBtn;

	/**
	 * Test names collected by loadTests; its size decides whether the downloads screen opens.
	 */
	ArrayList<String> packages = new ArrayList<String>();
	private TestDBHelper myHelper;

	private RelativeLayout menu_sdCard;
	int previousActivity;

	/**
	 * Preferences holding the stored student id; logout writes an empty id through editor.
	 */
	SharedPreferences mPref;
	String USER_ID;
	SharedPreferences.Editor editor;

	/**
	 * Holds whichever key or SMS dialog was opened last, so later dismiss calls close that one.
	 */
	private AlertDialog mDialog;

	/**
	 * Runs the online SD card activation; its reply arrives at onAppAuthenticationResponceMethod,
	 * which each init call names by string.
	 */
	private AppAuthenticationMethods appAuthenticationMethods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_layout);

		appAuthenticationMethods = new AppAuthenticationMethods();

		// Defaults to 111 when the caller passes no previous_activity extra.
		previousActivity = getIntent().getIntExtra("previous_activity", 111);

		dbHelper = new DatabaseHelper(LoginContainer.this);
		dbhandler = new DatabaseHandler(LoginContainer.this);

		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
		// Empty when nobody is logged in, because logout stores an empty id.
		USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");
		editor = mPref.edit();

		sdCardBtn = (Button) findViewById(R.id.downloads_sdcard_btn);
		sdCardBtn.setOnClickListener(this);
		// Hidden from the start; nothing in this class shows it again.
		sdCardBtn.setVisibility(View.GONE);

		menuBtn = (ImageView) findViewById(R.id.container_menu_btn);
		menuBtn.setOnClickListener(this);

		homeBtn = (ImageView) findViewById(R.id.container_home_btn);
		homeBtn.setOnClickListener(this);
		homeBtn.setVisibility(View.GONE);

		titleTV = (TextView) findViewById(R.id.container_title_tv);
		fragReciever = (RelativeLayout) findViewById(R.id.container_recviever_layout);

		// The default 10 matches no case, so a launch without frag_id opens no fragment; the
		// dashboard case and case 9 also open nothing.
		fragId = getIntent().getIntExtra("frag_id", 10);

		switch (fragId) {
		case MY_PROFILE_FRAGMENT:
			MyProfileFragment myProfileFrag = new MyProfileFragment();

			OpenFragment(R.id.container_recviever_layout, MY_PROFILE_FRAGMENT,
					myProfileFrag);
			titleTV.setText("REGISTRATION");
			FragmentUtils.setNewOpeningFragment(myProfileFrag);
			homeBtn.setVisibility(View.VISIBLE);
			break;

		case PACKAGES_FRAGMENT:
			homeBtn.setVisibility(View.VISIBLE);
			PackagesActivity packagesFrag = new PackagesActivity();
			OpenFragment(R.id.container_recviever_layout, PACKAGES_FRAGMENT,
					packagesFrag);
			titleTV.setText("PACKAGES");
			FragmentUtils.setNewOpeningFragment(packagesFrag);
			break;

		case DOWNLOADS_FRAGMENT:
			DownloadsActivity downloadsFrag = new DownloadsActivity();
			
			// The SD flag travels from the launching intent into the fragment's arguments, so the
			// same downloads fragment shows either the card's packages or regular downloads.
			boolean isSdCard = getIntent().getBooleanExtra("isSDCARD", false);
			Bundle sdBundle = new Bundle();
			if (isSdCard) {
				titleTV.setText("SD CARD");
				sdBundle.putBoolean("isSDCARD", true);
			} else {	
				titleTV.setText("DOWNLOADS");
				sdBundle.putBoolean("isSDCARD", false);
			}
			downloadsFrag.setArguments(sdBundle);
			
			homeBtn.setVisibility(View.VISIBLE);
			OpenFragment(R.id.container_recviever_layout, DOWNLOADS_FRAGMENT,
					downloadsFrag);
			FragmentUtils.setNewOpeningFragment(downloadsFrag);
			break;

		case MY_TESTS_FRAGMENT:
			MyTestsActivity myTestsFrag = new MyTestsActivity();
			OpenFragment(R.id.container_recviever_layout, MY_PROFILE_FRAGMENT,
					myTestsFrag);
			titleTV.setText("DOWNLOAD TESTS");
			FragmentUtils.setNewOpeningFragment(myTestsFrag);
			break;

		case DASHBOARD_FRAGMENT:
			break;

		case NEWS_FRAGMENT:
			NewsViewPagerActivity newsFrag = null;
			// A missing isSearched extra and a false one both give the plain news screen.
			if (getIntent().hasExtra("isSearched")) {
				boolean isSearched = getIntent().getBooleanExtra("isSearched",
						false);
				if (isSearched) {
					titleTV.setText("SEARCHED NEWS");
					newsFrag = new NewsViewPagerActivity(isSearched);
				} else {
					titleTV.setText("NEWS");
					newsFrag = new NewsViewPagerActivity();
				}
			} else {
				titleTV.setText("NEWS");
				newsFrag = new NewsViewPagerActivity();
			}

			OpenFragment(R.id.container_recviever_layout, NEWS_FRAGMENT,
					newsFrag);
			FragmentUtils.setNewOpeningFragment(newsFrag);
			break;

		case REPORTS_FRAGMENT:
			ReportsFragment reportsFrag = new ReportsFragment();
			OpenFragment(R.id.container_recviever_layout, REPORTS_FRAGMENT,
					reportsFrag);
			titleTV.setText("REPORTS");
			FragmentUtils.setNewOpeningFragment(reportsFrag);
			break;

		case INVITE_FRIENDS_FRAGMENT:
			InviteFriendsFragment inviteFrag = new InviteFriendsFragment();
			OpenFragment(R.id.container_recviever_layout,
					INVITE_FRIENDS_FRAGMENT, inviteFrag);
			titleTV.setText("INVITE YOUR FRIENDS");
			FragmentUtils.setNewOpeningFragment(inviteFrag);
			homeBtn.setVisibility(View.VISIBLE);
			break;

		case LOGIN_FRAGMENT:
			 loginFragment = new LoginActivity();
			OpenFragment(R.id.container_recviever_layout, LOGIN_FRAGMENT,
					loginFragment);
			FragmentUtils.setNewOpeningFragment(loginFragment);

			titleTV.setText("BRIGHT PATH ACADEMY");
			homeBtn.setVisibility(View.GONE);

			break;

		case 9:
			break;
		}

		// Runs for every frag_id, including the ones that open no fragment.
		initializeSlideMenu();
	}

	/**
	 * Inflates the login menu layout, wires five of its items to onClick, sizes and spaces them
	 * through FragmentUtils from the fixed 800 and 480 values and the real screen size, then
	 * attaches a left SlidingMenu.
	 */
	private void initializeSlideMenu() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.menu_login, null, true);

		// initializing the menu buttons
		menu_packagesBtn = (RelativeLayout) v
				.findViewById(R.id.menu_login_packages);
		menu_downloadsBtn = (RelativeLayout) v
				.findViewById(R.id.login_menu_downloads);
		menu_sdCard = (RelativeLayout) v.findViewById(R.id.login_menu_sdcard);
		menu_newsBtn = (RelativeLayout) v.findViewById(R.id.login_menu_news);
		menu_inviteBtn = (RelativeLayout) v.findViewById(R.id.login_menu_invite);

		// set listeners for those buttons
		menu_packagesBtn.setOnClickListener(this);
		menu_downloadsBtn.setOnClickListener(this);
		menu_sdCard.setOnClickListener(this);
		menu_newsBtn.setOnClickListener(this);
		menu_inviteBtn.setOnClickListener(this);

		// Set height & widths for Menu items

		Display display = getWindowManager().getDefaultDisplay();

		// Display.getWidth and getHeight give the current window size in pixels.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		FragmentUtils.setHeight_WidthLinear(134f, 134f, 800f, 480f,
				screenWidth, screenHeight, false, menu_packagesBtn,
				menu_downloadsBtn, menu_sdCard, menu_inviteBtn, menu_newsBtn);

		// SET MARGINS FOR MENU ITEMS

		FragmentUtils.setMarginsLinear(10f, 13f, 0, 0, 800f, 480f, screenWidth,
				screenHeight, menu_packagesBtn, menu_downloadsBtn, menu_sdCard,menu_inviteBtn, menu_newsBtn);

		// for sliding menu
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// The content keeps 67 percent of the width in view while the menu is open; on a 480 pixel
		// wide screen that is 480 * 67 / 100 = 321 pixels.
		int behindOffset = (screenWidth * 67) / 100;
		menu.setBehindOffset(behindOffset);
		// TOUCHMODE_MARGIN lets the menu be swiped open only from the screen edge.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(v);
	}

	/**
	 * Adds the fragment on top of whatever the container holds and records it in FragmentUtils as
	 * the open fragment; commit only schedules the transaction, so the fragment appears after this
	 * call returns.
	 */
	private void OpenFragment(int container_id, int fragment_id,
			Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(container_id, fragment);
		ft.commit();
		FragmentUtils.setNewOpeningFragment(fragment);
	}

	/**
	 * Swaps screens within this activity: removes the fragment FragmentUtils last recorded, adds
	 * the new one in a separate transaction, then records the new one so the next swap or back
	 * press finds it. Both commits are queued and run in the order made.
	 */
	private void replaceFragment(int container_id, int fragment_id,
			Fragment fragment) {
		Fragment OpendFragment = FragmentUtils.getOpenedFragment();
		FragmentTransaction removeTransaction = getSupportFragmentManager()
				.beginTransaction();
		removeTransaction.remove(OpendFragment);
		removeTransaction.commit();

		FragmentTransaction addTransaction = getSupportFragmentManager()
				.beginTransaction();
		addTransaction.add(container_id, fragment);
		addTransaction.commit();

		FragmentUtils.setNewOpeningFragment(fragment);
	}

	/**
	 * Dispatches on the clicked view by identity. Most menu items restart this activity with a new
	 * frag_id and finish the current instance instead of swapping fragments in place.
	 */
	@Override
	public void onClick(View v) {
		if (v == menuBtn) {
			menu.toggle();
		}

		if (v == homeBtn) {
			// Home returns to the login screen in a fresh instance.
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", LOGIN_FRAGMENT);
			startActivity(intent);
			finish();
		}

		if (v == menu_packagesBtn) {
			menu.toggle();
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", PACKAGES_FRAGMENT);
			startActivity(intent);
			finish();
		}

		if (v == menu_myProfileBtn) {
			replaceFragment(R.id.container_recviever_layout,
					MY_PROFILE_FRAGMENT, new MyProfileFragment());
			titleTV.setText("MY PRIFILE");
			menu.toggle();
		}

		if (v == menu_myTestsBtn) {
			menu.toggle();
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", MY_TESTS_FRAGMENT);
			startActivity(intent);
			finish();
		}

		if (v == menu_reportsBtn) {
			replaceFragment(R.id.container_recviever_layout, REPORTS_FRAGMENT,
					new ReportsFragment());
			titleTV.setText("REPORTS");
			menu.toggle();
		}

		// Opens the downloads screen only when the test database lists at least one test; the
		// helper is opened around loadTests and closed right after.
		if (v == menu_downloadsBtn) {
			menu.toggle();
			myHelper = new TestDBHelper(LoginContainer.this);
			// Cleared first so repeated taps don't add names on top of earlier ones.
			packages.clear();
			myHelper.open();
			loadTests();
			myHelper.close();
			if (packages.size() != 0) {

				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
				startActivity(intent);
				finish();
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog
						.setMessage("You have not downloaded any Test(s) / Package(s) yet");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		}
		if (v == menu_newsBtn) {
			menu.toggle();
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", NEWS_FRAGMENT);
			startActivity(intent);
			finish();
		}

		if (v == menu_inviteBtn) {
			menu.toggle();
			titleTV.setText("INVITE YOUR FRIENDS");
			homeBtn.setVisibility(View.VISIBLE);

			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", INVITE_FRIENDS_FRAGMENT);
			startActivity(intent);
			finish();
		}

		if (v == menu_logoutBtn) {
			menu.toggle();

			final String msg = "Do you really want to logged out?";
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logging out empties the stored student id instead of removing the
							// key, which matches the empty default read in onCreate.
							editor.putString(getResources().getString(R.string.Pref_stuID_Key), "");
							editor.commit();
							USER_ID = "";
							dialog.cancel();
							Intent intent = new Intent(LoginContainer.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					});
			alertDialog.setButton2("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			alertDialog.show();
		}

		// Chooses among four outcomes: open the card's packages, finish activation online, show
		// SMS instructions when offline, or ask for the card key. A missing CD.key file means the
		// card has no purchased package.
		if (v == menu_sdCard) {
			if(FragmentUtils.getIsExternalCardAvailble(this)) {
				File CDKeyFile = new File(FragmentUtils.getSdcardPath(LoginContainer.this), "CD.key");
				if (CDKeyFile.exists()) {
					// is sdcard authenticated
					boolean isSDCardAuthenticated = isSdcardAuthenticated();
					if (isSDCardAuthenticated) {
						String activationKey = "";
						String packageId = getPackageIdFromSDcard();
						dbhandler.open();
						String authKey = dbhandler.getPacKageAuthKey(packageId);
						activationKey = dbhandler.getPacKageActivationKey(packageId);
						dbhandler.close();
						// ReadDataFromKeysFile stores an empty auth key and activation later fills
						// it in, so a length of 0 means the key matched but activation is still
						// pending.
						if (authKey.length() != 0) {
							FragmentUtils.setSDCardState(true);
							Intent intent = new Intent(this,LoginContainer.class);
							intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
							intent.putExtra("isSDCARD", true);
							startActivity(intent);
						} else {
							boolean isNetworkAvailble = isNetworkAvailable();
							if(isNetworkAvailble) { // activate sdcard
								
								Log.d("IS NETWORK Availble", "ON CLICK");
								// last step call appAuthentication Method
								// for final Authentication
								appAuthenticationMethods.init(LoginContainer.this,LoginContainer.this, activationKey,
										"onAppAuthenticationResponceMethod");
	
							} else {
								// Offline, activation falls back to the SMS exchange.
								showInstructionsDialog(activationKey);
							}
						}
	
					} else { // call key validation dialog
						showDialog();
					}
				} else { // YOU HAVE NO PACKAGES ON SD CARD SHOW MESSAGE
					// ALERT DIALOG
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(LoginContainer.this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialogAlert.show();
				}
			} else {
				// Without the external card the check still runs; isSdcardAuthenticated returns
				// false when CD.key is not found at the card path.
				boolean isSDCardAuthenticated = isSdcardAuthenticated();
				if (!isSDCardAuthenticated) {
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(LoginContainer.this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialogAlert.show();

				} else {
					Intent intent = new Intent(this,LoginContainer.class);
					intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
					intent.putExtra("isSDCARD", true);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * Back from any screen other than the recorded login fragment swaps in a new login fragment
	 * inside this activity. Back from login sends the user to the home launcher without finishing
	 * this activity.
	 */
	@Override
	public void onBackPressed() {
		FragmentUtils.getOpenedFragmentID();
		Fragment openedFrag = FragmentUtils.getOpenedFragment();

		if (openedFrag != loginFragment) {
			loginFragment = new LoginActivity();
			replaceFragment(R.id.container_recviever_layout, LOGIN_FRAGMENT,	loginFragment);
			titleTV.setText("BRIGHT PATH ACADEMY");
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
	}

	/**
	 * Called by the login fragment; restarts this activity on the registration screen.
	 */
	@Override
	public void onSignUpSelected() {
		Intent intent = new Intent(this, LoginContainer.class);
		intent.putExtra("frag_id", MY_PROFILE_FRAGMENT);
		startActivity(intent);
		finish();
	}

	/**
	 * Called by the profile fragment after registration; returns to login in a fresh instance.
	 */
	@Override
	public void onSignUpSuccessfull() {
		Intent intent = new Intent(this, LoginContainer.class);
		intent.putExtra("frag_id", LOGIN_FRAGMENT);
		startActivity(intent);
		finish();
	}

	/**
	 * Reports a card only for physical, non-emulated storage that is mounted, either writable or
	 * read-only; emulated storage gives false even when mounted.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		boolean sdcardAvail = false;
		String state = Environment.getExternalStorageState();

		if (!Environment.isExternalStorageEmulated()) {
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				sdcardAvail = true;

			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				sdcardAvail = true;
			}
		}
		return sdcardAvail;
	}

	/**
	 * Reads the package id from the card's own database, keeping only the last row's value. It
	 * then scans the app database's authenticated packages and returns true on the first id equal
	 * to it ignoring case; for example, a card row p12 matches an app row P12. With no card rows
	 * the id stays empty, and only an empty app id would match.
	 */
	private boolean isSdcardAuthenticated() {
		boolean isAuthorised = false;

		File CDKeyFile = new File(FragmentUtils.getSdcardPath(LoginContainer.this), "CD.key");
		if (CDKeyFile.exists()) {
			// get package id from sdcard database
			PackageDbHelperSD helper = new PackageDbHelperSD(LoginContainer.this);
			helper.open();
			String sdcardPkgID = "";
			ArrayList<String> sdcardPakageIDSList = new ArrayList<String>();
			Cursor sdcursor = helper.getPackageslist();
			if (sdcursor != null) {
				sdcursor.moveToFirst();
				while (!sdcursor.isAfterLast()) {
					sdcardPkgID = sdcursor.getString(sdcursor.getColumnIndex("packages_id"));

					sdcursor.moveToNext();
				}
			}
			sdcursor.close();
			helper.close();

			dbhandler.open();

			// get downloaded package ids from app
			Cursor cursor = dbhandler.getAuthPackages();
			String id;
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					id = cursor.getString(cursor.getColumnIndex("packages_id"));

					if (sdcardPkgID.equalsIgnoreCase(id)) {
						return true;
					}
					cursor.moveToNext();
				}
				cursor.close();
				dbhandler.close();
			}

		}
		return isAuthorised;
	}

	/**
	 * Runs the same card query as isSdcardAuthenticated and returns the packages_id of the last
	 * row, or an empty string when the list has no rows.
	 */
	private String getPackageIdFromSDcard() {
		// get package id from sdcard database
		PackageDbHelperSD helper = new PackageDbHelperSD(LoginContainer.this);
		helper.open();
		String sdcardPkgID = "";
		Cursor sdcursor = helper.getPackageslist();
		if (sdcursor != null) {
			sdcursor.moveToFirst();
			while (!sdcursor.isAfterLast()) {
				sdcardPkgID = sdcursor.getString(sdcursor.getColumnIndex("packages_id"));

				sdcursor.moveToNext();
			}
		}
		sdcursor.close();
		helper.close();
		return sdcardPkgID;
	}

	/**
	 * True only when an active network exists and is connected; with no active network the info is
	 * null and the result is false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Shows the four-box key entry dialog. Activate joins the boxes with hyphens and checks the
	 * result against the CD.key file in a background task.
	 */
	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(
				R.layout.authentication_key_dialog, null);
		builder.setView(view);
		mDialog = builder.create();
		mDialog.show();

		final EditText keyBox1 = (EditText) view.findViewById(R.id.key_box1);
		final EditText keyBox2 = (EditText) view.findViewById(R.id.key_box2);
		final EditText keyBox3 = (EditText) view.findViewById(R.id.key_box3);
		final EditText keyBox4 = (EditText) view.findViewById(R.id.key_box4);

		Button activateBtn = (Button) view.findViewById(R.id.activate_btn);
		activateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String key1 = keyBox1.getText().toString();
				String key2 = keyBox2.getText().toString();
				String key3 = keyBox3.getText().toString();
				String key4 = keyBox4.getText().toString();
				String enteredKey = key1 + "-" + key2 + "-" + key3 + "-" + key4;
				// The joined key always holds three hyphens, so a length above 3 means at least
				// one box has text; with every box empty it is ---, length 3, and the prompt toast
				// shows.
				if (enteredKey.length() > 3) {
					// read data from key file
					ReadDataFromKeysFile readDataFromKeysFile = new ReadDataFromKeysFile();
					readDataFromKeysFile.execute(enteredKey);
				} else {
					Toast.makeText(LoginContainer.this, "Please enter the Key",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		Button cancelActivationBtn = (Button) view
				.findViewById(R.id.activate_cancel_btn);
		cancelActivationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

	}

	/**
	 * Runs authenticateKey off the main thread behind a progress dialog that can't be cancelled; a
	 * non-empty result means some decoded line of CD.key contains the entered key.
	 */
	private class ReadDataFromKeysFile extends AsyncTask<String, String, String> {

		ProgressDialog dialog;
		/**
		 * Kept from doInBackground so onPostExecute can store it and pass it on to activation.
		 */
		String enteredKey = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(LoginContainer.this);
			dialog.setMessage("Loading");
			dialog.setIndeterminate(false);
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
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.length() != 0) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "Key Matched !!",
						Toast.LENGTH_LONG).show();
				// store on sqlite
				dbhandler.open();
				// The empty third value is the auth key. updatePackageAuthKey fills it in once
				// activation succeeds, and the menu_sdCard branch checks that value.
				dbhandler.insertAuthnticatedPackageId(getPackageIdFromSDcard(), enteredKey, "");
				dbhandler.close();

				boolean isNetworkAvailble = isNetworkAvailable();
				if (isNetworkAvailble) {
					// show alert for activation through network
					final AlertDialog alertDialog = new AlertDialog.Builder(LoginContainer.this).create();
					alertDialog.setMessage("Your Key is verified successfully. Click on Activate button to activate the SD Card.");
					alertDialog.setButton("Activate",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
									appAuthenticationMethods.init(LoginContainer.this, LoginContainer.this, enteredKey,
											"onAppAuthenticationResponceMethod");

								}
							});
					// mDialog still refers to the key entry dialog here, so that dialog closes
					// before the activation prompt shows.
					mDialog.dismiss();
					alertDialog.show();
				} else {
					mDialog.dismiss();
					showInstructionsDialog(enteredKey);
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Your Key is Invalid. Please retry.", Toast.LENGTH_LONG)
						.show();
				dialog.dismiss();
			}
		}

	}

	/**
	 * Shows the device id and offers to text the key and device id to the fixed number in phoneNo.
	 * Both sending and choosing already-have-key lead to the SMS code dialog for the same key.
	 */
	private void showInstructionsDialog(final String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(
				R.layout.send_sms_key_dialog, null);
		builder.setView(view);
		mDialog = builder.create();
		mDialog.show();

		TextView imeiText = (TextView) view
				.findViewById(R.id.deviceId_txtView);
		imeiText.setText("Your device id is: " + getId());

		Button sendSMSBtn = (Button) view.findViewById(R.id.send_sms_btn);
		sendSMSBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNo = "5550123456";
				// The message is the fixed prefix, the key and the device id separated by spaces;
				// showDialogActivationBySMS later checks the reply code against the same key and
				// id.
				String msg = "LEARNWAVE APP " + key + " " + getId();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(phoneNo, null, msg, null, null);
					mDialog.dismiss();
					showDialogActivationBySMS(key);
				} catch (Exception ex) {
					Toast.makeText(
							getApplicationContext(),
							ex.getMessage()
									.toString(),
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
	 * Device id from TelephonyManager. It is shown to the user, put in the SMS and mixed into the
	 * expected activation code, so all three must agree.
	 */
	public String getId() {

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String id = telephonyManager.getDeviceId();
		return id;
	}

	/**
	 * Checks a code typed into four boxes without using the network. The expected text is the key,
	 * then ~~, then the device id, Base64-encoded twice; the code passes if the four boxes joined
	 * without separators appear anywhere inside that text.
	 */
	private void showDialogActivationBySMS(final String enteredkey) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(
				R.layout.activationbysms_key_dialog, null);
		builder.setView(view);
		mDialog = builder.create();
		mDialog.show();

		final EditText keyBox1 = (EditText) view.findViewById(R.id.key_box1);
		final EditText keyBox2 = (EditText) view.findViewById(R.id.key_box2);
		final EditText keyBox3 = (EditText) view.findViewById(R.id.key_box3);
		final EditText keyBox4 = (EditText) view.findViewById(R.id.key_box4);

		Button activate = (Button) view
				.findViewById(R.id.activate_btn_sms);
		activate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String key1 = keyBox1.getText().toString();
				String key2 = keyBox2.getText().toString();
				String key3 = keyBox3.getText().toString();
				String key4 = keyBox4.getText().toString();

				// CHECK FOR PROPER ENTERING OF ACTIVATION KEY
				if (!key1.equals("")) {
					if (!key2.equals("")) {
						if (!key3.equals("")) {
							if (!key4.equals("")) {
								String encodedkey = enteredkey + "~~" + getId();
								encodedkey = encriptKey(encodedkey);
								encodedkey = encriptKey(encodedkey);

								// For example, boxes ab, cd, ef and gh join to abcdefgh, which
								// must be a substring of the double-encoded text.
								String activationKey = key1 + key2 + key3 + key4;
								if (encodedkey.contains(activationKey)) {
									mDialog.dismiss();
									Toast.makeText(
											getApplicationContext(),
											"SD Card activated!!",
											Toast.LENGTH_LONG).show();
									// store on sqlite
									dbhandler.open();
									// Storing the code as the auth key marks the package
									// activated, so the next SD card tap opens it directly.
									dbhandler.updatePackageAuthKey(getPackageIdFromSDcard(), activationKey);
									dbhandler.close();
									FragmentUtils.setSDCardState(true);

									Intent intent = new Intent(LoginContainer.this,LoginContainer.class);
									intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
									intent.putExtra("isSDCARD", true);
									startActivity(intent);
									finish();

								} else {
									Toast.makeText(getApplicationContext(),
											"Invalid key. Please try again", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(LoginContainer.this, "Please provide Activation Key", 0).show();
							}
						} else {
							Toast.makeText(LoginContainer.this, "Please provide Activation Key", 0).show();
						}
					} else {
						Toast.makeText(LoginContainer.this, "Please provide Activation Key", 0).show();
					}
				} else {
					Toast.makeText(LoginContainer.this, "Please provide Activation Key", 0).show();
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
	 * Base64 with Base64.DEFAULT, which ends the output with a line break and wraps long output;
	 * calling it twice encodes the first result, break included.
	 */
	private String encriptKey(String key) {
		return Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Reads CD.key line by line, Base64-decodes each line to UTF-8 text, and returns the first
	 * decoded line that contains the entered key. A missing file, a read error or no match gives
	 * an empty string, which onPostExecute treats as an invalid key.
	 */
	private String authenticateKey(String enteredKey) {
		try {
			FileReader file = new FileReader(FragmentUtils.getSdcardPath(LoginContainer.this) + "/CD.key");
			BufferedReader br = new BufferedReader(file);
			String scan = "";
			while ((scan = br.readLine()) != null) {
				byte[] data = Base64.decode(scan, Base64.DEFAULT);
				String text = "";
				try {
					text = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (text.contains(enteredKey)) {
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
	 * Handles the server reply and reads the bool, msg and authKey fields before checking any of
	 * them. A bool of 1 stores authKey for the card's package, marks the SD state and reopens on
	 * the card's packages; 0 shows msg in a dialog whose only button closes it; any other value
	 * does nothing.
	 */
	public void onAppAuthenticationResponceMethod(RequestData requestDataObj) {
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

			Intent intent = new Intent(LoginContainer.this, LoginContainer.class);
			intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
			intent.putExtra("isSDCARD", true);
			startActivity(intent);
			finish();
		}

		if (bool.equals("0")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("Activate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			// mDialog is null when no key dialog was opened in this instance, as when activation
			// started from a key already stored.
			if (mDialog != null)
				mDialog.dismiss();
			alertDialog.show();
		}
	}

	/**
	 * On teardown, when the card is present and holds CD.key, SdCardUtils.placeDatabases runs with
	 * this activity as context.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(FragmentUtils.getIsExternalCardAvailble(this)) {
			File CDKeyFile = new File(FragmentUtils.getSdcardPath(LoginContainer.this), "CD.key");
			if (CDKeyFile.exists()) {
				SdCardUtils.placeDatabases(LoginContainer.this);
			}
		}
	}

	/**
	 * Adds the test_name of every row returned for no to packages. The caller must open myHelper
	 * first and clear packages beforehand.
	 */
	private void loadTests() {
		Cursor cursor = myHelper.getTestRecordList("no");
		cursor.getColumnCount();
		if (cursor != null) {
			cursor.moveToFirst();
			cursor.getPosition();
			int index = 0;
			String testname = "";
			while (!cursor.isAfterLast()) {
				testname = cursor.getString(cursor.getColumnIndex("test_name"));
				packages.add(testname);
				index++;
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * Forwards results to the active Facebook SDK session so a login started there can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

	}
}
