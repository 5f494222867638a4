/*
 * Opens the online result of a completed test for student "102" and checks what each result tab
 * shows and what a bookmark stores. openResultOfRavi records a purchase, logs the student in and
 * walks from the my-tests screen through the test's details to NativeScreen. tab selects a result
 * tab by its title and returns its fragment's view. assertQuestion, find and allText read view
 * trees recursively, and bookmarkRows reads the bookmark table from the app's testsManager.db.
 */
package com.sytario.android.PACE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.PACE.activity.EduWizardActivity;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.MyTestDetailsActivity;
import com.sytario.android.PACE.activity.NativeScreen;
import com.sytario.android.utils.StudentInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The online result of a completed test, and the bookmarks it stores. */
public class ResultJobsTest extends PaceTestBase {

	/**
	 * Both the title shown on the result and the text used to find the test's cell in the details
	 * pager.
	 */
	private static final String TEST_NAME = "JEE Main Mock Test 1";

	@Test
	public void onlineResultShowsTheServersFiguresAndStoresABookmark() {
		NativeScreen screen = openResultOfRavi();
		assertEquals("MY ONLINE RESULT", text(screen.getWindow().getDecorView(), R.id.offlineView_title_textView));

		// Overall: ravi answered 5 of 6 (4 right, 1 wrong): 4*4-1 = 15 of 24; arjun (24) tops, ravi is second of two
		View overall = tab(screen, "Overall");
		assertEquals(TEST_NAME, text(overall, R.id.titleTextView));
		assertEquals("15", text(overall, R.id.table_right_title1));
		assertEquals("24", text(overall, R.id.table_right_title));
		assertEquals("5/1", text(overall, R.id.table_right_title3));
		assertEquals("4/1", text(overall, R.id.table_right_title4));
		assertEquals("50", text(overall, R.id.table_right_title7));
		assertEquals("Arjun Singh", text(overall, R.id.topper1));
		assertEquals("24", text(overall, R.id.text32));
		assertEquals("Ravi Kumar", text(overall, R.id.topper2));
		assertEquals("15", text(overall, R.id.text42));
		// One row per question of the six-question test.
		ViewGroup rows = (ViewGroup) overall.findViewById(R.id.question_report_linear_layout);
		assertEquals(6, rows.getChildCount());
		// Question 3 was answered wrong, so its row shows the one-mark penalty out of 4.
		assertEquals("-1/4", text(rows.getChildAt(2), R.id.max_marks));
		// The last question was skipped, so its row shows 0/4 with "--" as its result.
		assertEquals("0/4 --", text(rows.getChildAt(5), R.id.max_marks) + " " + text(rows.getChildAt(5), R.id.result));
		// Clicking a question row opens it in an alert dialog, read through the dialog's decor
		// view.
		rows.getChildAt(2).findViewById(R.id.question).performClick();
		View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		assertEquals("Question: 3", text(dialog, R.id.dialog_quesnumber));
		assertQuestion(dialog, "Two 6 Ω resistors", "1.1.5 Ω, 2.3 Ω right, 3.6 Ω chosen, 4.12 Ω, 5.36 Ω", "1/R = 1/6 + 1/6, so R = 3 Ω.");

		// Section Wise: Physics 2 right 1 wrong (7 marks), Mathematics 2 right 1 skipped (8 marks)
		View sections = tab(screen, "Section Wise");
		ViewGroup summary = (ViewGroup) sections.findViewById(R.id.result_summary_linear_layout);
		assertEquals(2, summary.getChildCount());
		assertEquals("Physics 3 2 1 0", sectionRow(summary.getChildAt(0)));
		assertEquals("Mathematics 3 2 0 1", sectionRow(summary.getChildAt(1)));
		ViewGroup performance = (ViewGroup) sections.findViewById(R.id.performance_summary_linear_layout);
		assertEquals("7", text(performance.getChildAt(0), R.id.performance_myMarks));
		assertEquals("8", text(performance.getChildAt(1), R.id.performance_myMarks));
		assertEquals("Arjun Singh", text(sections, R.id.cTopper1));
		assertEquals("12", text(sections, R.id.cRank11));
		assertEquals("Ravi Kumar", text(sections, R.id.cTopper2));
		assertEquals("8", text(sections, R.id.cRank22));

		// Question Wise: a grid cell shows the question; its bookmark lands in the bookmark table
		View questions = tab(screen, "Question Wise");
		GridView grid = (GridView) questions.findViewById(R.id.question_wise_status_gridView);
		assertEquals(6, grid.getAdapter().getCount());
		// Position 2 is question 3. On this tab the question opens inside the page, so the checks
		// read the tab view rather than a dialog.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		assertEquals("Question: 3", text(questions, R.id.dialog_quesnumber));
		assertQuestion(questions, "Two 6 Ω resistors", "1.1.5 Ω, 2.3 Ω right, 3.6 Ω chosen, 4.12 Ω, 5.36 Ω", "1/R = 1/6 + 1/6, so R = 3 Ω.");
		questions.findViewById(R.id.question_Bookmark).performClick();
		assertEquals("Question is added to Bookmark", ShadowToast.getTextOfLatestToast());
		// The bookmark is stored as HTML, so Ω is kept as &Omega;; option 2 is recorded as right,
		// and the image sizes are 0.
		List<String> row = bookmarkRows("question_id, test_id, right_opt, opt_5, answer_explaination, ans_exp_img_width, ans_exp_img_height").get(0);
		assertEquals("[1015, 203, 1, 36 &Omega;, 1/R = 1/6 + 1/6, so R = 3 &Omega;., 0, 0]", row.toString());
	}

