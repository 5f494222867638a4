/*
 * Runs the launcher's splash activity under Robolectric, takes the intent of the activity it
 * starts next, builds that activity from it and prints the non-empty text of each TextView reached
 * through visible views.
 */
package com.sytario.android.PACE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytario.android.PACE.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start command: runs the app from its launcher against the replacement server and prints what it shows. */
public class StartApp extends PaceTestBase {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent, as lambdas may not assign locals.
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// Robolectric only records the intent, so its component class is built here with it.
		Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		System.out.println("PACE reached " + screen.getClass().getSimpleName() + ", showing:");
		print(screen.getWindow().getDecorView());
	}

	private void print(View view) {
		// A hidden view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
