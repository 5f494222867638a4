/*
 * Abstract activity that requires handlers for a service's data response and for its error, each
 * given the RequestData.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;

import com.ralsavik.cmlibrary.RequestData;

public abstract class ParentActivity extends Activity{
	
	public abstract void onDataResponseFromService(RequestData  requestDataObj);
	
	public abstract void onErrorServiceCallback(RequestData requestDataObj);
}
