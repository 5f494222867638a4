/*
 * Builds and posts a news notification: it vibrates the device, then shows the title and the
 * message, expanded as big text, with the default notification sound. Tapping the notification
 * opens NewsDetailsActivity with FLAG "1" and the title, message and time as extras. The
 * notification is dismissed once tapped.
 */
package com.sytario.android.PACE.NotifyUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.NewsDetailsActivity;

public class NotifyNews
{

	public static void ShowNewsNotification(Context mContext, String title,
			String message, String time) {
		NotificationManager mNotificationManager;

		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent(mContext,NewsDetailsActivity.class);

		mIntent.putExtra("FLAG", "1");
		mIntent.putExtra("TITLE", title);
		mIntent.putExtra("MESSAGE", message);
		mIntent.putExtra("TIME", time);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
		// extras, so a tap opens the most recent title, message and time.
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Vibrator v = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 500 milliseconds
		v.vibrate(500);

			@SuppressWarnings("deprecation")
			Notification mNotification = new Notification.Builder(mContext)
					.setContentTitle(title).setContentText(message)
					.setTicker(title)
					.setStyle(new Notification.BigTextStyle().bigText(message))
					.setSmallIcon(R.drawable.logo_46)
					.setLargeIcon(
							BitmapFactory.decodeResource(mContext.getResources(),
									R.drawable.logo_96)).setSound(notification)
									.setContentIntent(pIntent).setAutoCancel(true).build();

			// The fixed id 0 makes each new news notification replace the one already shown
			// instead of stacking.
			mNotificationManager.notify(0, mNotification);
		
	}
}
