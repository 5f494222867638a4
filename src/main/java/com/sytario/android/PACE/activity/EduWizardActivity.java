/*
 * Runs the home screen that routes each tapped tile to a screen inside EduwizardsContainer, or to
 * LoginContainer when no student ID is stored. Some tiles first check network state, the local
 * test database or a service response, and show an alert instead of navigating when the check
 * fails. The SD-card path checks a CD.key file on the external card, records an entered key in the
 * local database, and then activates either through AppAuthenticationMethods or through an
 * SMS-issued key compared on the device. The shared mDialog field and the dbhandler instance tie
 * the dialog and callback steps together.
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
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.PackageDbHelperSD;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.PACE.services.AppAuthenticationMethods;
import com.sytario.android.PACE.services.GetGCMUserRegisteredMethods;
import com.sytario.android.PACE.services.GetTotalCompletedTestForAllPackackages;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Extends ParentActivity, which supplies the onDataResponseFromService and onErrorServiceCallback
 * service callbacks this class overrides.
 */
public class EduWizardActivity extends ParentActivity implements OnClickListener{
	/**
	 * The int constants below are sent as the "frag_id" extra to choose which screen the container
	 * shows; only some of them are used in this class.
	 */
	private static final int HOME_ACTIVITY = 1;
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

	/**
	 * Shares its value 2 with DOWNLOADS_FRAGMENT; the SD-card launches that send it also put the
	 * extra isSDCARD=true.
	 */
	private static final int MY_PACKAGES = 2;
	private ImageView mTestPackagesButton,mSdCardButton;
	private ImageView mOfflineTestButton;
	private ImageView mOnlineTestButton;
	private ImageView mTestResultButton;
	private ImageView mLoginButton;
	private ImageView mProfileButton;
	private ImageView mNewsButton;
	private ImageView mDashboardButton;
	private ImageView mPartnerCoursesButton;
	private ImageView mInviteButton;
	private ImageView mTransparentButton1,mTransparentButton2;
	private ImageView BookmarkButton;
	/**
	 * Local database that holds package auth and activation keys, opened and closed around each
	 * use.
	 */
	DatabaseHandler dbhandler;
	/**
	 * Filled by loadTests or loadSyncedTests and read only for its size, to decide whether a
	 * screen has anything to show.
	 */
	ArrayList<String> packages = new ArrayList<>();
	ArrayList<String>unSyncedpackages = new ArrayList<>();
	ArrayList<String> completedPackageID = new ArrayList<>();
	String blank="";
	/**
	 * Set in onResume and used by the logout confirmation to clear the stored student ID.
	 */
	SharedPreferences.Editor editor;
	TestDBHelper myHelper;
	LinearLayout logoutLayout;
	TextView loginText;
	/**
	 * Read once in onCreate and passed to the GCM registration and the dashboard request, while
	 * USER_ID is refreshed on every onResume.
	 */
	String userID;
	private String USER_ID;
	/**
	 * Holds whichever custom dialog was shown last, because each show method replaces it; later
	 * dismiss calls act on that latest dialog.
	 */
	private AlertDialog mDialog;

	/**
	 * Used as the name of a SharedPreferences file; the value inside it is stored under the
	 * literal key "GCM_DEVICE_ID".
	 */
	public String GCM_DEVICE_ID = "device_id";
	/**
	 * Also a preferences file name; the IMEI inside is read under the literal key
	 * "DEVICE_IMEI_NO".
	 */
	public String DEVICE_IMEI_NO = "imei_id";
	private ArrayList<StudentTestListTitlePOJO> mServiceResultList;
	
	GetGCMUserRegisteredMethods getGCMuserRegisteredMethod = null;
	AppAuthenticationMethods appAuthenticationMethods = null;

