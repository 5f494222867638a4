/*
 * Shows a splash screen while it saves the telephony device ID, gets a push-messaging registration
 * ID when the device is online, copies bundled databases from the SD card on first run, and opens
 * and closes the temporary database. Navigation happens only in the shared runnable, which the
 * handler posts after SPLASH_TIME milliseconds from several paths: no network, an already stored
 * registration ID, a dismissed Play Services dialog, or a finished background registration. The
 * runnable reads myPref, which onCreate assigns after the network branch. This works because the
 * post is delayed and runs on the main thread after onCreate returns.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.TempDatabaseHandler;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.SdCardUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashScreenActivity extends Activity {

    TextView mDisplay;
    // Project number in API console
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    AtomicInteger msgId = new AtomicInteger();
    Context context;
    String regid;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Name of the preferences file that holds the registration ID; inside it the key is the
     * literal "GCM_DEVICE_ID". onCreate reads it and RegisterTask writes it.
     */
    public String GCM_DEVICE_ID = "device_id";
    /**
     * Name of the preferences file that stores the device ID under the literal key
     * "DEVICE_IMEI_NO".
     */
    public String DEVICE_IMEI_NO = "imei_id";
    GoogleCloudMessaging gcm;
    private String USER_ID_Key;
    static final String TAG = "GCMDemo";
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code passed to the Play Services error dialog, so a result coming back from it can
     * be told apart.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Read from myPref under "isFirstTime", defaulting to true, so a fresh install tries the SD
     * card copy.
     */
    private boolean isFirstTime;
    private String mPREFRENCE;
    SharedPreferences myPref;

    // Splash Screen Time
    private static long SPLASH_TIME = 1000;

    /**
     * Created during field initialisation on the main thread, so every posted runnable runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // A missing student ID key yields the default "", so a user who has not logged in goes
            // to LoginContainer with frag_id 8, and anyone else goes to EduWizardActivity.
            if (myPref.getString(USER_ID_Key, "").length() == 0) {
                Intent intentLoginScreen = new Intent(SplashScreenActivity.this, LoginContainer.class);
                intentLoginScreen.putExtra("frag_id", 8);
                startActivity(intentLoginScreen);
            } else {
                launchActivity(EduWizardActivity.class);
            }
            // Removes the splash from the back stack, so Back from the next screen doesn't return
            // here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        mDisplay = (TextView) findViewById(R.id.tv);
        context = this;

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences imei_prefs = getSharedPreferences(DEVICE_IMEI_NO, 0);
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tManager.getDeviceId();

        SharedPreferences.Editor editor = imei_prefs.edit();
        editor.putString("DEVICE_IMEI_NO", imei);
        editor.commit();

        Log.v(TAG, "DEVICE_IMEI_NO -" + imei);

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Registration is only tried with an active connection; offline, the app just moves on
        // after the delay.
        if(networkInfo != null && networkInfo.isConnected()){
            SharedPreferences shared = getSharedPreferences(GCM_DEVICE_ID, 0);
            String Device_id = shared.getString("GCM_DEVICE_ID", "");
            Log.v(TAG, "device id in OnCreate" + Device_id);


            // An empty stored ID means this install has never registered, so registration runs;
            // otherwise navigation is scheduled at once.
            if (Device_id == null || Device_id.equals("")) {
                Log.v(TAG, "device id is null");

                // Check device for Play Services APK. If check succeeds, proceed with
                //  GCM registration.
                if (checkPlayServices()) {
                    Log.v(TAG, "playservices is available ");
                    gcm = GoogleCloudMessaging.getInstance(this);

                    Log.v(TAG, "calling getRegistrationId(context); method ");
                    regid = getRegistrationId(context);

                    Log.v(TAG, "regid " + regid);

                    if (regid.isEmpty()) {
                        registerInBackground();
                    }
                } else {
                    Log.i(TAG, "No valid Google Play Services APK found.");
                }
            } else {
                handler.postDelayed(runnable, SPLASH_TIME);
            }
        } else{
            Toast.makeText(context, "No Internet Connectivity on your device", Toast.LENGTH_LONG).show();
            handler.postDelayed(runnable, SPLASH_TIME);
        }


        // These assignments must finish before the runnable runs; the SPLASH_TIME delay posted
        // above is what ensures that.
        USER_ID_Key = getResources().getString(R.string.Pref_stuID_Key);
        mPREFRENCE = getResources().getString(R.string.MY_PREFRENCE);
        myPref = getSharedPreferences(mPREFRENCE, 0);

        isFirstTime = myPref.getBoolean("isFirstTime", true);
        editor = myPref.edit();

        // The flag is cleared only when CD.key exists on the SD card and the copy has run, so
        // launches without the key file keep retrying the copy.
        if (isFirstTime) {
            if (FragmentUtils.getIsExternalCardAvailble(this)) {
                File CDKeyFile = new File(FragmentUtils.getSdcardPath(this) , "CD.key");
                if (CDKeyFile.exists()) {
                    SdCardUtils.copyDatabases(this);
                    editor.putBoolean("isFirstTime", false);
                    editor.commit();
                }
            }
        } else {
            System.out.println("SD Card Databases Already Copied to Package Folder.");
        }

        TempDatabaseHandler dataBaseHandler = new TempDatabaseHandler(this);
        dataBaseHandler.open();
        dataBaseHandler.close();
    }

    private void registerInBackground() {
        Log.v(TAG, "In register in background method ");
        // RegisterTask does the blocking network call off the main thread; its result goes to
        // onPostExecute.
        new RegisterTask().execute(null, null);
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p/>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        Log.v(TAG, "In side getregistration method");
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // Returning "" makes onCreate start a new registration.
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // This sample app persists the registration ID in shared preferences, but
        // how you store the regID in your app is up to you.
        return getSharedPreferences(SplashScreenActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            // Looks up this app's own package, so NameNotFoundException should not occur in
            // practice.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false, which makes onCreate skip registration.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                // go on once the user has closed the dialog
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Navigation waits for the dialog to be dismissed, so the user can act on
                        // it before the splash moves on.
                        handler.postDelayed(runnable, SPLASH_TIME);
                    }
                });
                errorDialog.show();
            } else {
                Log.i(TAG, "This device is not supported.");
                // An unsupported device gets no dialog and nothing is posted, so the activity
                // closes without navigating anywhere.
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers with SENDER_ID and saves the ID under "GCM_DEVICE_ID" in the device_id file.
     * onCreate checks that value on the next launch and skips registration once it is set.
     */
    class RegisterTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isDone = false;

            try {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                // Blocks until the service replies or fails; the result is written to the
                // activity's regid field.
                regid = gcm.register(SENDER_ID);

                SharedPreferences GCM_ID = getSharedPreferences(GCM_DEVICE_ID, 0);
                SharedPreferences.Editor gcmPrefEditor = GCM_ID.edit();

                gcmPrefEditor.putString("GCM_DEVICE_ID", regid);
                gcmPrefEditor.commit();
                Log.v(TAG, "Alex RegisterTask regid is saved in shared prefrences GCM_DEVICE_ID " + GCM_DEVICE_ID);
                Log.v(TAG, "DEvice id  in Register in bacground  " + regid);

                isDone = true;
            } catch (IOException ex) {
                if (ex != null) {
                    ex.getMessage();
                }
                // go on; the next start tries the registration again
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On failure isDone stays false, so onPostExecute posts nothing. Posting
                        // here means the splash still moves on once, and the next launch tries
                        // registration again.
                        handler.postDelayed(runnable, SPLASH_TIME);
                    }
                });
            }

            Log.v(TAG, "Alex Done");
            return isDone;
        }

        @Override
        protected void onPostExecute(Boolean resultIsTrue) {
            // Only success posts here; the failure path has already posted in the catch block,
            // which avoids a double navigation.
            if (resultIsTrue) {
                handler.postDelayed(runnable, SPLASH_TIME);
            }
        }
    }

    @Override
    public void finish() {
        if (handler != null && runnable != null) {
            // Drops a navigation still pending when the activity finishes before the delay runs
            // out, for example when checkPlayServices finishes it on an unsupported device.
            handler.removeCallbacks(runnable);
        }
        super.finish();
    }

    private void launchActivity(Class<?> className) {
        // Plain intent with no extras, unlike the login path, which passes frag_id.
        Intent intent = new Intent(this, className);
        startActivity(intent);
    }
}
