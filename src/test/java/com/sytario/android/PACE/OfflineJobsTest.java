/*
 * Robolectric tests of the offline path: downloading test 201, taking it, the offline result,
 * Reports, the test summary and sync. State is checked in the app's SQLite files testsManager.db
 * and mtestsListnew.db through query. Test 201 has six questions in two sections of three, worth 4
 * marks each with 1 taken off for a wrong answer. Answering 1 and 5 right and 4 wrong gives 2×4 −
 * 1 = 7 of 24. resetStatics clears the shared statics and forces internal storage before each
 * test.
 */
package com.sytario.android.PACE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.DownloadsDetailsActivity;
import com.sytario.android.PACE.activity.EduWizardActivity;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.InstructionPageActivity;
import com.sytario.android.PACE.activity.LoginContainer;
import com.sytario.android.PACE.activity.OfflineInstructionScreen;
import com.sytario.android.PACE.activity.OfflineQuestionActivity;
import com.sytario.android.PACE.activity.OfflineViewResultActivity;
import com.sytario.android.PACE.activity.SyncResultWithoutGivenTestIdActivity;
import com.sytario.android.PACE.activity.TestSummaryActivity;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloads, taking a test offline, its result, reports and sync. */
public class OfflineJobsTest extends PaceTestBase {

	/**
	 * Package, test id and test name as the server lists test 201.
	 */
	private static final String PACK = "PACE Free Practice Pack";
	private static final String TEST_ID = "201";
	private static final String TEST_NAME = "Warm-up Test 1: Physics and Chemistry";

	@Before
	public void resetStatics() {
		StudentInfo.setUSER_ID("");
		StudentInfo.setSTU_SCHOOL_ID("");
		StudentInfo.setgivenTestId("");
		DashboardActivityData.setPackage_name(null);
		// Internal storage, so that files and databases are looked for under the app's own
		// folders.
		FragmentUtils.setSDCardState(false);
	}

