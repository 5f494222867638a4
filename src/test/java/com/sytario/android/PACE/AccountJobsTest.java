/*
 * Robolectric tests of start-up, log in, forgot password, registration, profile, home and menus,
 * driven through the real views. Each test builds activities, clicks views, and uses waitFor for
 * replies that arrive asynchronously. It then checks the started intent, the dialog or toast text,
 * shared preferences and the app's SQLite files. The frag_id extra picks the page of a container:
 * 8 login, 0 register or profile, 1 packages, 3 tests, 5 news, 7 invite, 10 bookmark. resetStudent
 * clears the StudentInfo statics, which would otherwise carry from one test to the next.
 */
package com.sytario.android.PACE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sytario.android.PACE.activity.EduWizardActivity;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.ForgotPasswordActivity;
import com.sytario.android.PACE.activity.LoginContainer;
import com.sytario.android.PACE.activity.MultiSelectionSpinner;
import com.sytario.android.PACE.activity.SplashScreenActivity;
import com.sytario.android.utils.StudentInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Start-up, log in, forgot password, register, profile, home and menus. */
public class AccountJobsTest extends PaceTestBase {

	/**
	 * StudentInfo keeps these values in statics, so they are cleared before each test.
	 */
	@Before
	public void resetStudent() {
		StudentInfo.setUSER_ID("");
		StudentInfo.setSTUDENT_USER_NAME("");
		StudentInfo.setSTUDENT_PASSWORD("");
	}

