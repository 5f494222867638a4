/*
 * Opens a purchase page in a WebView, choosing the URL by which extra key is present: "Cd", "Vd"
 * and "SD" each select a different URL stored in StudentInfo. Each branch installs a client that
 * shows the shared progress dialog when a page starts and dismisses it when the page finishes.
 * Home starts EduWizardActivity without finishing this screen, and back finishes it. The service
 * callbacks log or print a JSON response and show a toast on a network error.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.UnsupportedEncodingException;

public class WebViewActivity extends ParentActivity implements View.OnClickListener {

	private WebView mWebView;
	private ImageView homeButton;
	private ImageView backButton;
	String packageId;
	String url;
	/**
	 * Static, so every instance of this activity shares it; each onCreate replaces it with a
	 * dialog tied to the new instance.
	 */
	static ProgressDialog pdDialog;
	private static int SPLASH_TIME_OUT = 15000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_purchase_test);
		packageId=getIntent().getStringExtra("PACKAGE_ID");
		homeButton = (ImageView) findViewById(R.id.onln_packages_home_button_web);
		homeButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.onln_packages_back_button_web);
		backButton.setOnClickListener(this);
		
		mWebView = (WebView) findViewById(R.id.webView1_web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A default client that the matching branch below replaces. If no key matches, this client
		// stays and nothing is loaded.
		mWebView.setWebViewClient(new AuthCodeWebViewClient());
		pdDialog=new ProgressDialog(this);
		pdDialog.setMessage("Loading");

		// The keys are tested separately, not as else-if. If several are present, each branch
		// loads in turn, and the last match in the order Cd, Vd, SD decides the client, the url
		// field and the final page.
		Bundle bd=getIntent().getExtras();
		if(bd.containsKey("Cd")){
			url=StudentInfo.getBuyOnlineCdtest();
			WebViewClient mViewClient = new WebViewClient() {
				
				@Override
				public void onPageFinished(WebView view, String url) {
					pdDialog.dismiss();
					
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
					pdDialog.show();
					
				}
			};
			mWebView.setWebViewClient(mViewClient);
		mWebView.loadUrl(StudentInfo.getBuyOnlineCdtest());
		}
		
		
		if(bd.containsKey("Vd")){
			url=StudentInfo.getBuyOnlineTest();
			WebViewClient mViewClient = new WebViewClient() {
				
				@Override
				public void onPageFinished(WebView view, String url) {
					pdDialog.dismiss();
					
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
					pdDialog.show();
					
				}
			};
			mWebView.setWebViewClient(mViewClient);
			mWebView.loadUrl(StudentInfo.getBuyOnlineTest());
		
		}
		if(bd.containsKey("SD")){
			url=StudentInfo.getBuyOnlineSdtest();
			WebViewClient mViewClient = new WebViewClient() {
				
				@Override
				public void onPageFinished(WebView view, String url) {
					pdDialog.dismiss();
					
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
					pdDialog.show();
					
				}
			};
			mWebView.setWebViewClient(mViewClient);
			mWebView.loadUrl(url);
		
			
		}
		System.out.println("URL: "+url);
		
		
	}

	/**
	 * Returns true only for storage that is not emulated and is mounted either writable or
	 * read-only. Emulated storage, or any other state such as removed, gives false.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (!Environment.isExternalStorageEmulated()) {
			// Check to see if the external storage is writable.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mExternalStorageAvailable = true;
			}
			// Check to see if the external storage is available:
			else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				mExternalStorageAvailable = true;
			}
		}
		return mExternalStorageAvailable;
	}

	/**
	 * Home leaves this activity on the back stack, so leaving EduWizardActivity returns here.
	 */
	public void onClick(View view) {
		if (view == homeButton) {
			Intent homeIntent = new Intent(this, EduWizardActivity.class);
			startActivity(homeIntent);
		}

		else if (view == backButton) {
			finish();
		}

	}

			/**
			 * Parses the response with JsonUtils. For an object whose "Msg" is "-", the
			 * "PackageName" value is Base64-decoded as UTF-8 and logged; for an array, the whole
			 * array is printed. Neither case shows anything to the user.
			 */
			public void onDataResponseFromService(RequestData requestDataObj) {
			    JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
			    if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			        JsonObject jsonObj = jsonUtilObj.getJsonObject();
			        if (jsonObj.get("Msg").getAsString().equals("-")) {
			        	byte[] data = Base64.decode(jsonObj.get("PackageName").getAsString(), Base64.DEFAULT);
			        	    try {
								String text = new String(data, "UTF-8");
								Log.i("####@@@", text);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
			        }
			    } else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			        JsonArray jsonArr = jsonUtilObj.getJsonArray();
			        System.out.println("!!!!response " + jsonArr.toString());
			    }
			   
			}
			
			public void onErrorServiceCallback(RequestData requestDataObj) {
			    Toast.makeText(getBaseContext(), "Network Error", Toast.LENGTH_SHORT).show();
			    
			}
	
	/**
	 * Keeps the default page-start handling. It is the active client only when none of the extra
	 * keys matched in onCreate.
	 */
	class AuthCodeWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

	}

	
}