	@Test
	public void downloadsListPackagesTestsAndInstructions() {
		EduWizardActivity home = login();
		// The download also starts the test itself, so the downloads list already holds this test.
		download();

		home.findViewById(R.id.home_downloads_btn).performClick();
		EduwizardsContainer container = next(home, EduwizardsContainer.class);
		assertEquals("MY TESTS", text(container.getWindow().getDecorView(), R.id.container_title_tv));
		View tile = container.findViewById(R.id.mytests_ImageView11);
		assertEquals(View.VISIBLE, tile.getVisibility());
		// With one downloaded package, only the first tile is shown.
		assertEquals(View.INVISIBLE, container.findViewById(R.id.mytests_ImageView12).getVisibility());
		tile.performClick();

		DownloadsDetailsActivity details = next(container, DownloadsDetailsActivity.class);
		assertEquals(PACK, text(details.getWindow().getDecorView(), R.id.downloads_details_title));
		LinearLayout tabs = details.findViewById(R.id.downloads_detail_scroll_layout);
		// The first tab is the section name given by download.
		assertEquals("Practice Tests", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(TEST_NAME, text(details.getWindow().getDecorView(), R.id.downloads_details_txtview_11));
		details.findViewById(R.id.downloads_details_imgview_11).performClick();

		OfflineInstructionScreen instructions = next(details, OfflineInstructionScreen.class);
		String html = shadowOf((WebView) instructions.findViewById(R.id.webview_data)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Each right answer gets 4 marks"));
		shadowOf(instructions).clearNextStartedActivities(); // the download's own start of the test
		instructions.findViewById(R.id.instruction_start_button).performClick();
		// The start button opens the test asynchronously, passing the test id as "testid".
		waitFor(() -> peekNext(instructions) != null);
		Intent test = shadowOf(instructions).getNextStartedActivity();
		assertEquals(OfflineQuestionActivity.class.getName(), test.getComponent().getClassName());
		assertEquals(TEST_ID, test.getStringExtra("testid"));
	}

	@Test
	public void takeTestOffline() {
		login();
		OfflineQuestionActivity test = next(download(), OfflineQuestionActivity.class);
		// The test is ready once the counter shows the first of six questions.
		waitFor(() -> "1/6".equals(text(test.getWindow().getDecorView(), R.id.question_no_textview)));
		View screen = test.getWindow().getDecorView();
		assertEquals(TEST_NAME, text(screen, R.id.question_title_textView));
		// The subject button's text has a space on each side.
		assertEquals(" Physics ", ((TextView) ((ViewGroup) test.findViewById(R.id.question_test_sujects)).getChildAt(0)
				.findViewById(R.id.subject_name_button)).getText().toString());
		assertTrue(questionText(test).startsWith("The figure shows a book"));
		// 1: right answer, bookmarked
		option(test, 1).performClick();
		test.findViewById(R.id.question_no_bookmark).performClick();
		assertEquals("Question is added to Bookmark", ShadowToast.getTextOfLatestToast());
		test.findViewById(R.id.question_save_next_button).performClick();
		// 2: marked for review; 3: skipped, which leads into the next section
		assertEquals("2/6", text(screen, R.id.question_no_textview));
		assertEquals("What is the SI unit of force, 1 kg m s-2?", questionText(test));
		test.findViewById(R.id.question_mark_for_review_button).performClick();
		test.findViewById(R.id.question_skip_button).performClick();
		assertEquals("4/6", text(screen, R.id.question_no_textview));
		assertTrue(questionText(test).startsWith("What is the atomic number of carbon?"));
		// 4: wrong; 5: right; 6: saved, then reset
		option(test, 0).performClick();
		test.findViewById(R.id.question_save_next_button).performClick();
		option(test, 2).performClick();
		test.findViewById(R.id.question_save_next_button).performClick();
		assertEquals("6/6", text(screen, R.id.question_no_textview));
		test.findViewById(R.id.question_mark_for_review_button).performClick();
		test.findViewById(R.id.question_save_next_button).performClick();
		assertEquals("6/6", text(screen, R.id.question_no_textview));
		option(test, 3).performClick();
		test.findViewById(R.id.question_save_next_button).performClick();
		test.findViewById(R.id.question_reset_button).performClick();

		// option_choose holds the question id followed by the option number: index 1 on 1001 gives
		// 10012, and index 0 on 1004 gives 10041. Question 1002 is only marked, 1003 is skipped,
		// and 1006 is back to "" after the reset.
		assertEquals("10012|0|0", query("testsManager.db", "SELECT option_choose||'|'||marked||'|'||skipped FROM questions WHERE question_id='1001'"));
		assertEquals("|1|0", query("testsManager.db", "SELECT option_choose||'|'||marked||'|'||skipped FROM questions WHERE question_id='1002'"));
		assertEquals("1", query("testsManager.db", "SELECT skipped FROM questions WHERE question_id='1003'"));
		assertEquals("10041", query("testsManager.db", "SELECT option_choose FROM questions WHERE question_id='1004'"));
		assertEquals("", query("testsManager.db", "SELECT option_choose FROM questions WHERE question_id='1006'"));
		// Bookmarking copies the right option and explanation into the bookmark table, with an
		// image height of 0.
		assertEquals("1|The table pushes up on the book with a normal reaction equal to its weight.|0", query("testsManager.db",
				"SELECT right_opt||'|'||answer_explaination||'|'||ans_exp_img_height FROM bookmark WHERE question_id='1001'"));

		// leaving keeps the time left; the test shows "continue"
		test.findViewById(R.id.question_back_button).performClick();
		// time_left is in seconds and must lie between 0 and the 20 minutes the test allows.
		int left = Integer.parseInt(query("mtestsListnew.db", "SELECT time_left FROM mtbTestsnew WHERE test_id='201'"));
		assertTrue("" + left, left > 0 && left < 20 * 60);
		DownloadsDetailsActivity details = next(test, DownloadsDetailsActivity.class);
		ImageView tile = details.findViewById(R.id.downloads_details_imgview_11);
		// A started test shows the "continue" tile, and tapping it passes the same time_left as a
		// string.
		assertEquals(R.drawable.continue_bg, shadowOf(tile.getDrawable()).getCreatedFromResId());
		tile.performClick();
		waitFor(() -> peekNext(details) != null);
		Intent again = shadowOf(details).getNextStartedActivity();
		assertEquals("" + left, again.getStringExtra("time_left"));
		OfflineQuestionActivity resumed = Robolectric.buildActivity(OfflineQuestionActivity.class, again).setup().get();
		waitFor(() -> "1/6".equals(text(resumed.getWindow().getDecorView(), R.id.question_no_textview)));
		// On resume, the saved answer to question 1 is checked again.
		assertTrue(((RadioButton) option(resumed, 1)).isChecked());

		// submit: scored here, marked completed, the offline result opens
		resumed.findViewById(R.id.question_submit_button).performClick();
		waitFor(() -> peekNext(resumed) != null);
		Intent result = shadowOf(resumed).getNextStartedActivity();
		assertEquals(OfflineViewResultActivity.class.getName(), result.getComponent().getClassName());
		// 6 questions, 3 attempted (1, 4, 5), 3 not attempted, 2 correct and 1 incorrect; the
		// status becomes "c".
		assertEquals("6|3|3|2|1", result.getStringExtra("total_ques") + "|" + result.getStringExtra("attempted") + "|"
				+ result.getStringExtra("notAttempted") + "|" + result.getStringExtra("correct_answer") + "|"
				+ result.getStringExtra("incorrect_answer"));
		assertEquals("c", query("mtestsListnew.db", "SELECT status FROM mtbTestsnew WHERE test_id='201'"));
		// Physics: question 1 right gives 4 of 12. Chemistry: question 5 right and question 4
		// wrong give 4 − 1 = 3 of 12.
		assertEquals("Physics 4.0 12|Chemistry 3.0 12", query("testsManager.db",
				"SELECT section_name||' '||my_marks||' '||total_marks FROM sectionPerformance WHERE test_id='201'"));
	}

	@Test
	public void offlineResultShowsTheAttempt() {
		login();
		OfflineViewResultActivity result = next(takeTestAndSubmit(), OfflineViewResultActivity.class);
		View screen = result.getWindow().getDecorView();
		// The strip's first child holds one view per tab, three in all.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) result.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		// overall
		assertEquals(TEST_NAME, text(screen, R.id.titleTextView));
		assertEquals("6", text(screen, R.id.table_right_title2));
		assertEquals("3/3", text(screen, R.id.table_right_title3));
		assertEquals("2/1", text(screen, R.id.table_right_title4));
		// Total marks: 2×4 − 1 = 7 of 6×4 = 24.
		assertEquals("7/24", text(screen, R.id.totaltext2));
		// section wise
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup summary = result.findViewById(R.id.result_summary_linear_layout);
		// Each row gives the section, then questions, right, wrong and not attempted: Physics has
		// 3, 1, 0, 2 and Chemistry 3, 1, 1, 1.
		assertEquals("Physics 3 1 0 2|Chemistry 3 1 1 1", sectionRow(summary.getChildAt(0)) + "|" + sectionRow(summary.getChildAt(1)));
		// question wise: question 1, its right option (2) answered
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) ((ViewGroup) result.findViewById(R.id.dialog_question_content_layout)).getChildAt(0))
				.getText().toString().startsWith("The figure shows a book"));
		ViewGroup right = (ViewGroup) ((ViewGroup) result.findViewById(R.id.dialog_question_options)).getChildAt(1);
		// Both the first and the last child of option 2's row are shown for the right option that
		// was chosen.
		assertEquals(View.VISIBLE, right.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, right.getChildAt(right.getChildCount() - 1).getVisibility());
		// its bookmark keeps question 1's right option and explanation
		result.findViewById(R.id.question_Bookmark).performClick();
		assertEquals("1|The table pushes up on the book with a normal reaction equal to its weight.", query("testsManager.db",
				"SELECT right_opt||'|'||answer_explaination FROM bookmark WHERE question_id='1001'"));
		// a sync that does not come back done leaves the test unsynced
		result.findViewById(R.id.offlineView_sync_button).performClick();
		Intent sync = shadowOf(result).getNextStartedActivity();
		assertEquals(SyncResultWithoutGivenTestIdActivity.class.getName(), sync.getComponent().getClassName());
		// A cancelled sync leaves isSynced at "no", as onActivityResult acts only on RESULT_OK.
		shadowOf(result).receiveResult(sync, Activity.RESULT_CANCELED, null);
		assertEquals("no", query("mtestsListnew.db", "SELECT isSynced FROM mtbTestsnew WHERE test_id='201'"));
		// back in the downloads the test shows "view result", which opens this result again
		result.findViewById(R.id.offlineView_back_button).performClick();
		DownloadsDetailsActivity details = next(result, DownloadsDetailsActivity.class);
		ImageView tile = details.findViewById(R.id.downloads_details_imgview_11);
		// A completed test shows the "view result" tile, which opens the result again with 2
		// correct answers.
		assertEquals(R.drawable.veiw_result_bg, shadowOf(tile.getDrawable()).getCreatedFromResId());
		tile.performClick();
		waitFor(() -> peekNext(details) != null);
		assertEquals("2", next(details, OfflineViewResultActivity.class).getIntent().getStringExtra("correct_answer"));
	}

	@Test
	public void reportsListCompletedTestsAndOpenTheSummary() {
		TestSummaryActivity summary = openSummaryFromReports(login());
		View screen = summary.getWindow().getDecorView();
		assertEquals(TEST_NAME, text(screen, R.id.test_summary_title));
		assertEquals("Your score: 7/24", text(screen, R.id.summary_your_score_text));
		assertEquals("6 3 3 2 1", text(screen, R.id.summary_totQues_txt) + " " + text(screen, R.id.summary_attemptedQues_txt) + " "
				+ text(screen, R.id.summary_unattempted_txt) + " " + text(screen, R.id.summary_correctQues_txt) + " "
				+ text(screen, R.id.summary_incorrctQues_txt));
		// Before sync, negative marks are 1.0 and the rank is N/A.
		assertEquals("1.0", text(screen, R.id.summary_negativemarks_txt));
		assertEquals("N/A", text(screen, R.id.summary_ovrall_rank_txt));
		summary.findViewById(R.id.detailed_analysis_btn).performClick();
		OfflineViewResultActivity result = next(summary, OfflineViewResultActivity.class);
		assertEquals("7/24", text(result.getWindow().getDecorView(), R.id.totaltext2));
	}

	@Test
	public void syncSendsTheAnswersAndFillsTheResultTables() throws Exception {
		TestSummaryActivity summary = openSummaryFromReports(login());
		summary.findViewById(R.id.test_summary_syncBtn).performClick();
		Intent syncIntent = shadowOf(summary).getNextStartedActivity();
		// the test counts as synced only once the sync has succeeded
		assertEquals("no", query("mtestsListnew.db", "SELECT isSynced FROM mtbTestsnew WHERE test_id='201'"));
		SyncResultWithoutGivenTestIdActivity sync = Robolectric.buildActivity(SyncResultWithoutGivenTestIdActivity.class, syncIntent)
				.setup().get();
		// The sync screen finishes by itself once the server has replied.
		waitFor(sync::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
		// the server scored the synced answers the same way
		assertEquals("24 7", query("testsManager.db", "SELECT max_marks||' '||my_marks FROM offlineSync WHERE test_id=201"));
		assertEquals("5", query("testsManager.db", "SELECT COUNT(*) FROM toppers WHERE test_id=201"));
		assertEquals("Physics 4 12|Chemistry 3 8", query("testsManager.db",
				"SELECT section_name||' '||my_marks||' '||toppers_marks FROM sectionPerformance WHERE test_id=201"));
		shadowOf(summary).receiveResult(syncIntent, Activity.RESULT_OK, shadowOf(sync).getResultIntent());
		assertEquals("yes", query("mtestsListnew.db", "SELECT isSynced FROM mtbTestsnew WHERE test_id='201'"));
		// the summary now shows the rank among the 4 students who took the test
		assertEquals("4 of 4", text(summary.getWindow().getDecorView(), R.id.summary_ovrall_rank_txt) + " of "
				+ text(summary.getWindow().getDecorView(), R.id.summary_tot_stdnt_txt));
		// My packages on the server: the test is completed for this student
		assertTrue(serverCall("{\"action\":\"getTestListInPackage\",\"User_id\":\"101\",\"Package_id\":\"1\"}")
				.matches(".*\"test_id\":\"201\"[^}]*\"status\":\"c\".*"));
		// the same attempt synced again: the server refuses it as already taken
		Robolectric.buildActivity(SyncResultWithoutGivenTestIdActivity.class, syncIntent).setup();
		assertEquals("This test has already been taken by this user account", alertMessage());
	}

	// ---- helpers ----

	/** Takes test 201, then opens Reports from the downloads container's menu and taps the test's row. */
	private TestSummaryActivity openSummaryFromReports(EduWizardActivity home) {
		takeTestAndSubmit();
		home.findViewById(R.id.home_downloads_btn).performClick();
		EduwizardsContainer container = next(home, EduwizardsContainer.class);
		container.findViewById(R.id.container_menu_btn).performClick();
		container.findViewById(R.id.menu_reports).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("REPORTS", text(container.getWindow().getDecorView(), R.id.container_title_tv));
		ListView list = container.findViewById(R.id.reports_listview);
		// Exactly one completed test is listed, with its marks and today's date in the device's
		// short format.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(TEST_NAME, text(row, R.id.dashboard_list_nameText));
		assertEquals("7/24", text(row, R.id.dashboard_list_marksText));
		assertEquals(DateFormat.getDateFormat(context).format(new Date()), text(row, R.id.dashboard_list_dateText));
		list.performItemClick(row, 0, 0);
		return next(container, TestSummaryActivity.class);
	}

	/** A request straight to the replacement server, as the app's service layer sends it. */
	private String serverCall(String param) throws Exception {
		// Posts a form body param=<url-encoded json> to the app's service_url and returns the
		// whole reply.
		HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.service_url)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("param=" + URLEncoder.encode(param, "UTF-8")).getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Downloads test 201, answers 1 and 5 right and 4 wrong, leaves the rest, and submits it. */
	private OfflineQuestionActivity takeTestAndSubmit() {
		OfflineQuestionActivity test = next(download(), OfflineQuestionActivity.class);
		waitFor(() -> "1/6".equals(text(test.getWindow().getDecorView(), R.id.question_no_textview)));
		// One entry per question 1 to 5: an option index, or -1 to skip. Index 1 on question 1 and
		// index 2 on question 5 are right, index 0 on question 4 is wrong, and question 6 is left
		// untouched.
		int[] choices = { 1, -1, -1, 0, 2 };
		for (int choice : choices) {
			if (choice < 0) {
				test.findViewById(R.id.question_skip_button).performClick();
			} else {
				option(test, choice).performClick();
				test.findViewById(R.id.question_save_next_button).performClick();
			}
		}
		test.findViewById(R.id.question_submit_button).performClick();
		// Submit opens the offline result asynchronously.
		waitFor(() -> peekNext(test) != null);
		return test;
	}

	/** Logs student@pace.test in through the login screen. */
	private EduWizardActivity login() {
		LoginContainer login = Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 8)).setup().get();
		((EditText) login.findViewById(R.id.username_editText)).setText("student@pace.test");
		((EditText) login.findViewById(R.id.password_editText)).setText("secret");
		login.findViewById(R.id.login_button).performClick();
		// A successful log in opens home asynchronously.
		waitFor(() -> peekNext(login) != null);
		return next(login, EduWizardActivity.class);
	}

	/** Downloads free test 201 as FreeTestsActivity opens it; the download then opens the test. */
	private InstructionPageActivity download() {
		// FreeTestsActivity (opened by a package's "try free test") → tap on a not-started test
		DashboardActivityData.setPackage_name(PACK);
		DashboardActivityData.setPackageID("1");
		DashboardActivityData.setPackage_imageUrl("");
		StudentInfo.setStatus("n");
		StudentInfo.setTestID(TEST_ID);
		StudentInfo.setTestName(TEST_NAME);
		Intent intent = new Intent(context, InstructionPageActivity.class).putExtra("package_name", PACK)
				.putExtra("package_id", "1").putExtra("status_test", "not_downloaded").putExtra("image_url", "")
				.putExtra("section_name", "Practice Tests");
		InstructionPageActivity page = Robolectric.buildActivity(InstructionPageActivity.class, intent).setup().get();
		// The page is ready once the instructions have been loaded into the web view.
		waitFor(() -> shadowOf((WebView) page.findViewById(R.id.webview_data)).getLastLoadDataWithBaseURL() != null);
		page.findViewById(R.id.instruction_download_button).performClick();
		// The positive button of the confirm dialog starts the download, which ends by starting
		// the test.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> peekNext(page) != null);
		return page;
	}

	private String questionText(Activity test) {
		// The question text is the first child of the content layout.
		return ((TextView) ((ViewGroup) test.findViewById(R.id.question_content_layout)).getChildAt(0)).getText().toString();
	}

	private View option(Activity test, int index) {
		// Each option row's first child is its radio button.
		return ((ViewGroup) ((ViewGroup) test.findViewById(R.id.question_options)).getChildAt(index)).getChildAt(0);
	}

	/** All rows of a one-column query, joined with "|". */
	private String query(String db, String sql) {
		// Opened read-only, so the check cannot change the app's data.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = d.rawQuery(sql, null)) {
			StringBuilder out = new StringBuilder();
			while (c.moveToNext())
				out.append(out.length() == 0 ? "" : "|").append(c.getString(0));
			return out.toString();
		} finally {
			d.close();
		}
	}

	private Intent peekNext(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}
}
