/*
 * Opens or restores the Facebook session with the login screen allowed, and ends once the session
 * reports an opened or closed state.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.sytario.android.utils.FragmentUtils;

/*
 * Signs in to Facebook; on success the access token is kept under "AccessToken"
 * and RESULT_OK returned, otherwise RESULT_CANCELED.
 */
public class FacebookLogin extends Activity {

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session.openActiveSession(this, true, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login screen's result must reach the active session, which then reports the new
		// state to callback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * States that are neither opened nor closed, such as opening, leave the activity waiting for
	 * the next call.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			FragmentUtils.updateSharedPref(this, "AccessToken", session.getAccessToken());
			setResult(RESULT_OK);
			finish();
		} else if (state.isClosed()) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
