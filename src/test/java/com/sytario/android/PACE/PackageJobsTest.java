/*
 * Drives the packages flow end to end under Robolectric against the data that server returns. Each
 * test opens the packages screen or the home screen, clicks through to package details, free
 * tests, purchase pages, instructions or my packages, and checks the text, visibility and intents
 * each screen produces. Views fill in after asynchronous loads, so waitFor polls a condition
 * before any assertion reads them. The helpers build on each other: packagesScreen waits for the
 * first price, freeTests continues from it, and buyUrl and shownUrl build and read the purchase
 * addresses compared in the buy test.
 */
package com.sytario.android.PACE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.PACE.activity.EduWizardActivity;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.FreeTestsActivity;
import com.sytario.android.PACE.activity.InstructionPageActivity;
import com.sytario.android.PACE.activity.MyTestDetailsActivity;
import com.sytario.android.PACE.activity.OfflineQuestionActivity;
import com.sytario.android.PACE.activity.PackagesDetailsActivity;
import com.sytario.android.PACE.activity.WebViewActivity;
import com.sytario.android.utils.StudentInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/** Packages, purchase page, free tests, my packages, downloading a test. */
public class PackageJobsTest extends PaceTestBase {

	/**
	 * The alert text the app shows when my packages is opened by a student with no purchase; two
	 * tests compare it through alertMessage.
	 */
	private static final String NO_PACKAGES = "Purchase package(s) to visit 'Download Tests'.";

	@Before
	public void logInStudent() {
		// Student 101 is the user_id that buyUrl puts into every expected purchase address. A test
		// needing another student stores it again after this runs.
		storeStudent("101", "Asha Verma");
		StudentInfo.setBuyOnlineTest(""); // static: no purchase address left over from another test
	}

