/*
 * Turns a pushed news item into a notification. An IntentService takes its intents one at a time
 * on a worker thread, reads the title, message and time extras, and passes them to NotifyNews.
 */
package com.sytario.android.PACE.services;

import android.app.IntentService;
import android.content.Intent;

import com.sytario.android.PACE.NotifyUtils.NotifyNews;

/*
 * Shows the news pushed through GCMNewsReciver as a notification
 */
public class GCMServerNotificationService extends IntentService {

	public GCMServerNotificationService() {
		super("GCMServerNotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing extra comes back as null and is passed on to the notification unchanged.
		String title = intent.getStringExtra("TITLE");
		String message = intent.getStringExtra("MESSAGE");
		String time = intent.getStringExtra("TIME");
		NotifyNews.ShowNewsNotification(this, title, message, time);
	}
}