	@Test
	public void startUpOpensLoginWithoutStudentAndHomeWithOne() {
		// The permission is granted so that the splash screen can read the device id set on the
		// next line.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash screen opens its next screen asynchronously, so the test waits for that.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

		// The device id is copied into the imei_id preferences, a non-empty push id is stored, and
		// TempDB.db is created.
		assertEquals("356938035643809", context.getSharedPreferences("imei_id", 0).getString("DEVICE_IMEI_NO", null));
		assertFalse(context.getSharedPreferences("device_id", 0).getString("GCM_DEVICE_ID", "").isEmpty());
		assertTrue(context.getDatabasePath("TempDB.db").exists());
		Intent login = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), login.getComponent().getClassName());
		// With no stored student, start-up opens the login page (8).
		assertEquals(8, login.getIntExtra("frag_id", -1));

		// With a student stored, the same start-up goes to home instead.
		storeStudent("101", "Asha Verma");
		SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(EduWizardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logInStoresStudentAndOpensHomeWrongPasswordStoresNothing() {
		LoginContainer screen = loginScreen();
		logIn(screen, "student@pace.test", "wrong");
		// A wrong password gives a dialog, and the stored student id stays "".
		waitFor(() -> "The email or password you entered is incorrect.".equals(dialogMessage()));
		assertEquals("", storedStudent());

		// The same screen is used again for the right password, which stores id "101" both in
		// preferences and in StudentInfo.
		logIn(screen, "student@pace.test", "secret");
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("101", storedStudent());
		assertEquals("101", StudentInfo.getUSER_ID());
		next(screen, EduWizardActivity.class);
	}

	@Test
	public void forgotPasswordSendsMailForKnownAddress() throws Exception {
		LoginContainer screen = loginScreen();
		screen.findViewById(R.id.forgot_password_button).performClick();
		ForgotPasswordActivity forgot = next(screen, ForgotPasswordActivity.class);
		EditText email = forgot.findViewById(R.id.forgot_pwd_email_editText);

		// An address that is not well formed is refused on the spot, so no wait is needed.
		email.setText("kiran at pace");
		forgot.findViewById(R.id.forgot_pwd_submit_button).performClick();
		assertEquals("Please enter a valid email id", dialogMessage());

		// An address the server does not know gives the failure toast and leaves the screen open.
		email.setText("nobody@pace.in");
		forgot.findViewById(R.id.forgot_pwd_submit_button).performClick();
		waitFor(() -> "Unable to send mail. Please try again".equals(ShadowToast.getTextOfLatestToast()));

		email.setText("kiran@pace.com");
		forgot.findViewById(R.id.forgot_pwd_submit_button).performClick();
		waitFor(() -> "Mail sent to your Email Id.".equals(ShadowToast.getTextOfLatestToast()));
		// A known address gives the success toast and closes the screen.
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void registerCreatesStudentWhoCanLogIn() {
		LoginContainer screen = registerScreen();
		// With an empty form, the name is the first field checked.
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		assertEquals("Please enter your name", dialogMessage());

		fillRegistration(screen);
		// a taken e-mail is refused by the server and nothing opens
		fill(screen, R.id.myprofile_username_box, "kiran@pace.com");
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> "This e-mail is already registered.".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses the e-mail, no screen has been started.
		assertNull(shadowOf(screen).peekNextStartedActivity());
		fill(screen, R.id.myprofile_username_box, "neha@pace.com");
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());

		// A successful registration leads to the login page, and logging in there stores the new
		// id "106".
		LoginContainer login = next(screen, LoginContainer.class);
		logIn(login, "neha@pace.com", "secret9");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		next(login, EduWizardActivity.class);
		assertEquals("106", storedStudent());
	}

	@Test
	public void photoChosenWhileRegisteringShowsInTheProfile() throws Exception {
		LoginContainer screen = registerScreen();
		fillRegistration(screen);
		fill(screen, R.id.myprofile_username_box, "neha@pace.com");
		// the image button, then the gallery, where the user picks a 7x5 picture
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(context.getCacheDir(), "photo.png"));
		screen.findViewById(R.id.myprofile_imageview).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open_gallery_button).performClick();
		// The pick intent is answered with its own uri plus "/1", as a gallery would return a
		// picked row.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
		// Cleared so that the next peek sees only the screen that Save starts.
		shadowOf(screen).clearNextStartedActivities();
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		LoginContainer login = next(screen, LoginContainer.class);
		logIn(login, "neha@pace.com", "secret9");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ImageView photo = profileScreen().findViewById(R.id.myprofile_imageview);
		// The photo loads asynchronously; a width of 7 and a height of 5 show it is the picked
		// picture.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 7);
		assertEquals(5, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void profileShowsStoredStudentAndSavesAnEdit() {
		storeStudent("101", "Asha Verma");
		EduwizardsContainer screen = profileScreen();
		assertEquals("Asha Verma", text(screen.getWindow().getDecorView(), R.id.myprofile_name_box));
		assertEquals("Female", selected(screen, R.id.myprofile_gender_spinner));
		assertEquals("Maharashtra", selected(screen, R.id.myprofile_state_spinner));
		assertEquals("Pune", selected(screen, R.id.myprofile_city_spinner));
		assertEquals("Class XII", selected(screen, R.id.myprofile_dicipline_spinner));
		assertEquals("student@pace.test", text(screen.getWindow().getDecorView(), R.id.myprofile_username_box));

		screen.findViewById(R.id.myprofile_edit_btn).performClick();
		// An empty e-mail is refused with an alert before anything is sent.
		fill(screen, R.id.myprofile_username_box, "");
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		assertEquals("Please enter your email id", alertMessage());
		fill(screen, R.id.myprofile_username_box, "student@pace.test");
		fill(screen, R.id.myprofile_mobile_box, "9000000001");
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));

		// A new profile screen reloads the data, so the new mobile number must have been saved.
		EduwizardsContainer later = profileScreen();
		assertEquals("9000000001", text(later.getWindow().getDecorView(), R.id.myprofile_mobile_box));
	}

	@Test
	public void homeButtonsMenusAndLogOut() {
		storeStudent("101", "Asha Verma");
		EduWizardActivity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		assertOpens(home, R.id.home_profile_btn, EduwizardsContainer.class, 0);
		assertOpens(home, R.id.home_tests_btn, EduwizardsContainer.class, 3);
		assertOpens(home, R.id.home_news_btn, EduwizardsContainer.class, 5);
		assertOpens(home, R.id.home_invite_btn, EduwizardsContainer.class, 7);
		assertOpens(home, R.id.home_bookmark_button, EduwizardsContainer.class, 10);
		home.findViewById(R.id.home_downloads_btn).performClick();
		// With nothing downloaded, the downloads button shows a dialog at once; the dashboard
		// check waits for a reply, so it is awaited.
		assertEquals("You have not downloaded any Test(s) / Package(s) yet.", dialogMessage());
		home.findViewById(R.id.home_dasboard_btn).performClick();
		waitFor(() -> "Dashboard will be accessible after you complete any test(s).".equals(dialogMessage()));

		// sliding menu of the logged-in container
		EduwizardsContainer container = profileScreen();
		// The menu button toggles the menu: the first click shows it, the second hides it.
		container.findViewById(R.id.container_menu_btn).performClick();
		assertTrue(container.findViewById(R.id.menu_packages).isShown());
		container.findViewById(R.id.container_menu_btn).performClick();
		assertFalse(container.findViewById(R.id.menu_packages).isShown());
		// Choosing a menu entry changes the page in place (title INVITE YOUR FRIENDS) and hides
		// the menu.
		container.findViewById(R.id.container_menu_btn).performClick();
		container.findViewById(R.id.menu_invite).performClick();
		assertEquals("INVITE YOUR FRIENDS", text(container.getWindow().getDecorView(), R.id.container_title_tv));
		assertFalse(container.findViewById(R.id.menu_packages).isShown());
		// A fresh profile screen is used for each check, since assertOpens uses up the started
		// intent.
		assertOpens(profileScreen(), R.id.menu_packages, EduwizardsContainer.class, 1);
		assertOpens(profileScreen(), R.id.menu_tests, EduwizardsContainer.class, 3);
		assertOpens(profileScreen(), R.id.menu_news, EduwizardsContainer.class, 5);
		// -1 says the home intent has no frag_id.
		assertOpens(container, R.id.container_home_btn, EduWizardActivity.class, -1);

		// sliding menu of the login container
		LoginContainer login = loginScreen();
		login.findViewById(R.id.container_menu_btn).performClick();
		assertTrue(login.findViewById(R.id.login_menu_news).isShown());
		assertOpens(login, R.id.menu_login_packages, LoginContainer.class, 1);
		assertOpens(loginScreen(), R.id.login_menu_news, LoginContainer.class, 5);
		assertOpens(loginScreen(), R.id.login_menu_invite, LoginContainer.class, 7);
		// back leads from another page to the login page, and from there out of the app
		LoginContainer news = Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 5)).setup().get();
		// Back from another page returns to the login page; back again starts the home category,
		// which leaves the app.
		news.onBackPressed();
		assertEquals("BRIGHT PATH ACADEMY", text(news.getWindow().getDecorView(), R.id.container_title_tv));
		news.onBackPressed();
		assertTrue(shadowOf(news).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// log out from the menu, then from home
		EduwizardsContainer menuOut = profileScreen();
		// Logging out, after the confirm dialog, clears the stored id and opens login page 8. The
		// view id -1 makes assertOpens only read the intent.
		menuOut.findViewById(R.id.menu_logout).performClick();
		confirm();
		assertEquals("", storedStudent());
		assertOpens(menuOut, -1, LoginContainer.class, 8);
		// The student is stored again so that the home logout has something to clear.
		storeStudent("101", "Asha Verma");
		home.findViewById(R.id.home_logout_btn).performClick();
		confirm();
		assertEquals("", storedStudent());
		assertOpens(home, -1, LoginContainer.class, 8);
	}

	// ------------------------------------------------------------ helpers

	/** The phone's gallery: one picture, in the app's cache folder. */
	public static class Gallery extends QueryProvider {
		/**
		 * Answers any query with a single row holding the picture's path, so the query's
		 * projection has to have one column.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { new File(getContext().getCacheDir(), "photo.png").getPath() });
			return c;
		}
	}

	/**
	 * The register page is ready once the state spinner has loaded and the city table in
	 * testsManager.db has 5 rows.
	 */
	private LoginContainer registerScreen() {
		LoginContainer screen = Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 0)).setup().get();
		Spinner state = screen.findViewById(R.id.myprofile_state_spinner);
		waitFor(() -> state.getCount() > 1 && cityRows() == 5);
		return screen;
	}

	/** Everything the registration form asks but the e-mail. */
	private void fillRegistration(Activity screen) {
		// The city list is loaded again after a state is picked, so the test waits until it has 3
		// entries.
		Spinner city = screen.findViewById(R.id.myprofile_city_spinner);
		fill(screen, R.id.myprofile_name_box, "Neha Rao");
		fill(screen, R.id.myprofile_mobile_box, "9876500009");
		fill(screen, R.id.myprofile_date_box, "05-06-1999");
		select(screen, R.id.myprofile_gender_spinner, 2);
		select(screen, R.id.myprofile_state_spinner, 2);
		waitFor(() -> city.getCount() == 3);
		select(screen, R.id.myprofile_city_spinner, 1);
		select(screen, R.id.myprofile_dicipline_spinner, 3);
		((MultiSelectionSpinner) screen.findViewById(R.id.mySpinner_exam_planning)).setSelection(new String[] { "2017" });
		fill(screen, R.id.myprofile_password_box, "secret9");
		fill(screen, R.id.myprofile_confirm_password_box, "secret9");
	}

	private LoginContainer loginScreen() {
		return Robolectric.buildActivity(LoginContainer.class,
				new Intent(context, LoginContainer.class).putExtra("frag_id", 8)).setup().get();
	}

	/**
	 * The profile has loaded once the name box holds text.
	 */
	private EduwizardsContainer profileScreen() {
		EduwizardsContainer screen = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent(context, EduwizardsContainer.class).putExtra("frag_id", 0)).setup().get();
		waitFor(() -> text(screen.getWindow().getDecorView(), R.id.myprofile_name_box).length() > 0);
		return screen;
	}

	private void logIn(Activity screen, String email, String password) {
		fill(screen, R.id.username_editText, email);
		fill(screen, R.id.password_editText, password);
		screen.findViewById(R.id.login_button).performClick();
	}

	/** Clicks the view (if any) and checks the screen it starts; frag_id -1 means none is given. */
	private void assertOpens(Activity from, int viewId, Class<?> type, int fragId) {
		// viewId -1 skips the click and only reads the intent that has already been started.
		if (viewId != -1)
			from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// getIntExtra falls back to -1, so fragId -1 asserts that no frag_id was given.
		assertEquals(fragId, intent.getIntExtra("frag_id", -1));
	}

	private void fill(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		// Running the main looper lets the spinner's selection listener fire before the next step.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private String selected(Activity screen, int id) {
		return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
	}

	private String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while no dialog has been shown yet, so waitFor can poll it.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so that the confirm handler's work is done before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE);
	}

	private String storedStudent() {
		// Returns "" when no student is stored, which is also what log out leaves behind.
		return prefs().getString(context.getString(R.string.Pref_stuID_Key), "");
	}

	private int cityRows() {
		// Returns 0 while the database file or its city table does not exist yet, so
		// registerScreen keeps waiting.
		if (!context.getDatabasePath("testsManager.db").exists())
			return 0;
		// Flags 0 opens the database read-write.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("testsManager.db").getPath(), null, 0);
		try (Cursor c = db.rawQuery("SELECT * FROM city", null)) {
			return c.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			db.close();
		}
	}
}
