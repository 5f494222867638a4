/*
 * Displays a test-details page from the "testURL" extra in a WebView with default settings, so
 * JavaScript stays off and no custom client is set. Home starts EduWizardActivity and back
 * finishes this screen.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.sytario.android.PACE.R;

public class WebViewTestDetailsActivity extends Activity implements
		View.OnClickListener {
	private WebView mWebView;
	private Button homeButton;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_purchase_test);
		Intent i = getIntent();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the "testURL" extra.
		String url = i.getExtras().getString("testURL");
		
		homeButton = (Button) findViewById(R.id.onln_packages_home_button_web);
		homeButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.onln_packages_back_button_web);
		backButton.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.webView1_web);
		mWebView.loadUrl(url);
		
	}

	@Override
	public void onClick(View view) {
		if (view == homeButton) {
			Intent homeIntent = new Intent(this, EduWizardActivity.class);
			startActivity(homeIntent);
		}

		else if (view == backButton) {
			finish();
		}

	}


}