	@Test
	public void bookmarksListInPagesOpenAndDelete() {
		NativeScreen screen = openResultOfRavi();
		View questions = tab(screen, "Question Wise");
		GridView grid = (GridView) questions.findViewById(R.id.question_wise_status_gridView);
		// Bookmarks all six questions by opening each grid cell in turn.
		for (int i = 0; i < 6; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			questions.findViewById(R.id.question_Bookmark).performClick();
		}
		assertEquals(6, bookmarkRows("question_id").size());

		EduWizardActivity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		home.findViewById(R.id.home_bookmark_button).performClick();
		// peek leaves the intent in place, so next can still start the list; frag_id 10 selects
		// the bookmark list.
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals(10, intent.getIntExtra("frag_id", -1));
		final EduwizardsContainer list = next(home, EduwizardsContainer.class);
		final ListView view = (ListView) list.findViewById(android.R.id.list);
		// The first page holds five of the six bookmarks.
		assertEquals("Displaying 5 of 6", text(list.getWindow().getDecorView(), R.id.displaying));
		String firstRow = allText(view.getAdapter().getView(0, null, view));
		assertTrue(firstRow, firstRow.startsWith("Question : A body moves 100 m in 20 s at constant speed.") && firstRow.contains("Subject : Physics"));
		// "Question :" must occur only once in the row.
		assertEquals(firstRow, firstRow.indexOf("Question :"), firstRow.lastIndexOf("Question :"));

		// scrolling to the last row loads the next page
		view.setSelection(4);
		waitFor(() -> text(list.getWindow().getDecorView(), R.id.displaying).equals("Displaying 6 of 6"));
		assertEquals(6, view.getAdapter().getCount());

		// a row opens its question with options, right answer and explanation
		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		assertQuestion(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "A body moves 100 m in 20 s",
				"1.2 m/s, 2.5 m/s right, 3.10 m/s, 4.20 m/s, 5.2000 m/s", "100 / 20 = 5 m/s.");

		// the delete icon removes the bookmark and reopens the list
		view.getAdapter().getView(0, null, view).findViewById(R.id.buttonDelete).performClick();
		assertEquals("[[1014], [1015], [1016], [1017], [1018]]", bookmarkRows("question_id").toString());
		// After a delete the app starts a fresh container, which counts five bookmarks.
		EduwizardsContainer reopened = next(list, EduwizardsContainer.class);
		assertEquals("Displaying 5 of 5", text(reopened.getWindow().getDecorView(), R.id.displaying));
	}

