/*
 * Shows a modal alert dialog whose title, body and single right-hand button label come from the
 * public fields, so they must be set before showDailog, when the builder reads them. Pressing the
 * button closes the dialog and, when both callback fields are set, looks up the named method
 * taking a View on the callback object and runs it with the pressed button.
 */
package com.ralsavik.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralsavik.cmlibrary.Callback;

import java.lang.reflect.Method;

public class Popup {

	public String popuTitle;
	public String popupBodyText;
	public String rightButtonText;
	/**
	 * Object whose method is called when the right button is pressed.
	 */
	public Object callbackClassObject;
	/**
	 * Name of that method; it takes the pressed button (a View).
	 */
	public String rightButtonCallbackMethodName;

	private Context context;

	public Popup(Context context) {
		this.context = context;
	}

	public void showDailog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(popuTitle);
		builder.setMessage(popupBodyText);
		// Back key and outside taps cannot close it, so the button is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(rightButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				View button = ((AlertDialog) dialog).getButton(which);
				dialog.dismiss();
				if (callbackClassObject != null && rightButtonCallbackMethodName != null) {
					Method method = Callback.getMethod(callbackClassObject.getClass(), rightButtonCallbackMethodName, View.class);
					new Callback(callbackClassObject, method).execute(button);
				}
			}
		});
		builder.show();
	}
}
