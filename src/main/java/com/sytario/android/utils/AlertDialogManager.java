/*
 * Static helpers that show a two-button dialog and a centred long toast; each takes string
 * resource ids rather than text.
 */
package com.sytario.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class AlertDialogManager
{
	/**
	 * The private constructor stops instantiation, since all members are static.
	 */
	private AlertDialogManager(){}
	
	public static void alertDialogWithTwoButton(AlertDialog.Builder alert, int tittle, int msg, int postiveBtnMsg,
			android.content.DialogInterface.OnClickListener postive_listener, int negetiveBtnMsg,
			android.content.DialogInterface.OnClickListener negetive_listener)
	{
		alert.setTitle(tittle);
		// With cancel turned off, back or an outside tap does not close the dialog, so the user
		// must press a button.
		alert.setCancelable(false);
		alert.setMessage(msg);
		// The negative listener is attached to the neutral slot.
		alert.setNeutralButton(negetiveBtnMsg, negetive_listener);
		alert.setPositiveButton(postiveBtnMsg, postive_listener);
		alert.show();
	}

	public static void toast(Context context, int message)
	{
		Toast msg= Toast.makeText(context, message, Toast.LENGTH_LONG);
		// Centres the toast and halves its default offsets.
		msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
		msg.show();
	}
}
