/*
 * Shows one news item with its title, time and HTML body. The text comes either from notification
 * extras (FLAG, TITLE, MESSAGE, TIME) or from the title_key, news_detail and news_time extras that
 * other screens send. onCreate reads the stored student ID from shared preferences, hands it to
 * StudentInfo and fills the views. onClick then uses that same ID to decide where the back and
 * home buttons lead, sending users with no stored ID to the login container.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytario.android.PACE.R;
import com.sytario.android.utils.StudentInfo;

public class NewsDetailsActivity extends Activity implements View.OnClickListener {
	ImageView backBtn, homeBtn;
	TextView newsTextView, title_tv1, title_tv2, time_tv;
	Context context;
	private static final int NEWS_FRAGMENT = 5;
	private static final int LOGIN_FRAGMENT = 8;
	SharedPreferences.Editor editor;
	private String USER_ID;
	String flag, title, msg, time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail_layout);
		context = this;

		title_tv1 = (TextView) findViewById(R.id.news_details_title_main);
		title_tv2 = (TextView) findViewById(R.id.news_details_title);
		newsTextView = (TextView) findViewById(R.id.news_details_text);
		// Lets links inside the HTML body be tapped.
		newsTextView.setMovementMethod(LinkMovementMethod.getInstance());
		time_tv = (TextView) findViewById(R.id.news_details_time);

		backBtn = (ImageView) findViewById(R.id.news_details_backBtn);
		homeBtn = (ImageView) findViewById(R.id.news_details_home_button);

		Bundle bundle = getIntent().getExtras();

		// With no extras, flag stays null and the fallback branch below runs; its getStringExtra
		// calls then return null, so the body falls back to an empty string.
		if (bundle == null) {
			Toast.makeText(context, "no value from notification",
					Toast.LENGTH_SHORT).show();
		} else {
			flag = bundle.getString("FLAG");
			title = bundle.getString("TITLE");
			msg = bundle.getString("MESSAGE");
			time = bundle.getString("TIME");
		}
		final SharedPreferences mPref = getSharedPreferences(
				getResources().getString(R.string.MY_PREFRENCE),
				Context.MODE_PRIVATE);
		// Defaults to an empty string, so USER_ID is never null and onClick can safely test its
		// length; empty means no student ID is stored.
		USER_ID = mPref.getString(
				getResources().getString(R.string.Pref_stuID_Key), "");
		editor = mPref.edit();

		StudentInfo.setUSER_ID(USER_ID);

		// if flag is null and get value from other activities.
		if (flag == null) {

			// These locals shadow the title and time fields, which keep whatever the bundle gave
			// them.
			String title = getIntent().getStringExtra("title_key");
			String newsDetails = getIntent().getStringExtra("news_detail");
			String time = getIntent().getStringExtra("news_time");

			newsTextView.setText(Html.fromHtml(newsDetails == null ? "" : newsDetails));
			time_tv.setText(time);
			title_tv1.setText(title);
			title_tv2.setText(title);

		} else { // if get value from notification
			newsTextView.setText(Html.fromHtml(msg));
			time_tv.setText(time);
			title_tv1.setText(title);
			title_tv2.setText(title);
		}
		backBtn.setOnClickListener(this);
		homeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Back reopens the news fragment (frag_id 5), inside the login container or the main
		// container depending on whether a student ID is stored; this activity is left unfinished.
		if (v == backBtn) {
			if (USER_ID.length() == 0) {
				Intent intent = new Intent(NewsDetailsActivity.this,
						LoginContainer.class);
				intent.putExtra("frag_id", NEWS_FRAGMENT);
				startActivity(intent);
			} else {
				Intent intent = new Intent(NewsDetailsActivity.this,
						EduwizardsContainer.class);
				intent.putExtra("frag_id", NEWS_FRAGMENT);
				startActivity(intent);
			}
		}

		if (v == homeBtn) {
			super.onResume();
			// Home finishes this activity; without a stored ID it opens the login container on
			// frag_id 8, otherwise EduWizardActivity.
			if (USER_ID.length() == 0) {
				Intent myIntent = new Intent(NewsDetailsActivity.this,
						LoginContainer.class);
				myIntent.putExtra("frag_id", LOGIN_FRAGMENT);
				startActivity(myIntent);
				finish();
			} else {
				Intent myIntent = new Intent(NewsDetailsActivity.this,
						EduWizardActivity.class);
				startActivity(myIntent);
				finish();

			}

		}

	}

}