	@Test
	public void browsePackagesAndOpenDetails() {
		EduwizardsContainer home = packagesScreen();
		// Prices of the first three package slots; slot 21 staying invisible checks that no
		// further package is laid out.
		assertEquals("Rs. 0", text(home.getWindow().getDecorView(), R.id.pkg_price_tv11));
		assertEquals("Rs. 499", text(home.getWindow().getDecorView(), R.id.pkg_price_tv12));
		assertEquals("Rs. 299", text(home.getWindow().getDecorView(), R.id.pkg_price_tv13));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.pkg_price_tv21).getVisibility());
		// A separate instance built from the same intent, so recreate can be tried without
		// touching home, which later steps still click.
		ActivityController<EduwizardsContainer> turned = Robolectric.buildActivity(EduwizardsContainer.class, home.getIntent()).setup();
		waitFor(() -> visible(turned.get(), R.id.pkg_price_tv11));
		turned.recreate(); // the screen turns: its package pages are made again from what they saved
		waitFor(() -> visible(turned.get(), R.id.pkg_price_tv11));
		assertEquals("Rs. 499", text(turned.get().getWindow().getDecorView(), R.id.pkg_price_tv12));

		// Clicking a package image opens the details panel inside the same activity instead of
		// starting a new one.
		home.findViewById(R.id.ImageView12).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.packages_details_layout).getVisibility());
		assertEquals("JEE Main Mock Series", text(home.getWindow().getDecorView(), R.id.details_title_tv));

		home.findViewById(R.id.packages_view_details).performClick();
		PackagesDetailsActivity details = next(home, PackagesDetailsActivity.class);
		ListView tests = details.findViewById(R.id.packages_details_listview);
		waitFor(() -> tests.getAdapter() != null);
		ViewGroup sections = details.findViewById(R.id.packages_detail_scroll_layout);
		assertEquals("JEE Main Mock Series", text(details.getWindow().getDecorView(), R.id.pkgs_details_title));
		// Dividers sit at the odd indexes, so the section buttons are at 0 and 2.
		assertEquals(4, sections.getChildCount()); // two section buttons, each with a divider
		assertEquals("Full Mock Tests", ((TextView) sections.getChildAt(0)).getText().toString());
		assertEquals("JEE Main Mock Test 1", text(tests.getAdapter().getView(0, null, tests), R.id.pkg_details_nameText));
		// Clicking the second section swaps the adapter's contents to that section's tests, which
		// is why the count falls to one.
		sections.getChildAt(2).performClick();
		assertEquals("Chapter Tests", ((TextView) sections.getChildAt(2)).getText().toString());
		assertEquals(1, tests.getAdapter().getCount());
		assertEquals("Mechanics and Algebra Chapter Test", text(tests.getAdapter().getView(0, null, tests), R.id.pkg_details_nameText));
	}

	@Test
	public void buyButtonsOpenThePurchasePageAndThePackageStaysUnpaid() {
		EduwizardsContainer packages = packagesScreen();
		packages.findViewById(R.id.ImageView13).performClick();
		packages.findViewById(R.id.packages_view_details).performClick();
		PackagesDetailsActivity details = next(packages, PackagesDetailsActivity.class);
		details.findViewById(R.id.pkgs_details_tryfreetest).performClick();
		FreeTestsActivity free = next(details, FreeTestsActivity.class);
		free.findViewById(R.id.download_package_btn).performClick();
		// The download button asks for confirmation first; idling the main looper lets the click's
		// startActivity be recorded before next looks for it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(buyUrl("3", "online"), shownUrl(next(free, WebViewActivity.class)));
		details.findViewById(R.id.pkgs_details_buyOnline).performClick();
		assertEquals(buyUrl("3", "online"), shownUrl(next(details, WebViewActivity.class)));
		// Each pair holds the expected mode and the button id as a string so both fit one array.
		// For example "cd" with packages_buytestOnCD expects the address ending in
		// /buy/3?user_id=101&mode=cd. ImageView13 was clicked earlier, so every button buys
		// package 3.
		String[][] buttons = { { "online", "" + R.id.packages_buytestSeries }, { "cd", "" + R.id.packages_buytestOnCD },
				{ "device", "" + R.id.packages_buytestSDCard } };
		WebViewActivity purchase = null;
		for (String[] button : buttons) {
			packages.findViewById(Integer.parseInt(button[1])).performClick();
			purchase = next(packages, WebViewActivity.class);
			assertEquals(buyUrl("3", button[0]), shownUrl(purchase));
		}

		// billing never completes: home → my packages still has none
		purchase.findViewById(R.id.onln_packages_home_button_web).performClick();
		// The home button on the last purchase page leads back to the home activity.
		EduWizardActivity home = next(purchase, EduWizardActivity.class);
		home.findViewById(R.id.home_tests_btn).performClick();
		next(home, EduwizardsContainer.class);
		// No purchase was recorded on server, so my packages still answers with the no-packages
		// alert.
		assertEquals(NO_PACKAGES, alertMessage());
	}

	@Test
	public void freeTestsListOnlyFreeTestsAndOpenInstructions() {
		// Package 2 has a single free test, so only the first slot of the page is filled.
		FreeTestsActivity free = freeTests(R.id.ImageView12);
		View page = free.findViewById(R.id.mytests_details_pager);
		assertEquals("FREE TESTS", text(free.getWindow().getDecorView(), R.id.textViewChapterName));
		assertEquals("JEE Main Mock Test 1", text(page, R.id.test_details_txtview_11));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.test_details_txtview_12).getVisibility());
		ActivityController<FreeTestsActivity> turned = Robolectric.buildActivity(FreeTestsActivity.class, free.getIntent()).setup();
		waitFor(() -> visible(turned.get(), R.id.test_details_txtview_11));
		turned.recreate(); // the screen turns: its pages are made again from what they saved
		waitFor(() -> visible(turned.get(), R.id.test_details_txtview_11));
		assertEquals("JEE Main Mock Test 1", text(turned.get().getWindow().getDecorView(), R.id.test_details_txtview_11));

		page.findViewById(R.id.test_details_imgview_11).performClick();
		InstructionPageActivity instructions = next(free, InstructionPageActivity.class);
		WebView web = instructions.findViewById(R.id.webview_data);
		// The instruction HTML goes through loadDataWithBaseURL after a load, so its shadow stays
		// null until then.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("JEE Main Mock Test 1", text(instructions.getWindow().getDecorView(), R.id.instruction_title_textView1));
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// Passing html as the assertion message prints the whole page when any of the four checks
		// fails.
		assertTrue(html, html.contains("No. of Questions: 6") && html.contains("Time(minutes): 30")
				&& html.contains("Section#2(Mathematics): 3") && html.contains("This sample mock test is free."));
	}

	@Test
	public void downloadTestForOfflineUse() throws Exception {
		// The first package, the one priced Rs. 0, whose free test has id 201.
		FreeTestsActivity free = freeTests(R.id.ImageView11);
		free.findViewById(R.id.mytests_details_pager).findViewById(R.id.test_details_imgview_11).performClick();
		InstructionPageActivity instructions = next(free, InstructionPageActivity.class);
		WebView web = instructions.findViewById(R.id.webview_data);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

		instructions.findViewById(R.id.instruction_download_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A one-element array lets the lambda keep the intent, since a captured local must be
		// effectively final. getNextStartedActivity removes the intent it returns, so the value
		// from the successful poll must be kept.
		Intent[] offline = new Intent[1];
		waitFor(() -> (offline[0] = shadowOf(instructions).getNextStartedActivity()) != null);
		assertEquals(OfflineQuestionActivity.class.getName(), offline[0].getComponent().getClassName());
		assertEquals("201", offline[0].getStringExtra("testid"));
		assertEquals("Test downloaded successfully", ShadowToast.getTextOfLatestToast());

		// The download writes one folder per test id, holding its question JSON and images, plus a
		// testlist index beside them.
		File folder = new File(context.getFilesDir(), "DownloadedTestsList/iitianspace");
		String json = new String(Files.readAllBytes(new File(folder, "201/jsonData.xdata").toPath()), StandardCharsets.UTF_8);
		assertTrue(json.contains("\"question_id\":1001"));
		assertTrue(new File(folder, "201/q_blank.png").length() > 0);
		assertTrue(new String(Files.readAllBytes(new File(folder, "testlist.xdata").toPath()), StandardCharsets.UTF_8).contains("\"testid\":\"201\""));
		// Try-with-resources closes all three databases. Each open uses mode 0, private to the
		// app.
		try (SQLiteDatabase tests = context.openOrCreateDatabase("mtestsListnew.db", 0, null);
				SQLiteDatabase packages = context.openOrCreateDatabase("packagesList.db", 0, null);
				SQLiteDatabase temp = context.openOrCreateDatabase("TempDB.db", 0, null)) {
			assertEquals("Warm-up Test 1: Physics and Chemistry", DatabaseUtils.stringForQuery(tests, "SELECT test_name FROM mtbTestsnew WHERE test_id='201'", null));
			// stringForQuery throws when no row matches, so a missing package row fails here as an
			// exception, not as a mismatch.
			assertEquals("1", DatabaseUtils.stringForQuery(packages, "SELECT packages_id FROM tPackages WHERE package_name='PACE Free Practice Pack'", null));
			String stored = DatabaseUtils.stringForQuery(temp, "SELECT instruction_Data FROM instructionTable WHERE test_id='201'", null);
			assertTrue(stored, stored.contains("Unanswered questions get no marks.") && stored.contains("\"section_name\":\"Chemistry\""));
		}
	}

	@Test
	public void myPackagesOffersNoneUntilAPurchaseThenListsItsTestsWithStatus() {
		// Replaces the student stored by logInStudent.
		storeStudent("102", "Ravi Sharma"); // has completed test 203 of package 2
		EduWizardActivity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		home.findViewById(R.id.home_tests_btn).performClick();
		EduwizardsContainer none = next(home, EduwizardsContainer.class);
		assertEquals(NO_PACKAGES, alertMessage());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button of the no-packages alert sends the student to the packages screen.
		// frag_id 1 is the same extra packagesScreen opens it with.
		Intent packages = shadowOf(none).getNextStartedActivity();
		assertEquals(EduwizardsContainer.class.getName(), packages.getComponent().getClassName());
		assertEquals(1, packages.getIntExtra("frag_id", -1));

		// After the purchase, the same home button leads to my packages instead of the alert.
		server.recordPurchase("102", "2");
		home.findViewById(R.id.home_tests_btn).performClick();
		EduwizardsContainer mine = next(home, EduwizardsContainer.class);
		waitFor(() -> visible(mine, R.id.mytests_ImageView11));
		// Only one package is bought, so only the first slot is shown.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.mytests_ImageView12).getVisibility());
		mine.findViewById(R.id.mytests_ImageView11).performClick();
		// Clicking a package shows its name as a toast before the test list opens.
		assertEquals("JEE Main Mock Series", ShadowToast.getTextOfLatestToast());

		MyTestDetailsActivity tests = next(mine, MyTestDetailsActivity.class);
		waitFor(() -> visible(tests, R.id.test_details_txtview_11));
		assertEquals("JEE Main Mock Series", text(tests.getWindow().getDecorView(), R.id.testdetails_title));
		Map<String, Integer> shown = new TreeMap<String, Integer>();
		ViewGroup pager = tests.findViewById(R.id.mytests_details_pager);
		// Reads every page the pager holds. A TreeMap keyed by test name makes the comparison
		// independent of page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView name = pager.getChildAt(i).findViewById(R.id.test_details_txtview_11);
			// The status icon is taken as the first child of the name's parent layout.
			ImageView status = (ImageView) ((ViewGroup) name.getParent()).getChildAt(0);
			// getCreatedFromResId gives the drawable resource the icon was set from, so the status
			// is compared as a resource id.
			shown.put(name.getText().toString(), shadowOf(status.getDrawable()).getCreatedFromResId());
		}
		Map<String, Integer> expected = new TreeMap<String, Integer>();
		// The completed test shows the view-result image, while the test not yet taken shows the
		// download image.
		expected.put("JEE Main Mock Test 1", R.drawable.veiw_result_bg);
		expected.put("Mechanics and Algebra Chapter Test", R.drawable.start_bg_download);
		assertEquals(expected, shown);
	}

	/** Stores a log-in the way LoginActivity does on success. */

	private boolean visible(Activity activity, int id) {
		// findViewById is null while a layout or fragment has not been inflated yet, so polling
		// gets false instead of a NullPointerException.
		View view = activity.findViewById(id);
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private String buyUrl(String packageId, String mode) {
		return server.getServiceUrl().replace("/service", "/buy/" + packageId + "?user_id=101&mode=" + mode);
	}

	private String shownUrl(WebViewActivity page) {
		// The last URL the purchase page loaded into its web view, or null if it loaded none.
		return shadowOf((WebView) page.findViewById(R.id.webView1_web)).getLastLoadedUrl();
	}

	/** Packages screen → a package's options → "try free test". */
	private FreeTestsActivity freeTests(int packageImage) {
		EduwizardsContainer home = packagesScreen();
		home.findViewById(packageImage).performClick();
		// This is the try-free-test button of the packages screen's own panel, not the one on the
		// details activity.
		home.findViewById(R.id.packages_tryfreetest).performClick();
		FreeTestsActivity free = next(home, FreeTestsActivity.class);
		waitFor(() -> visible(free, R.id.test_details_txtview_11));
		return free;
	}

	/** The packages screen, opened with the intent the app uses for it. */
	private EduwizardsContainer packagesScreen() {
		// frag_id 1 selects the packages page of the container.
		Intent intent = new Intent(context, EduwizardsContainer.class).putExtra("frag_id", 1);
		EduwizardsContainer home = Robolectric.buildActivity(EduwizardsContainer.class, intent).setup().get();
		// Prices appear only after the package list loads, so callers get a screen whose first
		// package is already shown.
		waitFor(() -> visible(home, R.id.pkg_price_tv11));
		return home;
	}
}