	/** A question as the result and bookmark screens show it: options with the right (and chosen) marks, explanation. */
	private void assertQuestion(View root, String question, String options, String explanation) {
		// Each option row has a right marker as its first child, and a chosen marker as its last
		// child only when it has more than three children.
		assertTrue(allText(root.findViewById(R.id.dialog_question_content_layout)).contains(question));
		ViewGroup list = (ViewGroup) root.findViewById(R.id.dialog_question_options);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup option = (ViewGroup) list.getChildAt(i);
			View chosen = option.getChildAt(option.getChildCount() - 1);
			// Builds entries such as "3.6 Ω chosen": the option's texts joined without spaces,
			// plus the markers that are visible.
			shown.add(allText(option) + (option.getChildAt(0).getVisibility() == View.VISIBLE ? " right" : "")
					+ (option.getChildCount() > 3 && chosen.getVisibility() == View.VISIBLE ? " chosen" : ""));
		}
		assertEquals(options, String.join(", ", shown));
		// The explanation is trimmed because its layout's texts may start or end with whitespace.
		assertEquals(explanation, allText(root.findViewById(R.id.dialog_explanation_layout)).trim());
	}

	private NativeScreen openResultOfRavi() {
		// The purchase must be on the server before the my-tests screen loads, or the package does
		// not appear.
		server.recordPurchase("102", "2");
		// stored the way LoginActivity stores a successful login
		storeStudent("102", "Ravi Kumar");
		// StudentInfo is static, so its given test id is reset here.
		StudentInfo.setgivenTestId("");

		// frag_id 3 opens the my-tests screen in the container.
		Intent intent = new Intent(context, EduwizardsContainer.class).putExtra("frag_id", 3);
		final EduwizardsContainer container = Robolectric.buildActivity(EduwizardsContainer.class, intent).setup().get();
		// The test polls for the slot to exist, not to be visible, before clicking it.
		waitFor(() -> container.findViewById(R.id.mytests_ImageView11) != null);
		container.findViewById(R.id.mytests_ImageView11).performClick();
		final MyTestDetailsActivity details = next(container, MyTestDetailsActivity.class);
		waitFor(() -> find(details.getWindow().getDecorView(), TEST_NAME) != null);
		// The cell holding the test name; its first child is the status icon that opens the
		// result.
		View cell = (View) find(details.getWindow().getDecorView(), TEST_NAME).getParent();
		((ViewGroup) cell).getChildAt(0).performClick();
		// The result screen starts only after asynchronous work, so the test polls with peek,
		// which leaves the intent for next.
		waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
		return next(details, NativeScreen.class);
	}

	/** Selects a tab of the result screen by its title and returns that page's view. */
	private View tab(NativeScreen screen, String title) {
		find(screen.findViewById(R.id.tabs), title).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int position = ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem();
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so the
		// current page's fragment is found by that tag.
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		assertNotNull(title, page);
		return page.getView();
	}

	private List<List<String>> bookmarkRows(String columns) {
		// Opened read-only straight from the database file, so the app's own connection is not
		// needed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("testsManager.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<List<String>> rows = new ArrayList<List<String>>();
		// The caller's column list goes verbatim into the SQL; every value is read as a string, so
		// numbers come back as text such as "1015".
		Cursor c = db.rawQuery("SELECT " + columns + " FROM bookmark", null);
		while (c.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.add(c.getString(i));
			rows.add(row);
		}
		c.close();
		db.close();
		return rows;
	}

	private static TextView find(View root, String text) {
		// Depth-first search that returns the first TextView whose whole text equals the given
		// one, or null if none matches.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String allText(View root) {
		// Texts are joined without separators, so "1." followed by "1.5 Ω" yields "1.1.5 Ω" as in
		// the expected option lists.
		if (root instanceof TextView)
			return ((TextView) root).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				sb.append(allText(((ViewGroup) root).getChildAt(i)));
		return sb.toString();
	}
}
