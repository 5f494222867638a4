/*
 * Runs the news, push-notification, dashboard, invite, Facebook-share and SD-card licence flows
 * under Robolectric through real activities. Most tests start from a logged-in home screen
 * (homeOf). Others open a container page directly through its "frag_id" extra (7 for invite, 8 for
 * login). Fake content providers supply contacts, and completeOfflineTest writes a finished test
 * straight into the app's DatabaseHandler so the summary screen has data to score. Results are
 * read from views, toasts, dialogs, started intents and notifications.
 */
package com.sytario.android.PACE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytario.android.PACE.Reciever.GCMNewsReciver;
import com.sytario.android.PACE.activity.EduWizardActivity;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.FacebookLogin;
import com.sytario.android.PACE.activity.LoginContainer;
import com.sytario.android.PACE.activity.NewsDetailsActivity;
import com.sytario.android.PACE.activity.TestSummaryActivity;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.PACE.services.AppAuthenticationMethods;
import com.sytario.android.PACE.services.GCMServerNotificationService;
import com.sytario.android.utils.FragmentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** GUIDE jobs 18-23: news, news push, dashboard, invite friends, Facebook share, SD-card licence. */
public class NewsAndMoreJobsTest extends PaceTestBase {

	/**
	 * From home, opens news and waits for the page counter "1/1". Row 5 being invisible means the
	 * list fills fewer than five rows. A search with no match only toasts. Searching "booster"
	 * opens a SEARCHED NEWS page with one row, whose click opens its details.
	 */
	@Test
	public void newsListsSearchesAndOpensDetails() {
		EduWizardActivity home = homeOf("101", "Asha Verma");
		home.findViewById(R.id.home_news_btn).performClick();
		EduwizardsContainer news = next(home, EduwizardsContainer.class);
		View page = news.getWindow().getDecorView();
		waitFor(() -> text(page, R.id.news_pageNo_tv).equals("1/1"));
		assertEquals("NEWS", text(page, R.id.container_title_tv));
		assertEquals("JEE Main 2016 dates announced", text(page, R.id.news_title_text1));
		assertEquals("2015-11-25", text(page, R.id.news_date_tv4));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.news_row5).getVisibility());

		// search idles the looper after clicking, so the toast is already shown when it returns.
		search(news, "no such words");
		assertEquals("No match found.", ShadowToast.getTextOfLatestToast());
		search(news, "booster");
		EduwizardsContainer found = next(news, EduwizardsContainer.class);
		View foundPage = found.getWindow().getDecorView();
		assertEquals("SEARCHED NEWS", text(foundPage, R.id.container_title_tv));
		assertEquals("New NEET Biology Booster package", text(foundPage, R.id.news_title_text1));
		// Only row 1 is filled on the searched page, so row 2 stays invisible.
		assertEquals(View.INVISIBLE, foundPage.findViewById(R.id.news_row2).getVisibility());
		assertEquals("1/1", text(foundPage, R.id.news_pageNo_tv));

		foundPage.findViewById(R.id.news_row1).performClick();
		NewsDetailsActivity details = next(found, NewsDetailsActivity.class);
		View d = details.getWindow().getDecorView();
		assertEquals("New NEET Biology Booster package", text(d, R.id.news_details_title));
		assertTrue(text(d, R.id.news_details_text).startsWith("The NEET Biology Booster package is now available"));
		assertEquals("04:30 PM", text(d, R.id.news_details_time));
	}

	@Test
	public void pushedNewsShowsNotificationThatOpensDetails() {
		// A GCM receive broadcast with type "news" sent to GCMNewsReciver must start
		// GCMServerNotificationService. The title, message and time travel as extras.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(context, GCMNewsReciver.class)
				.putExtra("type", "news").putExtra("title", "Results declared")
				.putExtra("message", "<p>Mock test results are out.</p>").putExtra("time", "11:00 AM");
		context.sendBroadcast(push);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Robolectric only records started services, so the test takes the recorded intent and
		// runs the service itself.
		Intent serviceIntent = shadowOf((Application) context).getNextStartedService();
		assertNotNull(serviceIntent);
		assertEquals(GCMServerNotificationService.class.getName(), serviceIntent.getComponent().getClassName());

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(GCMServerNotificationService.class, serviceIntent).create().startCommand(0, 1);
		// The service posts its notification off the main thread, so the test waits for exactly
		// one.
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Results declared", shadowOf(n).getContentTitle().toString());

		// The notification's PendingIntent holds the intent that opens the details. Building the
		// activity from it checks what a tap would show.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
		View d = details.getWindow().getDecorView();
		assertEquals("Results declared", text(d, R.id.news_details_title_main));
		// The <p> markup in the pushed message must not appear in the shown text. The trim absorbs
		// whitespace left around it.
		assertEquals("Mock test results are out.", text(d, R.id.news_details_text).trim());
		assertEquals("11:00 AM", text(d, R.id.news_details_time));
	}

	/**
	 * Student 101, with no completed tests, gets a dialog and no screen. Student 102 opens the
	 * dashboard with packages 1 and 2 and two rows, each ending in status "c".
	 */
	@Test
	public void dashboardNeedsCompletedTestsAndListsThem() {
		EduWizardActivity fresh = homeOf("101", "Asha Verma");
		fresh.findViewById(R.id.home_dasboard_btn).performClick();
		assertEquals("Dashboard will be accessible after you complete any test(s).", alertMessage());
		// No activity may have been started for the refused dashboard.
		assertNull(shadowOf(fresh).getNextStartedActivity());

		EduWizardActivity ravi = homeOf("102", "Ravi Kumar");
		for (int tap = 0; tap < 2; tap++) { // a second tap lists this reply's packages only
			shadowOf(ravi).clearNextStartedActivities();
			ravi.findViewById(R.id.home_dasboard_btn).performClick();
			waitFor(() -> shadowOf(ravi).peekNextStartedActivity() != null);
		}
		EduwizardsContainer dash = next(ravi, EduwizardsContainer.class);
		// The package ids are passed to the dashboard as a string list extra.
		assertEquals("[1, 2]", dash.getIntent().getStringArrayListExtra("package_id_list").toString());
		assertEquals("DASHBOARD", text(dash.getWindow().getDecorView(), R.id.container_title_tv));
		ListView list = dash.findViewById(R.id.dashboard_fragment_listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The rows go into a set, so the check does not depend on the order the adapter uses.
		Set<String> rows = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.buy_packages_package_name_textView1) + "|"
					+ text(row, R.id.buy_packages_package_time_textView1) + "|"
					+ text(row, R.id.buy_packages_package_cost_textView1));
		}
		assertTrue(rows.contains("Warm-up Test 1: Physics and Chemistry|2015-03-02 10:15:00|c"));
		assertTrue(rows.contains("JEE Main Mock Test 1|2015-03-10 11:30:00|c"));
	}

	/**
	 * With one fake contact, a click in SMS mode sends an SMS with the Play Store link. In e-mail
	 * mode it sends a mail titled "Try PACE". Facebook sign-in fails and empties the list.
	 */
	@Test
	public void inviteFriendsSendsSmsOrMailToAContact() {
		// Contacts must be registered before the invite page is built, because the page reads
		// contacts while it is created.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		EduwizardsContainer invite = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent(context, EduwizardsContainer.class).putExtra("frag_id", 7)).setup().get();
		assertEquals("INVITE YOUR FRIENDS", text(invite.getWindow().getDecorView(), R.id.container_title_tv));
		ListView list = invite.findViewById(R.id.invite_friends_listView);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Kavya Rao", text(row, R.id.contact_name_textview));
		// The item click is made on a freshly built row view at position 0 with id 0.
		list.performItemClick(row, 0, 0);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550104477", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("play.google.com"));

		// The e-mail button switches the same list to e-mail contacts, so the row view is built
		// again before it is read.
		invite.findViewById(R.id.invite_email_btn).performClick();
		row = list.getAdapter().getView(0, null, list);
		assertEquals("kavya@mail.test", text(row, R.id.email_contact_number_txt));
		list.performItemClick(row, 0, 0);
		Intent mail = shadowOf(invite).getNextStartedActivity();
		assertEquals("mailto:kavya@mail.test", mail.getDataString());
		assertEquals("Try PACE", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		invite.findViewById(R.id.invite_facebook_btn).performClick();
		assertEquals("Facebook sign-in failed", ShadowToast.getTextOfLatestToast());
		// After the failed Facebook sign-in the list is left empty.
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Stores a completed offline test 201, opens its summary, and shares to Facebook. Sign-in
	 * opens FacebookLogin, which finishes at once with RESULT_CANCELED. The cancel must leave
	 * AccessToken empty and show no toast.
	 */
	@Test
	public void shareOnFacebookWithoutTokenSignsInAndPostsNothing() {
		// The test runs with the SD-card state switched off.
		FragmentUtils.setSDCardState(false);
		completeOfflineTest("201");
		TestSummaryActivity summary = Robolectric.buildActivity(TestSummaryActivity.class,
				new Intent(context, TestSummaryActivity.class).putExtra("test_name", "Warm-up Test 1")
						.putExtra("test_id", "201")).setup().get();
		// One question worth 4 with no option chosen and zero negative marking gives 0 out of 4.
		assertEquals("Your score: 0/4", text(summary.getWindow().getDecorView(), R.id.summary_your_score_text));
		summary.findViewById(R.id.test_summary_shareBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_fb_button).performClick();

		Intent signIn = shadowOf(summary).getNextStartedActivityForResult().intent;
		assertEquals(FacebookLogin.class.getName(), signIn.getComponent().getClassName());
		FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, signIn).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		// The cancel result is handed back to the summary by hand, since the two activities are
		// not linked under the test.
		shadowOf(summary).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertEquals("", FragmentUtils.getPrefString(context, "AccessToken"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Without CD.key under the SD-card path, the SD-card menu item must show the not-purchased
	 * message, start nothing and keep the SD-card state off.
	 */
	@Test
	public void sdCardPackagesStayLockedWithoutPurchasedCard() {
		FragmentUtils.setSDCardState(false);
		LoginContainer start = Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 8)).setup().get();
		assertFalse(new File(FragmentUtils.getSdcardPath(start), "CD.key").exists());
		start.findViewById(R.id.container_menu_btn).performClick();
		start.findViewById(R.id.login_menu_sdcard).performClick();
		assertEquals("You haven't purchased any SD Card package yet.", alertMessage());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(FragmentUtils.getSdCardState());
	}

	/**
	 * Sends an authentication request the server refuses. The response method on the login
	 * container must show the server's message, start nothing, and leave the SD-card state off.
	 */
	@Test
	public void licenceServerRefusalShowsItsMessageAndUnlocksNothing() {
		FragmentUtils.setSDCardState(false);
		LoginContainer start = Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 8)).setup().get();
		// The login container is both the context and the target, so
		// onAppAuthenticationResponceMethod is looked for on that activity.
		new AppAuthenticationMethods().init(start, start, "", "onAppAuthenticationResponceMethod");
		assertEquals("This activation key could not be verified.", alertMessage());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(FragmentUtils.getSdCardState());
	}

	/** Phone and e-mail contacts of the phone: one friend. */
	public static class Contacts extends QueryProvider {
		/**
		 * Phone queries get a name, a number and a third column left null. Any other URI, such as
		 * e-mail, gets a name and an address. Each row's length must match the projection the app
		 * asks for.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
				c.addRow(new Object[] { "Kavya Rao", "5550104477", null });
			else
				c.addRow(new Object[] { "Kavya Rao", "kavya@mail.test" });
			return c;
		}
	}

	/** What OfflineQuestionActivity stores for a test: its question rows, and on submit its negative marks. */
	private void completeOfflineTest(String testId) {
		// Opens the app's DatabaseHandler, inserts one question and one negative-marking row, and
		// closes it again.
		DatabaseHandler db = new DatabaseHandler(context);
		db.open();
		Contact q = new Contact();
		q.setTestId(testId);
		// Status "c" marks the question as belonging to a completed test.
		q.setStatus("c");
		q.setQuesId("1001");
		q.setQuesMarks("4");
		q.setQuesNegativeMarks("-1");
		q.setSectionId("1");
		q.setSectionName("Physics");
		q.setRightOptionId("1003");
		q.setRightOptionNo("3");
		// Empty chosen-option fields mean the question was left unanswered, which is why the
		// summary scores 0.
		q.setOptionChooseId("");
		q.setOptionChooseSno("");
		q.setQuestionTime("30");
		q.setLevelName("Easy");
		q.setMarked("0");
		q.setSkipped("0");
		q.setAnswerId("1003");
		db.insertQuestion(q);
		NegativeMarkingPOJO negative = new NegativeMarkingPOJO();
		// An empty given-test id is stored for this test. Zero negative marks for every level keep
		// the unanswered question at 0 rather than below.
		negative.setGivenTestId("");
		negative.setTestId(testId);
		negative.setNegativeEasy("0.0");
		negative.setNegativeMedium("0.0");
		negative.setnegativeHard("0.0");
		db.insertNegativeMarking(negative);
		db.close();
	}

	/** Home screen of a logged-in student (what a successful log-in stores). */
	private EduWizardActivity homeOf(String studentId, String name) {
		// storeStudent saves the student before the home screen is built, so home opens logged in.
		storeStudent(studentId, name);
		return Robolectric.buildActivity(EduWizardActivity.class).setup().get();
	}

	/**
	 * Opens the search dialog, types the words, clicks its search button, and idles the looper so
	 * the result toast or new screen is queued before returning.
	 */
	private void search(Activity news, String words) {
		news.findViewById(R.id.news_search_btn).performClick();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) box.findViewById(R.id.editTextSearch)).setText(words);
		box.findViewById(R.id.imageButtonSearch).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
