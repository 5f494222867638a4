// Stand-in for the Facebook SDK's Session: there is no Facebook here, so sign-in never succeeds;
// opening reports a closed session through the callback and the active session stays closed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {

	public interface StatusCallback {
		public void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		if (activeSession == null) {
			activeSession = new Session();
		}
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = getActiveSession();
		Exception exception = null;
		// Unlike the SDK, which opens a login screen, this stub fails at once and calls the
		// callback synchronously.
		if (allowLoginUI) {
			session.state = SessionState.CLOSED_LOGIN_FAILED;
			exception = new FacebookOperationCanceledException("Facebook sign-in is not available");
		} else {
			session.state = SessionState.CLOSED;
		}
		if (callback != null) {
			callback.call(session, session.state, exception);
		}
		return session;
	}

	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return null;
	}

	public void close() {
		state = SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		close();
	}
}