	/**
	 * Reads the stored student ID, GCM registration ID and IMEI, starts the GCM registration
	 * request, wires every home tile to onClick and sizes the tiles to the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen_y);

		appAuthenticationMethods = new AppAuthenticationMethods();
		dbhandler = new DatabaseHandler(this);
		
		getGCMuserRegisteredMethod = new GetGCMUserRegisteredMethods();

		// Missing values default to an empty string, so userID is "" for a user who has not logged
		// in yet.
		final SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE),Context.MODE_PRIVATE);
		userID = sp.getString(getResources().getString(R.string.Pref_stuID_Key), "");
		SharedPreferences gcm_id_sharedpreferences = getSharedPreferences(GCM_DEVICE_ID, Context.MODE_PRIVATE);
		
		//Getting Registration id from Shared Prefrences
		String Device_id = gcm_id_sharedpreferences.getString("GCM_DEVICE_ID", "");
		Log.v("Inside EduWizards Activty ", "device_id " + Device_id);
		Log.v("Inside EduWizards Activty", "userID " + userID);
		
		SharedPreferences dev_id_sharedpreferences = getSharedPreferences(DEVICE_IMEI_NO, Context.MODE_PRIVATE);
		
		String imei_id = dev_id_sharedpreferences.getString("DEVICE_IMEI_NO", "");
		Log.v("Inside EduWizards Activty ", "imei_id " + imei_id);
		// The last argument matches the name of the public onGCMResponseReceived method below, so
		// the two must stay in step.
		getGCMuserRegisteredMethod.init(this, this, userID, imei_id, Device_id,"onGCMResponseReceived");

		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		
		mLoginButton = (ImageView)findViewById(R.id.home_logout_btn);
		mLoginButton.setOnClickListener(this);
		
		mOnlineTestButton = (ImageView)findViewById(R.id.home_tests_btn);
		mOnlineTestButton.setOnClickListener(EduWizardActivity.this);
		
		mOfflineTestButton  = (ImageView)findViewById(R.id.home_downloads_btn);
		mOfflineTestButton.setOnClickListener(EduWizardActivity.this);
		
		mNewsButton  = (ImageView)findViewById(R.id.home_news_btn);
		mNewsButton.setOnClickListener(EduWizardActivity.this);
		
		mProfileButton = (ImageView)findViewById(R.id.home_profile_btn);
		mProfileButton.setOnClickListener(EduWizardActivity.this);
		
		mDashboardButton = (ImageView)findViewById(R.id.home_dasboard_btn);
		mDashboardButton.setOnClickListener(EduWizardActivity.this);
		
		mInviteButton = (ImageView)findViewById(R.id.home_invite_btn);
		mInviteButton.setOnClickListener(EduWizardActivity.this);

		BookmarkButton = (ImageView)findViewById(R.id.home_bookmark_button);
		BookmarkButton.setOnClickListener(EduWizardActivity.this);
		
		mTransparentButton1 = (ImageView) findViewById(R.id.imageViewtransparent1);
		mTransparentButton2 = (ImageView) findViewById(R.id.imageViewtransparent2);
		ImageView logo = (ImageView)findViewById(R.id.home_logo);
		// Display.getWidth and getHeight give the current pixel size, which is passed to
		// FragmentUtils.setHeight_Width with fixed numbers to size the listed views.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();

		FragmentUtils.setHeight_Width(133,160, 800,400, width, height, false, mLoginButton,mOnlineTestButton,mOfflineTestButton,mNewsButton,mProfileButton,mDashboardButton,mDashboardButton,mInviteButton,BookmarkButton,mTransparentButton2);
		FragmentUtils.setHeight_Width(133,160, 800,400, width, height, false, logo);

	}
	/**
	 * Runs on every return to the screen, so a logout or a cleared preference sends the user to
	 * the login screen even after the activity was created.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE),Context.MODE_PRIVATE);
		USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");
		editor=mPref.edit();
		// Publishes the ID through StudentInfo so other screens can read it without going back to
		// preferences.
		StudentInfo.setUSER_ID(USER_ID);
		// An empty ID means no one is logged in; the login screen is opened and this activity
		// finishes, so the home screen is not left in the back stack.
		if(USER_ID.length()==0)
		{
			Intent intent = new Intent(EduWizardActivity.this, LoginContainer.class);
			intent.putExtra("frag_id", LOGIN_FRAGMENT);
			startActivity(intent);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Compares the tapped view with each tile field by reference. The first four tests are
	 * separate ifs, and the rest form one if / else-if chain that starts at the offline-tests
	 * tile, so exactly one branch matches any tile.
	 */
	@Override
	public void onClick(View v) {
		// Only starts the request; the dashboard itself opens in onDataResponseFromService once
		// the response arrives.
		if(v==mDashboardButton)
		{
			GetTotalCompletedTestForAllPackackages getTotalCompletedTestForAllPackackages = new GetTotalCompletedTestForAllPackackages();
			getTotalCompletedTestForAllPackackages.init(this, this, userID);
		}
		if(v == mOnlineTestButton)
		{
			ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			// A null active network, as in airplane mode, counts the same as a network that is not
			// connected.
			if(netInfo!=null&&netInfo.isConnected())
			{
				Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
				intent.putExtra("frag_id", MY_TESTS_FRAGMENT);
				startActivity(intent);
			}
			else
			{
				String msg = "Network Error !!!";
				final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
				
				alertDialog.setTitle("No Network"); 
				alertDialog.setMessage(msg);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  
						dialog.cancel();
					}
				});
				alertDialog.show();
			}
		}
		if(v == mLoginButton)
		{
			String msg = "Do you really want to log out?";
			final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Writing an empty ID makes the next onResume route to login; commit writes it
					// synchronously before the login screen starts.
					editor.putString(getResources().getString(R.string.Pref_stuID_Key),"");
					editor.commit();
					USER_ID="";
					dialog.cancel();
					Intent intent = new Intent(EduWizardActivity.this, LoginContainer.class);
					intent.putExtra("frag_id", LOGIN_FRAGMENT);
					startActivity(intent);
				}
			});
			alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					dialog.cancel();

				} });
			alertDialog.show();
		}
		if(v == mTestPackagesButton)
		{
			Intent testPackagesIntent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			testPackagesIntent.putExtra("frag_id", PACKAGES_FRAGMENT);
			startActivity(testPackagesIntent);
		}
		if(v == mOfflineTestButton)
		{	
			// A new helper is opened for each tap and closed right after loading, so no database
			// handle stays open between taps.
			myHelper = new TestDBHelper(EduWizardActivity.this);
			// Clearing first matters because both loaders append to the shared list, and stale
			// entries from an earlier tap would hide an empty result.
			packages.clear();
			myHelper.open();		
			loadTests();
			myHelper.close();
			// Any row with sync flag "no" counts as a downloaded test, so one such row is enough
			// to open the downloads screen.
			if(packages.size()!=0){

				Intent testPackagesIntent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
				testPackagesIntent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
				startActivity(testPackagesIntent);
			}
			else{
				final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
				alertDialog.setMessage("You have not downloaded any Test(s) / Package(s) yet.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  
						dialog.cancel();
					}

				});
				alertDialog.show();
			}
		}
		else if(v == mTestResultButton)
		{
			// Only rows with sync flag "yes" and status "c" are counted here, so the reports
			// screen opens only after at least one such test exists.
			myHelper = new TestDBHelper(EduWizardActivity.this);
			packages.clear();
			myHelper.open();		
			loadSyncedTests();
			myHelper.close();
			if(packages.size()!=0){
				Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
				intent.putExtra("frag_id", REPORTS_FRAGMENT);
				startActivity(intent);
			}
			else{
				final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
				alertDialog.setMessage("Reports will be accessible after you complete downloaded test(s)");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  
						dialog.cancel();

					}

				});

				alertDialog.show();
			}
		}
		else if(v == mProfileButton)
		{
			Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			intent.putExtra("frag_id", MY_PROFILE_FRAGMENT);
			startActivity(intent);
		}
		else if(v == mNewsButton)
		{
			ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if(netInfo!=null&&netInfo.isConnected())
			{
				Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
				intent.putExtra("frag_id", NEWS_FRAGMENT);
				startActivity(intent);
			}
			else
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
				String msg = "Network Error !!!";
				alertDialog.setTitle("No Network"); 
				alertDialog.setMessage(msg);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  
						dialog.cancel();
					}
				});
				alertDialog.show();
			}
		}
		else if(v == BookmarkButton)
		{
			Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			intent.putExtra("frag_id", MY_BOOKMARK_FRAGMENT);
			startActivity(intent);
		}
		else if(v == mInviteButton)
		{
			Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			intent.putExtra("frag_id", INVITE_FRIENDS_FRAGMENT);
			startActivity(intent);
		}
		else if(v == mSdCardButton) 
		{
			// With an external card present, the screen shown depends on CD.key existing, the SD
			// package being recorded as authenticated and an auth key already being stored,
			// checked in that order.
			if(FragmentUtils.getIsExternalCardAvailble(EduWizardActivity.this))
			{
				// CD.key holds one Base64 line per valid key and is read by authenticateKey.
				File CDKeyFile = new File(FragmentUtils.getSdcardPath(this),"CD.key");
				if(CDKeyFile.exists()) 
				{
					// True only when the last package ID read from the SD package database is
					// found among the locally authenticated packages.
					if(isSdcardAuthenticated())
					{
						String packageId = getPackageIdFromSDcard();

						dbhandler.open();
						String authKey = dbhandler.getPacKageAuthKey(packageId);
						String activationKey = dbhandler.getPacKageActivationKey(packageId);

						dbhandler.close();

						// A stored auth key means activation already finished, so the packages
						// screen opens without any more checks.
						if(authKey.length()!=0)
						{
							FragmentUtils.setSDCardState(true);
							Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
							intent.putExtra("frag_id", MY_PACKAGES);
							intent.putExtra("isSDCARD", true);
							startActivity(intent);
						}
						else {
							// Online, activation goes to the server and continues in
							// onAppAuthenticationResponceMethod; offline, the user is walked
							// through SMS activation.
							if(isNetworkAvailable())
							{	
								Log.d("IS NETWORK Availble","ON CLICK");
								appAuthenticationMethods.init(this,this,activationKey,"onAppAuthenticationResponceMethod");
							}
							else
							{
								// The activation key stored with the package is what the SMS flow
								// sends and later checks against.
								showInstructionsDialog(activationKey);
							}
						}
					}
					else 
					{
						// Not yet authenticated, so the user types a key that is checked against
						// CD.key.
						showDialog();
					}
				}
				else
				{
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss(); 
						}
					});
					dialogAlert.show();
				}
			}
			else
			{
				// Without an external card only the authentication record is checked;
				// isSdcardAuthenticated still needs CD.key, so this is false whenever that file is
				// absent.
				if(!isSdcardAuthenticated())
				{
					AlertDialog.Builder dialogAlert = new AlertDialog.Builder(this);
					dialogAlert.setMessage("You haven't purchased any SD Card package yet.");
					dialogAlert.setCancelable(false);
					dialogAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss(); 
						}
					});
					dialogAlert.show();
				}
				else
				{
				Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
				intent.putExtra("frag_id", MY_PACKAGES);
				intent.putExtra("isSDCARD", true);
				startActivity(intent);
				finish();
				}
			}
		}
	}

	/**
	 * Returns the packages_id of the last row in the SD package list, or "" when the list has no
	 * rows; each later row overwrites the previous value.
	 */
	private String getPackageIdFromSDcard() {
		PackageDbHelperSD helper = new PackageDbHelperSD(EduWizardActivity.this);
		helper.open();

		String sdcardPkgID = "";

		Cursor sdcursor = helper.getPackageslist();
		if(sdcursor!=null)
		{
			sdcursor.moveToFirst();

			while (!sdcursor.isAfterLast())
			{
				sdcardPkgID = sdcursor.getString(sdcursor.getColumnIndex("packages_id"));

				sdcursor.moveToNext();
			}
		}
		sdcursor.close();
		helper.close();
		return sdcardPkgID;
	}
	/**
	 * Shows the device ID and offers two paths: send an SMS request and then enter the key, or go
	 * straight to key entry. Both continue in showDialogActivationBySMS with the same key.
	 */
	private void showInstructionsDialog(final String key) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.send_sms_key_dialog, null,false);
		builder.setView(view);

		mDialog = builder.create();
		mDialog.show();

		TextView imeiText = (TextView) view.findViewById(R.id.deviceId_txtView);
		imeiText.setText("Your device id is: "+getId());

		final Button sendSMSBtn = (Button) view.findViewById(R.id.send_sms_btn);
		sendSMSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNo = "5550101234";
				// The message is "EDUWIZ APP", the package key and the device ID joined by single
				// spaces, for example "EDUWIZ APP K1 D9" for key K1 and device D9.
				String msg = "EDUWIZ APP "+key+" "+getId();
				try {
					SmsManager smsManager = SmsManager.getDefault();
					smsManager.sendTextMessage(phoneNo, null, msg, null, null);
					mDialog.dismiss();
					// The entry dialog is only shown once sendTextMessage returns without
					// throwing.
					showDialogActivationBySMS(key);
				} catch (Exception ex) {
					// Any exception from sending, such as a missing SMS permission, is shown as a
					// long toast and the instructions dialog stays open.
					Toast.makeText(EduWizardActivity.this,ex.getMessage().toString(), 
							Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
		});

		final Button alreadyHaveKeyBtn = (Button) view.findViewById(R.id.already_have_key_btn);
		alreadyHaveKeyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				showDialogActivationBySMS(key);
			}
		});
	}

	/**
	 * Collects four key parts and accepts them if their concatenation appears in the doubly
	 * Base64-encoded text built from enteredkey and the device ID. On a match the parts are stored
	 * as the package auth key and the SD packages screen opens.
	 */
	private void showDialogActivationBySMS(final String enteredkey) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.activationbysms_key_dialog, null,false);
		builder.setView(view);

		mDialog = builder.create();
		mDialog.show();

		final EditText keyBox1 = (EditText) view.findViewById(R.id.key_box1);
		final EditText keyBox2 = (EditText) view.findViewById(R.id.key_box2);
		final EditText keyBox3 = (EditText) view.findViewById(R.id.key_box3);
		final EditText keyBox4 = (EditText) view.findViewById(R.id.key_box4);

		Button activate = (Button) view.findViewById(R.id.activate_btn_sms);
		activate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String key1 = keyBox1.getText().toString();
				String key2 = keyBox2.getText().toString();
				String key3 = keyBox3.getText().toString();
				String key4 = keyBox4.getText().toString();

				// All four boxes are required; the first empty one, checked from left to right,
				// triggers the same toast.
				if(key1.equals(""))
				{
					Toast.makeText(EduWizardActivity.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
				}
				else if(key2.equals(""))
				{
					Toast.makeText(EduWizardActivity.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
				}
				else if(key3.equals(""))
				{
					Toast.makeText(EduWizardActivity.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
				}
				else if(key4.equals(""))
				{
					Toast.makeText(EduWizardActivity.this, "Please provide Activation Key", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The expected activation key is part of the doubly Base64-encoded "key~~deviceId"
					String encodedkey = enteredkey+"~~"+getId();
					encodedkey = encriptKey(encodedkey);
					encodedkey = encriptKey(encodedkey);

					// The parts are joined without separators, so boxes "AB", "CD", "EF" and "GH"
					// give "ABCDEFGH", which must appear as a substring anywhere in encodedkey.
					String activationKey = key1+key2+key3+key4;
					if(encodedkey.contains(activationKey))
					{
						mDialog.dismiss();
						Toast.makeText(getApplicationContext(), "SD Card activated!!", Toast.LENGTH_LONG).show();

						dbhandler.open();
						// Storing the typed key as the auth key means the next tap on the SD tile
						// passes the authKey length check and opens the packages directly.
						dbhandler.updatePackageAuthKey(getPackageIdFromSDcard(),activationKey);
						dbhandler.close();
						FragmentUtils.setSDCardState(true);
						Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
						intent.putExtra("frag_id", MY_PACKAGES);
						intent.putExtra("isSDCARD", true);
						startActivity(intent);
						// Finishing removes the home screen from the stack after successful
						// activation; onResume will recreate it when it is started again.
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Invalid key. Please try again", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		Button cancel = (Button) view.findViewById(R.id.activate_cancel_btn_sms);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

	}

	/**
	 * Returns TelephonyManager.getDeviceId(), which the SMS text and the local key check both use,
	 * so the same device must send the request and enter the key.
	 */
	public String getId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		/*
		 * getDeviceId() function Returns the unique device ID. for example,the
		 * IMEI for GSM and the MEID or ESN for CDMA phones.
		 */
		String id = telephonyManager.getDeviceId();
		return id;
	}

	/**
	 * Base64.DEFAULT ends its output with a newline, so the second encoding pass in
	 * showDialogActivationBySMS also encodes that newline.
	 */
	private String encriptKey(String key) {
		return Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Reads CD.key line by line, Base64-decodes each line as UTF-8 text and returns the first
	 * decoded line that contains enteredKey. It returns "" when no line matches or the file can't
	 * be read.
	 */
	private String authenticateKey(String enteredKey) {
		BufferedReader br;
		try {
			FileReader file = new FileReader(FragmentUtils.getSdcardPath(this)+"/CD.key");
			br = new BufferedReader(file); 
			// The loop stops at end of file when readLine returns null; a matching line returns
			// before br.close() runs.
			for(String scan = br.readLine(); scan != null ; scan = br.readLine()){
				byte[] data = Base64.decode(scan, Base64.DEFAULT);
				String text = "";

				try {
					text = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The match is a substring test, so a key "1-2-3-4" is found inside a longer
				// decoded line such as "x1-2-3-4y".
				if(text.contains(enteredKey)) {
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
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Returns false when CD.key is missing. Otherwise it takes the last package ID from the SD
	 * package database and looks for a case-insensitive match among dbhandler.getAuthPackages
	 * rows.
	 */
	private boolean isSdcardAuthenticated() 
	{
		
		File CDKeyFile = new File(FragmentUtils.getSdcardPath(this),"CD.key");
		if(CDKeyFile.exists())
		{
			PackageDbHelperSD helper = new PackageDbHelperSD(EduWizardActivity.this);
			helper.open();

			String sdcardPkgID = "";

			ArrayList<String> sdCardPackageId = new ArrayList<String>();
			Cursor sdcursor = helper.getPackageslist();
			if(sdcursor!=null)
			{	
				Log.d("SDCURSOR","NOT NULL");
				sdcursor.moveToFirst();

				while (!sdcursor.isAfterLast())
				{
					sdcardPkgID = sdcursor.getString(sdcursor.getColumnIndex("packages_id"));
					Log.d("SD PackageID:",sdcardPkgID);
					sdcursor.moveToNext();
				}
			}
			sdcursor.close();
			helper.close();

			dbhandler.open();
			Cursor cursor = dbhandler.getAuthPackages();

			if(cursor!=null)
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					String id = cursor.getString(cursor.getColumnIndex("packages_id"));

					// equalsIgnoreCase makes "ab12" match "AB12"; with no SD rows sdcardPkgID
					// stays "" and matches only an empty stored ID.
					if(sdcardPkgID.equalsIgnoreCase(id))
						return true;

					cursor.moveToNext();
				}
				cursor.close();
				dbhandler.close();
			}
		}
		return false;
	}

	/**
	 * Shows the four-box key dialog for an SD package that has no authentication record yet; the
	 * check against CD.key runs off the UI thread in ReadDataFromKeysFile.
	 */
	private void showDialog() 
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.authentication_key_dialog, null,false);
		builder.setView(view);

		mDialog = builder.create();
		mDialog.show();

		final EditText keyBox1 = (EditText) view.findViewById(R.id.key_box1);
		final EditText keyBox2 = (EditText) view.findViewById(R.id.key_box2);
		final EditText keyBox3 = (EditText) view.findViewById(R.id.key_box3);
		final EditText keyBox4 = (EditText) view.findViewById(R.id.key_box4);
		
		Button activateBtn = (Button) view.findViewById(R.id.activate_btn);
		activateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String key1 = keyBox1.getText().toString();
				String key2 = keyBox2.getText().toString();
				String key3 = keyBox3.getText().toString();
				String key4 = keyBox4.getText().toString();
				
				// The parts are joined with hyphens, so "1","2","3","4" become "1-2-3-4", the form
				// searched for in CD.key.
				String enteredKey = key1+"-"+key2+"-"+key3+"-"+key4;
				// The three hyphens alone give length 3, so this rejects only all-empty boxes
				// ("---") and lets through any key with at least one typed character.
				if(enteredKey.length() > 3)
				{
					ReadDataFromKeysFile readDataFromKeysFile = new ReadDataFromKeysFile();
					readDataFromKeysFile.execute(enteredKey);
				}
				else
				{
					Toast.makeText(EduWizardActivity.this,"Please enter the Key",Toast.LENGTH_LONG).show();
				}
				
			}
		});
		Button cancelActivationBtn = (Button) view.findViewById(R.id.activate_cancel_btn);
		cancelActivationBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	/**
	 * Runs authenticateKey off the UI thread behind a non-cancelable progress dialog, then records
	 * the key and continues activation on the UI thread.
	 */
	private class ReadDataFromKeysFile extends AsyncTask<String,String, String>
	{
		ProgressDialog dialog;
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background step.
		 */
		String enteredKey = "";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog = new ProgressDialog(EduWizardActivity.this); 
			dialog.setMessage("Loading");
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String data;
			enteredKey = params[0];
			data = authenticateKey(params[0]);
			return data;

		}

		/**
		 * A non-empty result is the matching decoded CD.key line; the progress dialog is dismissed
		 * in both branches.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if(result.length()!=0)
			{
				dialog.dismiss();
				Toast.makeText(EduWizardActivity.this,"Key Matched !!",Toast.LENGTH_LONG).show();
				
				dbhandler.open();
				// Records the SD package as authenticated with the entered key and an empty third
				// value, so isSdcardAuthenticated returns true on later taps.
				dbhandler.insertAuthnticatedPackageId(getPackageIdFromSDcard(), enteredKey, "");
				dbhandler.close();

				// Online, the user confirms and the key goes to the server; offline, the SMS
				// instructions dialog takes the same key.
				if(isNetworkAvailable())
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
					alertDialog.setMessage("Your Key is verified successfully. Click on Activate button to activate the SD Card.");
					alertDialog.setButton("Activate", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {  
							Log.d("IS NETWORK Availble","ON ASYN");
							alertDialog.dismiss();
							appAuthenticationMethods.init(EduWizardActivity.this,EduWizardActivity.this,enteredKey,"onAppAuthenticationResponceMethod");
						}
					});
					mDialog.dismiss();
					alertDialog.show();
				}
				else
				{
					mDialog.dismiss();
					showInstructionsDialog(enteredKey);
				}
			}
			else
			{
				Toast.makeText(EduWizardActivity.this,"Your Key is Invalid. Please retry.",Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Does not call super, so the activity is not finished; the home launcher is brought to the
	 * front and this screen stays in its task.
	 */
	@Override
	public void onBackPressed(){
		Log.i("HA", "Finishing");

		// Send the user to the home screen instead of closing this activity
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	/**
	 * Starts the given activity class with no extras.
	 */
	private void launchActivity(Class<?> className) 
	{
		Intent intent = new Intent(EduWizardActivity.this, className);
		startActivity(intent);
	}
	/**
	 * Appends to packages the test_name of each row returned for "yes" whose status is "c"; an
	 * empty cursor adds nothing.
	 */
	private void loadSyncedTests() {
		String status;
		String testname;
		Cursor cursor = myHelper.getTestRecordList("yes");
		if (cursor.getCount()>0)
		{
			cursor.moveToFirst();

			while(!cursor.isAfterLast())
			{
				status = cursor.getString(cursor.getColumnIndex("status"));
				testname = cursor.getString(cursor.getColumnIndex("test_name"));
				if(status.equals("c"))
				{
					packages.add(testname);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
	}
	/**
	 * Appends to packages the test_name of every row returned for "no", so the caller only needs
	 * the resulting size.
	 */
	private void loadTests() {
		int count=0;
		String testname;
		Cursor cursor = myHelper.getTestRecordList("no");
		int numColumns = cursor.getColumnCount();

		if(cursor!=null)
		{
			cursor.moveToFirst();

			int position = cursor.getPosition();

			while(!cursor.isAfterLast())
			{

				testname = 	cursor.getString(cursor.getColumnIndex("test_name"));
				packages.add(testname);
				count++;

				cursor.moveToNext();
			}
			cursor.close();
		}
		System.err.println("Package Size:"+packages.size());
	}
	/**
	 * Parses the response as a JSON array of objects with a "Package_id" string, skips "-" entries
	 * and opens the dashboard with the remaining IDs. For example,
	 * [{"Package_id":"12"},{"Package_id":"-"}] gives ["12"] and opens the dashboard, while an
	 * array holding only "-" shows the alert instead.
	 */
	@Override
	public void onDataResponseFromService(RequestData requestDataObj) {

		String packageID = "";
		// A new list on each response keeps IDs from an earlier dashboard tap out of this one.
		completedPackageID = new ArrayList<>();
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();

		for(int i=0;i<jsonArr.size();i++)
		{
			packageID = jsonArr.get(i).getAsJsonObject().get("Package_id").getAsString();

			if(!packageID.equalsIgnoreCase("-"))
				completedPackageID.add(packageID);
		}

		if(completedPackageID.size()!=0)
		{
			Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			intent.putExtra("frag_id", DASHBOARD_FRAGMENT);
			intent.putStringArrayListExtra("package_id_list", completedPackageID);
			startActivity(intent);
		}
		else
		{
			final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
			alertDialog.setMessage("Dashboard will be accessible after you complete any test(s).");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {  
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}
	@Override
	public void onErrorServiceCallback(RequestData requestDataObj) {
		
	}
	private boolean checkForSdCard() 
	{
		return true;
	}
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage()
	{
		return FragmentUtils.getIsExternalCardAvailble(EduWizardActivity.this);
	}
	/**
	 * Handles the server activation response, a JSON object with "bool", "msg" and "authKey"
	 * strings. Any "bool" value other than "1" or "0" leaves the screen unchanged.
	 */
	@SuppressWarnings("unused")
	public void onAppAuthenticationResponceMethod(RequestData requestDataObj)
	{
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());	
		JsonObject obj = jsonUtilObj.getJsonObject();
		String bool = obj.get("bool").getAsString();
		String msg = obj.get("msg").getAsString();
		String authKey = obj.get("authKey").getAsString();

		// On success the server's authKey is stored for the SD package, so later SD taps open the
		// packages screen directly.
		if(bool.equals("1"))
		{	

			Toast.makeText(EduWizardActivity.this, msg, Toast.LENGTH_LONG).show();

			dbhandler.open();
			dbhandler.updatePackageAuthKey(getPackageIdFromSDcard(), authKey);
			dbhandler.close();

			FragmentUtils.setSDCardState(true);
			Intent intent = new Intent(EduWizardActivity.this, EduwizardsContainer.class);
			intent.putExtra("frag_id", MY_PACKAGES);
			intent.putExtra("isSDCARD", true);
			startActivity(intent);
		}
		// On failure the server message is shown, and any open key or instructions dialog is
		// dismissed so the alert is not hidden behind it.
		if(bool.equals("0"))
		{
			final AlertDialog alertDialog = new AlertDialog.Builder(EduWizardActivity.this).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {  
					alertDialog.dismiss();
				}
			});
			if(mDialog!=null)
			{
				mDialog.dismiss();
			}
			alertDialog.show();
		}
	}
	
	/**
	 * Receives the GCM registration response and only prints it to standard error.
	 */
	public void onGCMResponseReceived (RequestData requestDataobj)
	{
		System.err.println("hello " + requestDataobj.responseData.toString());
	}

	/**
	 * Passes every activity result to the active com.facebook Session so a login flow started from
	 * this screen can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
