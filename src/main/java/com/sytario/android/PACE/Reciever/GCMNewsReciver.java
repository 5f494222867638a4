/*
 * Receives push broadcasts and reads their type, title, message and time extras. It logs them and
 * forwards them to GCMServerNotificationService under the upper-case keys TYPE, TITLE, MESSAGE and
 * TIME.
 */
package com.sytario.android.PACE.Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sytario.android.PACE.services.GCMServerNotificationService;

public class GCMNewsReciver extends BroadcastReceiver
{

	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("GcmReciever call", "GcmReciever call");
		String type = intent.getStringExtra("type");
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("message");
		String time = intent.getStringExtra("time");
		
		Log.v("GCMNewsReciver", "type "+type);
		Log.v("GCMNewsReciver", "title "+title);
		Log.v("GCMNewsReciver", "msg "+msg);
		Log.v("GCMNewsReciver", "time "+time);

		
		Bundle bundle = new Bundle();
		bundle.putString("TYPE", type);
		bundle.putString("TITLE", title);
		bundle.putString("MESSAGE", msg);
		bundle.putString("TIME", time);
		// The service starts only for a message that carries a type. A missing type is just
		// logged, even when a title and message are present.
		if (type != null) {

			Log.v("GcmReciever if block  ", "GcmReciever bundle   " + bundle);
			Intent serv = new Intent(context,
					GCMServerNotificationService.class);
			serv.putExtras(bundle);
			context.startService(serv);
		} else {
			Log.v("GcmReciever elesblock  ", "nothing to show");
		}

	}

}
