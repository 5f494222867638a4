package com.sytario.android.PACE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsavik.cmlibrary.ContentManager;
import com.sytario.android.utils.StudentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import pace.server.PaceServer;

/** Starts the replacement server for each test and waits for the app's server round trips. */
@RunWith(RobolectricTestRunner.class)
public abstract class PaceTestBase {

	protected PaceServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// A fresh server per test, so purchases recorded by one test don't carry over.
		server = PaceServer.start();
		// Static flag of the content library, reset like the app's other statics.
		ContentManager.alertShown = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (server replies arrive on background threads). */
	protected void waitFor(Callable<Boolean> condition) {
		// Deadline is 15 s of real time.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				// Advances the looper's clock by 100 ms so posted and delayed tasks run. The sleep
				// gives background threads real time to deliver replies.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (Boolean.TRUE.equals(condition.call()))
					return;
				Thread.sleep(30);
			}
		} catch (Exception e) {
			// Exceptions from the condition fail the test. An AssertionError thrown inside it
			// passes through uncaught.
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out waiting for the app");
	}

	/** The activity that the given one started last, created and resumed. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes, and so removes, the most recently started intent. A missing one or one for
		// another class fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A row of a section-wise result: name, total, right, wrong, not attempted. */
	protected String sectionRow(View row) {
		return text(row, R.id.section_wise_name) + " " + text(row, R.id.section_wise_total) + " " + text(row, R.id.section_wise_correct)
				+ " " + text(row, R.id.section_wise_inCorrect) + " " + text(row, R.id.section_wise_notAtempts);
	}

	/** The message of the app's latest alert, once its server call has finished loading. */
	protected String alertMessage() {
		// ProgressDialog extends AlertDialog and shows while the request runs, so it is skipped
		// until the real alert appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A content provider of the phone that only answers queries (its contacts, its gallery). */
	public abstract static class QueryProvider extends ContentProvider {
		/**
		 * Only query is left to subclasses. Writes report nothing inserted, deleted or updated.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Stores a logged-in student the way LoginActivity does on success. */
	protected void storeStudent(String id, String name) {
		// commit() writes synchronously, so the preferences are in place before an activity reads
		// them.
		context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit()
				.putString(context.getString(R.string.Pref_stuID_Key), id)
				.putString(context.getString(R.string.Pref_usrname_Key), name).commit();
		// Mirrors the preferences in the statics the screens read.
		StudentInfo.setUSER_ID(id);
		StudentInfo.setSTU_SCHOOL_ID("295");
		StudentInfo.setSTUDENT_USER_NAME(name);
	}
}
