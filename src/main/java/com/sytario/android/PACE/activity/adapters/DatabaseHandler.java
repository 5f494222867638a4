/*
 * Stores a student's per-question test answers, downloaded result summaries, city lists, package
 * keys and bookmarked question details in one SQLite database, and reads them back as counts, mark
 * totals, strings, lists or raw cursors. Table names and the id column name come from the
 * DatabaseHelper held in dbHelper, while column names are the string constants declared here.
 * Inserts, updates, deletes and most cursor-returning queries go through the database field, so
 * open() must run before them; most single-value lookups instead fetch a readable database from
 * the helper on each call. Insert methods stamp each row with the current student's id, name and
 * school id, read from StudentInfo. Many queries join ids into the SQL text unquoted, so those ids
 * must be numeric literals for the comparison to match.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineDifficultyPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineResultPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineSectionsPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers construct one per context, call open() before any write or cursor query that uses the
 * database field, and call close() when done; the only state held is the helper and the open
 * database handle.
 */
public class DatabaseHandler {
	private final String TAG = "DatabaseHandler";
	/**
	 * Assigned by open() and null until then, so every method that uses it directly depends on
	 * open() having run first.
	 */
	private SQLiteDatabase database;
	/**
	 * Created once in the constructor; it supplies every table name, the row id column name used
	 * in deletes and updates, and the readable or writable database handles.
	 */
	private DatabaseHelper dbHelper;

	// Login details local data
	static final String LOGIN_STU_NAME = "stu_name";
	static final String LOGIN_STU_ID = "stu_id";
	static final String LOGIN_STU_SCHOOL_ID = "stu_school_id";

	// Questions
	static final String TEST_ID = "test_id";
	/**
	 * Column names of the per-question table; several of them, such as test id, section name and
	 * marks, are reused as column names in the result and bookmark tables.
	 */
	static final String QUES_ID = "question_id";
	static final String QUES_MARKS = "questions_marks";
	static final String QUES_NEGATIVE_MARKS = "questions_negativemarks";
	static final String DIFFICULTY_LEVEL = "difficulty_level";
	static final String SECTION_ID = "section_id";
	static final String SECTION_NAME = "section_name";
	static final String RIGHT_OPTION_ID = "rightOption";
	static final String RIGHT_OPTION_NO = "rightOptionNo";
	static final String OPTION_CHOOSE_ID = "option_choose";
	static final String OPTION_CHOOSE_SNO = "option_sno";
	static final String QUESTION_TIME = "question_time";
	static final String MARKED = "marked";
	static final String SKIPPED = "skipped";
	static final String LEVEL_NAME = "level_name";
	static final String GIVEN_TEST_ID = "given_test_id";
	static final String MAX_MARKS = "max_marks";
	static final String MY_MARKS = "my_marks";
	static final String TOT_STUDENTS = "tot_students";
	static final String OVERALL_RANK = "overall_rank";
	static final String OVERALL_PERCENTILE = "overall_percentile";
	static final String SCORING_SCHEME = "scoring_scheme";
	static final String TOTAL_MARKS = "total_marks";
	static final String AVERAGE_MARKS = "avg_marks";
	static final String TOPPERS_MARKS = "toppers_marks";
	static final String SUBMITTED_ON = "submitted_On";
	static final String ANSWER_ID = "answer_id";
	static final String STATUS = "status";
	/**
	 * Five fixed columns of the section comparison table, so one topper row carries at most five
	 * section scores.
	 */
	static final String SECTION_1 = "Section1";
	static final String SECTION_2 = "Section2";
	static final String SECTION_3 = "Section3";
	static final String SECTION_4 = "Section4";
	static final String SECTION_5 = "Section5";

	// Easy,Hard and Medium
	static final String MYMARKSEASY = "mymarksEasy";
	static final String MYMARKSMEDIUM = "mymarksMedium";
	static final String MYMARKSHARD = "mymarksHard";
	static final String AVGMARKSEASY = "avgmarksEasy";
	static final String AVGMARKSMEDIUM = "avgmarksMedium";
	static final String AVGMARKSHARD = "avgmarksHard";
	static final String TOTALMARKSEASY = "totalmarksEasy";
	static final String TOTALMARKSMEDIUM = "totalmarksMedium";
	static final String TOTALMARKSHARD = "totalmarksHard";
	static final String TOPPERSMARKSEASY = "toppersmarksEasy";
	static final String TOPPERSMARKSMEDIUM = "toppersmarksMedium";
	static final String TOPPERSMARKSHARD = "toppersmarksHard";
	static final String USER_NAME = "userName";
	static final String EASY_SCORE = "easyScore";
	static final String MEDIUM_SCORE = "mediumScore";
	static final String HARD_SCORE = "hardScore";

	// Negative Marking
	static final String NEGATIVE_MYMARKS_EASY = "negativeEasy";
	static final String NEGATIVE_MYMARKS_MEDIUM = "negativeMedium";
	static final String NEGATIVE_MYMARKS_HARD = "negativeHard";

	// Negative Topper Marking
	static final String NEGATIVE_TOPPER_Easy = "nTopperEasy";
	static final String NEGATIVE_TOPPER_Medium = "nTopperMedium";
	static final String NEGATIVE_TOPPER_Hard = "nTopperHard";

	static final String NEGATIVE_TOPPER_NAME = "nTopperName";

	static final String TOPPER_NAME = "TopperName";
	static final String TOPPER_SCORE = "TopperScore";

	// Section Summary
	static final String ACCURACY = "accuracy";
	static final String CORRECT_PERCENT = "correct_percent";
	static final String INCORRECT_PERCENT = "incorrect_percent";
	static final String NOT_ATTEMPTED_PERCENT = "not_attempted_percent";

	// Marks Distribution
	static final String RANGE_TEXT = "marksRangeText";
	static final String RANGE_STUDENT = "rangeNoStudent";

	// City

	private static final String CITY_NAME = "city_name";
	private static final String CITY_ID = "city_id";
	private static final String STATE_ID = "state_id";

	// Authteicated packages
	private static final String KEY_PACKAGE_ID = "packages_id";
	private static final String KEY_ACTIVATION_KEY = "activation_key";
	private static final String KEY_AUTHENTICATION_KEY = "authentication_key";

	/* Bookmark database field descriptions */

	private static final String KEY_BOOKMARK_ID = "bookmark_id";
	private static final String KEY_QUES_TYPE = "ques_type";
	private static final String KEY_QUES_NAME = "ques_name";
	private static final String KEY_SUBJECT_NAME = "subject_name";
	private static final String KEY_OPT_1 = "opt_1";
	private static final String KEY_OPT_2 = "opt_2";
	private static final String KEY_OPT_3 = "opt_3";
	/**
	 * SQLite column names are case-insensitive, so this mixed-case spelling still matches the
	 * column that getoptionName_4 selects as OPt_4.
	 */
	private static final String KEY_OPT_4 = "OPt_4";
	private static final String KEY_OPT_5 = "OPt_5";
	private static final String KEY_OPT_1_TYPE = "opt_1_type";
	private static final String KEY_OPT_2_TYPE = "opt_2_type";
	private static final String KEY_OPT_3_TYPE = "opt_3_type";
	private static final String KEY_OPT_4_TYPE = "opt_4_type";
	private static final String KEY_OPT_5_TYPE = "opt_5_type";
	private static final String KEY_RIGHT_OPTION_NO = "right_opt";
	private static final String KEY_ANSWER_EXPLAINATION = "answer_explaination";
	private static final String KEY_ANSWER_EXPLAINATION_TYPE = "ans_exp_type";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_HEIGHT = "ans_exp_img_height";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_WIDTH = "ans_exp_img_width";
	private static final String KEY_QUES_IMG_WIDTH = "ques_img_width";
	private static final String KEY_QUES_IMG_HEIGTH = "ques_img_height";
	private static final String KEY_BOOKMARK_STATE = "bookmark_state";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_BOOKMARK_DATE = "bookmark_date";

	private static final String KEY_CORRECT_PERCENTAGE = "correct_percentage";
	private static final String KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";
	private static final String KEY_ATTEMPT_PERCENTAGE = "attempt_percentage";

	/**
	 * Holds the same column name as TEST_ID; the bookmark insert uses this one and the other
	 * tables use TEST_ID.
	 */
	private static final String KEY_TEST_ID = "test_id";

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DatabaseHandler(Context context) {
		// Only builds the helper; no database is opened here, so open() is still needed before any
		// method that uses the database field.
		dbHelper = new DatabaseHelper(context);
		Log.i(TAG, "Object created.");
	}

	/**
	 * Open DB
	 * 
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		// Keeps the helper's writable handle in the database field; getOptionChoose and
		// getOptionChoose2 call this themselves, and calling it again simply reassigns the field.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Close DB
	 */
	public void close() {
		// Closes through the helper; the database field keeps its reference, so open() must be
		// called again before further writes through this object.
		dbHelper.close();
	}

	// ****************************** City *****************************************************

	public void insertCity(String state_id, String city_id, String city_name) {
		// One row per city with its parent state id; nothing here checks for an existing row, so
		// inserting the same city twice stores it twice unless the table's schema forbids it.
		ContentValues cv = new ContentValues();
		cv.put(STATE_ID, state_id);
		cv.put(CITY_ID, city_id);
		cv.put(CITY_NAME, city_name);

		database.insert(dbHelper.getTableCity(), null, cv);
		Log.v("TAG",
				"VALues inseted in city - - - " + cv);
	}

	/**
	 * Returns true when the city table has no rows and false otherwise; it selects every row and
	 * tests getCount() against zero.
	 */
	public Boolean checkCityTableSize() {
		Boolean isEmpty;

		String query = "SELECT * FROM " + dbHelper.getTableCity() + " ";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		int count = cursor.getCount();
		if (count == 0) {

			isEmpty = true; // table_is_empty
		} else {
			isEmpty = false; // table_has_rows
		}

		return isEmpty;
	}

	public ArrayList<String> getCityListByState(String state_id) {
		ArrayList<String> cityName = new ArrayList<String>();
		// The list starts with the placeholder "City", so a list of size one means the state has
		// no cities and real names begin at index 1.
		cityName.add("City");
		String query = "SELECT city_name FROM " + dbHelper.getTableCity()
				+ " WHERE state_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(state_id) });

		try {

			// moveToFirst returns false on an empty result, so the do-while body runs only when at
			// least one row exists.
			if (cursor.moveToFirst()) {
				do {

					String ques_type = cursor.getString(cursor
							.getColumnIndex(CITY_NAME));
					cityName.add(ques_type);
				} while (cursor.moveToNext());
			}
		} finally {

			// Closed in finally so the cursor is released even when a column lookup throws.
			cursor.close();
		}
		return cityName;
	}

	public ArrayList<String> getCityIdListByState(String state_id) {
		ArrayList<String> cityID = new ArrayList<String>();
		// The leading empty string mirrors the "City" placeholder of getCityListByState, so for a
		// state with cities A and B the two lists are [City, A, B] and ["", idA, idB], aligned
		// position by position as long as both queries return rows in the same order.
		cityID.add("");
		String query = "SELECT city_id FROM " + dbHelper.getTableCity()
				+ " WHERE state_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(state_id) });

		try {

			if (cursor.moveToFirst()) {
				do {

					String ques_type = cursor.getString(cursor
							.getColumnIndex(CITY_ID));
					cityID.add(ques_type);
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return cityID;
	}

	public void clearTableCity() {
		// A null where clause deletes every row of the city table.
		database.delete(dbHelper.getTableCity(), null, null);
	}

	/**
	 * Insert a contact
	 * 
	 * @param questions
	 */
	public void insertQuestion(Contact questions) {

		// Builds a full question row from the Contact plus the student's id, name and school from
		// StudentInfo; the three percentage columns written here can later be replaced on their
		// own by updateQuestion.
		ContentValues cv = new ContentValues();
		cv.put(STATUS, questions.getStatus());
		cv.put(QUES_ID, questions.getQuesId());
		cv.put(QUES_MARKS, questions.getQuesMarks());
		cv.put(QUES_NEGATIVE_MARKS, questions.getQuesNegativeMarks());
		cv.put(TEST_ID, questions.getTestId());
		cv.put(DIFFICULTY_LEVEL, questions.getDifficultyLevel());
		cv.put(SECTION_ID, questions.getSectionId());
		cv.put(SECTION_NAME, questions.getSectionName());
		cv.put(RIGHT_OPTION_ID, questions.getRightOptionId());
		cv.put(RIGHT_OPTION_NO, questions.getRightOptionNo());
		cv.put(OPTION_CHOOSE_ID, questions.getOptionChooseId());
		cv.put(OPTION_CHOOSE_SNO, questions.getOptionChooseSno());
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		cv.put(LEVEL_NAME, questions.getLevelName());
		cv.put(MARKED, questions.getMarked());
		cv.put(SKIPPED, questions.getSkipped());
		cv.put(ANSWER_ID, questions.getAnswerId());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());
		cv.put(KEY_ATTEMPT_PERCENTAGE, questions.getAttemptPercentage());
		cv.put(KEY_CORRECT_PERCENTAGE, questions.getCorrectPercentage());
		cv.put(KEY_INCORRECT_PERCENTAGE, questions.getIncorrectPercentage());

		System.out.println("  " + questions.getStatus() + "  "
				+ questions.getQuesId() + "  " + questions.getTestId() + "  "
				+ questions.getSectionId() + "  "
				+ questions.getRightOptionId() + "  "
				+ questions.getRightOptionNo() + "  "
				+ questions.getOptionChooseId() + "  "
				+ questions.getOptionChooseSno() + "  "
				+ questions.getQuestionTime() + "  " + questions.getMarked()
				+ "  " + questions.getSkipped() + "  "
				+ questions.getAnswerId() + "  ");

		// Rows go to the helper's main question table, the same table that the count, marks and
		// update methods below read and change.
		database.insert(dbHelper.getTableName(), null, cv);

		Log.i(TAG, "Questions added successfully.");
	}

	public void updateQuestion(Contact questions) {
		// Changes only the attempt, correct and incorrect percentage columns of rows whose
		// question_id equals the Contact's id, which is joined unquoted and so must be numeric.
		ContentValues cv = new ContentValues();
		cv.put(KEY_ATTEMPT_PERCENTAGE, questions.getAttemptPercentage());
		cv.put(KEY_CORRECT_PERCENTAGE, questions.getCorrectPercentage());
		cv.put(KEY_INCORRECT_PERCENTAGE, questions.getIncorrectPercentage());

		database.update(dbHelper.getTableName(), cv,
				QUES_ID + " = " + questions.getQuesId(), null);

	}

	// _____________________________________________________________________
	/**
	 * to insert values from Offline Result POJO
	 * 
	 * @param result
	 */
	public void insertOfflineSync(OfflineResultPOJO result) {

		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, result.getGivenTestId());
		cv.put(TEST_ID, result.getTestId());
		cv.put(MAX_MARKS, result.getMaxMarks());

		// A null or empty my-marks value is left out of the row entirely, so the column takes its
		// schema default instead of an empty string; total students and submitted-on below follow
		// the same rule.
		if (result.getMyMarks() != null && !result.getMyMarks().equals("")) {
			cv.put(MY_MARKS, result.getMyMarks());
		}

		if (result.getTotStudents() != null
				&& !result.getTotStudents().equals("")) {
			cv.put(TOT_STUDENTS, result.getTotStudents());
		}

		cv.put(OVERALL_RANK, result.getOverallRank());
		cv.put(OVERALL_PERCENTILE, result.getOverallPercentile());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		if (result.getSubmittedOn() != null
				&& !result.getSubmittedOn().equals("")) {
			cv.put(SUBMITTED_ON, result.getSubmittedOn());
		}
		database.insert(dbHelper.getTableOfflineSync(), null, cv);
	}

	// Toppers table

	public void insertToppers(OfflineResultPOJO result) {

		// One row per topper of a test, tagged with given test id and test id; getRanks reads
		// these rows back by test id.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, result.getGivenTestId());
		cv.put(TEST_ID, result.getTestId());
		cv.put(TOPPER_NAME, result.getTopperName());
		cv.put(TOPPER_SCORE, result.getTopperScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableToppers(), null, cv);
	}

	// ***************** Authenticated Packages Id *********************************************
	public void insertAuthnticatedPackageId(String id, String activationKey,
			String authKey) {
		// Stores the package id with both keys; getPacKageAuthKey and getPacKageActivationKey read
		// them back by package id, and updatePackageAuthKey replaces the authentication key alone.
		ContentValues cv = new ContentValues();
		cv.put(KEY_PACKAGE_ID, id);
		cv.put(KEY_ACTIVATION_KEY, activationKey);
		cv.put(KEY_AUTHENTICATION_KEY, authKey);

		database.insert(dbHelper.getTableAuthenticatedPackages(), null, cv);
	}

	public void updatePackageAuthKey(String id, String authKey) {
		// Changes only the authentication key; the package id is spliced unquoted into the where
		// text, whereas the two key lookups below bind it as a ? argument.
		ContentValues cv = new ContentValues();
		cv.put(KEY_AUTHENTICATION_KEY, authKey);
		database.update(dbHelper.getTableAuthenticatedPackages(), cv, KEY_PACKAGE_ID
				+ " = " + id, null);

	}

	/**
	 * Returns an open cursor over every package row; the caller owns it and must close it.
	 */
	public Cursor getAuthPackages() {
		String query = "SELECT * FROM "
				+ dbHelper.getTableAuthenticatedPackages();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		return cursor;
	}

	public String getPacKageAuthKey(String packageID) {
		String query = "SELECT authentication_key FROM "
				+ dbHelper.getTableAuthenticatedPackages()
				+ " WHERE packages_id=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(packageID) });

		// Starts as an empty string so a package with no row yields ""; with several matching rows
		// the loop overwrites it each time and the last row's key is returned.
		String authKey = "";
		if (cursor != null) {
			// On an empty result moveToFirst leaves the cursor after the last row, so the while
			// body never runs and the empty default stays.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				authKey = cursor.getString(cursor
						.getColumnIndex(KEY_AUTHENTICATION_KEY));
				cursor.moveToNext();
			}

		}
		cursor.close();

		return authKey;
	}

	public String getPacKageActivationKey(String packageID) {
		String query = "SELECT activation_key FROM "
				+ dbHelper.getTableAuthenticatedPackages()
				+ " WHERE packages_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(packageID) });

		// Same scan as the authentication key lookup but over the activation key column; "" when
		// no row matches, the last row's value when several do.
		String activeKey = "";
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				activeKey = cursor.getString(cursor
						.getColumnIndex(KEY_ACTIVATION_KEY));
				cursor.moveToNext();
			}

		}
		cursor.close();

		return activeKey;
	}

	// ********************* Marks Distribution ************************

	public void insertMarksDistribution(OfflineResultPOJO dist) {
		// One row per mark range of a test, holding the range label and the number of students in
		// that range.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, dist.getGivenTestId());
		cv.put(TEST_ID, dist.getTestId());
		cv.put(RANGE_TEXT, dist.getRangeText());
		cv.put(RANGE_STUDENT, dist.getRangeNoStudent());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableMarksDistribution(), null, cv);
	}

	public void insertOfflineSectionSumary(OfflineSectionsPOJO sections) {
		// Stores the per-section accuracy and the correct, incorrect and not-attempted percentages
		// as received in the POJO; nothing is computed here.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, sections.getGivenTestId());
		cv.put(TEST_ID, sections.getTestId());
		cv.put(SECTION_NAME, sections.getSectionName());
		cv.put(SECTION_ID, sections.getSectionId());
		cv.put(ACCURACY, sections.getAccuracy());
		cv.put(CORRECT_PERCENT, sections.getCorrectPercent());
		cv.put(INCORRECT_PERCENT, sections.getIncorrectPercent());
		cv.put(NOT_ATTEMPTED_PERCENT, sections.getNotAttemptedPercent());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionSummary(), null, cv);
	}

	public void insertOfflineSectionPerformance(OfflineSectionsPOJO sections) {
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, sections.getGivenTestId());
		cv.put(TEST_ID, sections.getTestId());
		// The section name is trimmed before it is stored.
		cv.put(SECTION_NAME, sections.getSectionName().trim());
		cv.put(MY_MARKS, sections.getMyMarks());
		cv.put(TOTAL_MARKS, sections.getTotalMarks());
		cv.put(AVERAGE_MARKS, sections.getAverageMarkst());
		cv.put(TOPPERS_MARKS, sections.getToppersMarks());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionPerformance(), null, cv);
	}

	public void updateOfflineSectionPerformance(OfflineSectionsPOJO sections) {
		// Rewrites every column, including ids and student fields, of the rows matching this test
		// id and section name; the test id is spliced into the clause while the section name is
		// bound as an argument.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, sections.getGivenTestId());
		cv.put(TEST_ID, sections.getTestId());
		cv.put(SECTION_NAME, sections.getSectionName());
		cv.put(MY_MARKS, sections.getMyMarks());
		cv.put(TOTAL_MARKS, sections.getTotalMarks());
		cv.put(AVERAGE_MARKS, sections.getAverageMarkst());
		cv.put(TOPPERS_MARKS, sections.getToppersMarks());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.update(dbHelper.getTableSectionPerformance(), cv,
				TEST_ID + " = " + sections.getTestId() + " AND "
						+ SECTION_NAME + " = ?",
				new String[] { String.valueOf(sections.getSectionName()) });
	}

	public void insertOfflineSectionsComparision(OfflineSectionsPOJO sections) {
		// One row per topper with that topper's scores in up to five section columns, read back
		// through getSectionComparision.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, sections.getGivenTestId());
		cv.put(TEST_ID, sections.getTestId());
		cv.put(TOPPER_NAME, sections.getToppersName());
		cv.put(SECTION_1, sections.getSection1());
		cv.put(SECTION_2, sections.getSection2());
		cv.put(SECTION_3, sections.getSection3());
		cv.put(SECTION_4, sections.getSection4());
		cv.put(SECTION_5, sections.getSection5());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionComparision(), null, cv);
	}

	public void insertOfflineDifficulty(OfflineDifficultyPOJO difficult) {

		// Stores the student's, average, total and topper marks for the easy, medium and hard
		// levels of one test in a single row.
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, difficult.getGivenTestId());
		cv.put(TEST_ID, difficult.getTestId());

		cv.put(MYMARKSEASY, difficult.getMyMarksEasy());
		cv.put(MYMARKSMEDIUM, difficult.getMyMarksMedium());
		cv.put(MYMARKSHARD, difficult.getMyMarksHard());

		cv.put(AVGMARKSEASY, difficult.getAvgMarksEasy());
		cv.put(AVGMARKSMEDIUM, difficult.getAvgMarksMedium());
		cv.put(AVGMARKSHARD, difficult.getAvgMarksHard());

		cv.put(TOTALMARKSEASY, difficult.getTotalMarksEasy());
		cv.put(TOTALMARKSMEDIUM, difficult.getTotalMarksMedium());
		cv.put(TOTALMARKSHARD, difficult.getTotalMarksHard());

		cv.put(TOPPERSMARKSEASY, difficult.getToppersMarksEasy());
		cv.put(TOPPERSMARKSMEDIUM, difficult.getToppersMarksMedium());
		cv.put(TOPPERSMARKSHARD, difficult.getToppersMarksHard());

		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableDifficulty(), null, cv);
	}

	public void updateOfflineDifficulty(OfflineDifficultyPOJO difficult) {
		// Overwrites all columns of every row whose test_id equals the POJO's test id; an update
		// that matches nothing inserts nothing, so insertOfflineDifficulty must have created the
		// row first.
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, difficult.getGivenTestId());
		cv.put(TEST_ID, difficult.getTestId());

		cv.put(MYMARKSEASY, difficult.getMyMarksEasy());
		cv.put(MYMARKSMEDIUM, difficult.getMyMarksMedium());
		cv.put(MYMARKSHARD, difficult.getMyMarksHard());

		cv.put(AVGMARKSEASY, difficult.getAvgMarksEasy());
		cv.put(AVGMARKSMEDIUM, difficult.getAvgMarksMedium());
		cv.put(AVGMARKSHARD, difficult.getAvgMarksHard());

		cv.put(TOTALMARKSEASY, difficult.getTotalMarksEasy());
		cv.put(TOTALMARKSMEDIUM, difficult.getTotalMarksMedium());
		cv.put(TOTALMARKSHARD, difficult.getTotalMarksHard());

		cv.put(TOPPERSMARKSEASY, difficult.getToppersMarksEasy());
		cv.put(TOPPERSMARKSMEDIUM, difficult.getToppersMarksMedium());
		cv.put(TOPPERSMARKSHARD, difficult.getToppersMarksHard());

		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.update(dbHelper.getTableDifficulty(), cv, TEST_ID + " = "
				+ difficult.getTestId(), null);
	}

	public void insertOfflineDifficultyToppers(OfflineDifficultyPOJO difficult) {
		// One row per topper with separate easy, medium and hard scores for the test, read back
		// through getDifficultyTopper.
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, difficult.getGivenTestId());
		cv.put(TEST_ID, difficult.getTestId());

		cv.put(USER_NAME, difficult.getUserName());
		cv.put(EASY_SCORE, difficult.getEasyScore());
		cv.put(MEDIUM_SCORE, difficult.getMediumScore());
		cv.put(HARD_SCORE, difficult.getHardScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableDifficultyToppers(), null, cv);
	}

	public void insertNegativeMarking(NegativeMarkingPOJO negative) {
		// Stores the student's easy, medium and hard negative marks for one test as a single row.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, negative.getGivenTestId());
		cv.put(TEST_ID, negative.getTestId());
		cv.put(NEGATIVE_MYMARKS_EASY, negative.getnegativeEasy());
		cv.put(NEGATIVE_MYMARKS_MEDIUM, negative.getNegativeMedium());
		cv.put(NEGATIVE_MYMARKS_HARD, negative.getnegativeHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableNegativeMarking(), null, cv);
	}

	public void updateNegativeMarking(NegativeMarkingPOJO negative) {
		// Like updateOfflineDifficulty, this rewrites every column of all rows for the test id and
		// changes nothing when no row exists yet.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, negative.getGivenTestId());
		cv.put(TEST_ID, negative.getTestId());
		cv.put(NEGATIVE_MYMARKS_EASY, negative.getnegativeEasy());
		cv.put(NEGATIVE_MYMARKS_MEDIUM, negative.getNegativeMedium());
		cv.put(NEGATIVE_MYMARKS_HARD, negative.getnegativeHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.update(dbHelper.getTableNegativeMarking(), cv, TEST_ID
				+ " = " + negative.getTestId(), null);
	}

	public void insertNegativeMarkingTopper(NegativeMarkingPOJO negative) {
		// One row per topper with that topper's easy, medium and hard negative scores.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, negative.getGivenTestId());
		cv.put(TEST_ID, negative.getTestId());
		cv.put(NEGATIVE_TOPPER_NAME, negative.getTopperName());
		cv.put(NEGATIVE_TOPPER_Easy, negative.getnEasyScore());
		cv.put(NEGATIVE_TOPPER_Medium, negative.getnMediumScore());
		cv.put(NEGATIVE_TOPPER_Hard, negative.getnHardScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableNegativeMarkingToppers(), null, cv);
	}

	public void insertScoringScheme(NegativeMarkingPOJO negative) {
		// Stores the scoring scheme text for the test; getScoringScheme reads it back by test id.
		ContentValues cv = new ContentValues();
		cv.put(GIVEN_TEST_ID, negative.getGivenTestId());
		cv.put(TEST_ID, negative.getTestId());
		cv.put(SCORING_SCHEME, negative.getScoringScheme());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableScoringScheme(), null, cv);
	}

	// **************************** Insert bookmarked detail value to local db
	// *****************************//

	public void insertBookmarkDetail(QuestionDetailPOJO qdp) {
		// Copies a whole question into the bookmark table: text, five options and their types,
		// right option, explanation with its type and image size, question image size, bookmark
		// state and date; the single-column getters below read these back by question_id.
		ContentValues cv = new ContentValues();
		cv.put(KEY_BOOKMARK_ID, qdp.getBookmark_id());
		cv.put(QUES_ID, qdp.getQuestionId());
		cv.put(KEY_QUES_TYPE, qdp.getQues_type());
		cv.put(KEY_QUES_NAME, qdp.getQues_name());
		cv.put(KEY_SUBJECT_NAME, qdp.getSubject());
		cv.put(KEY_OPT_1, qdp.getOpt_1());
		cv.put(KEY_OPT_2, qdp.getOpt_2());
		cv.put(KEY_OPT_3, qdp.getOpt_3());
		cv.put(KEY_OPT_4, qdp.getOpt_4());
		cv.put(KEY_OPT_5, qdp.getOpt_5());
		// The getOpt_11 to getOpt_55 values fill the option type columns, and getoptionName_11 to
		// getoptionName_55 read them back.
		cv.put(KEY_OPT_1_TYPE, qdp.getOpt_11());
		cv.put(KEY_OPT_2_TYPE, qdp.getOpt_22());
		cv.put(KEY_OPT_3_TYPE, qdp.getOpt_33());
		cv.put(KEY_OPT_4_TYPE, qdp.getOpt_44());
		cv.put(KEY_OPT_5_TYPE, qdp.getOpt_55());
		cv.put(KEY_RIGHT_OPTION_NO, qdp.getRight_opt());
		cv.put(KEY_ANSWER_EXPLAINATION, qdp.getAnswer_explaination());
		cv.put(KEY_ANSWER_EXPLAINATION_TYPE,
				qdp.getAnswer_explaination_type());
		cv.put(KEY_ANSWER_EXPLAINATION_IMG_HEIGHT,
				qdp.getAnswer_explaination_img_heigth());
		cv.put(KEY_ANSWER_EXPLAINATION_IMG_WIDTH,
				qdp.getAnswer_explaination_img_width());

		cv.put(KEY_QUES_IMG_WIDTH, qdp.getImg_width());
		cv.put(KEY_QUES_IMG_HEIGTH, qdp.getImg_height());
		cv.put(KEY_BOOKMARK_STATE, qdp.getBookmark_state());
		cv.put(KEY_TEST_ID, qdp.getTest_id());
		cv.put(KEY_BOOKMARK_DATE, qdp.getBookmark_date());

		database.insert(dbHelper.getTableBookmark(), null, cv);
		Log.v("dbHandler bookmark insertion Value - ",
				"" + cv);
	}

	public void deleteBookmarkDetail(String quesId) {
		// Deletes bookmark rows whose helper-named id column equals quesId, which is spliced
		// unquoted into the clause.
		database.delete(dbHelper.getTableBookmark(),
				dbHelper.getRowIdName() + "=" + quesId, null);
	}

	// ======================Get Question
	// Type==========================================//
	public String getQuestionType(String quesId) {

		// Reads ques_type of the bookmarked question; with no bookmark row the result stays "",
		// and with several rows for one question the last row's value wins.
		String query = "SELECT ques_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Column 0 is the only selected column, so no name lookup is needed.
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	/**
	 * to get a quest bookmark state
	 * 
	 * @param quesId
	 * @return
	 */

	public String getBookmarkState(String quesId) {

		// Same single-column scan as getQuestionType, here over bookmark_state.
		String query = "SELECT bookmark_state FROM "
				+ dbHelper.getTableBookmark() + " WHERE question_id = "
				+ quesId;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	public void updateBookmarkState(String quesId, String state) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_BOOKMARK_STATE, state);
		// Matches on the column named by the helper's getRowBookmarkState(), compared with quesId
		// as a bound argument; rows that don't match keep their state.
		database.update(dbHelper.getTableBookmark(), cv,
				dbHelper.getRowBookmarkState() + "=?",
				new String[] { String.valueOf(quesId) });
	}

	/**
	 * return string array of question details
	 * 
	 * @param id
	 * @return
	 */
	public ArrayList<String> getQuestionDetailById(String id) {

		// Flattens each matching bookmark row into sixteen strings in fixed order: type, name,
		// options 1 to 5, option types 1 to 5, explanation, explanation type, then image width and
		// height. Callers read by position, so this order must stay; a second matching row appends
		// another sixteen entries.
		ArrayList<String> quesDetail = new ArrayList<String>();
		String query = "SELECT * FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + id;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {

			if (cursor.moveToFirst()) {
				do {

					String ques_type = cursor.getString(cursor
							.getColumnIndex(KEY_QUES_TYPE));
					quesDetail.add(ques_type);
					String ques_name = cursor.getString(cursor
							.getColumnIndex(KEY_QUES_NAME));
					quesDetail.add(ques_name);
					String opt_1 = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_1));
					quesDetail.add(opt_1);
					String opt_2 = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_2));
					quesDetail.add(opt_2);
					String opt_3 = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_3));
					quesDetail.add(opt_3);
					String opt_4 = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_4));
					quesDetail.add(opt_4);
					String opt_5 = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_5));
					quesDetail.add(opt_5);

					String opt_1_typ = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_1_TYPE));
					quesDetail.add(opt_1_typ);
					String opt_2_typ = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_2_TYPE));
					quesDetail.add(opt_2_typ);
					String opt_3_typ = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_3_TYPE));
					quesDetail.add(opt_3_typ);
					String opt_4_typ = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_4_TYPE));
					quesDetail.add(opt_4_typ);
					String opt_5_typ = cursor.getString(cursor
							.getColumnIndex(KEY_OPT_5_TYPE));
					quesDetail.add(opt_5_typ);

					String ans_exp = cursor.getString(cursor
							.getColumnIndex(KEY_ANSWER_EXPLAINATION));
					quesDetail.add(ans_exp);
					String ans_exp_type = cursor.getString(cursor
							.getColumnIndex(KEY_ANSWER_EXPLAINATION_TYPE));
					quesDetail.add(ans_exp_type);
					// Width is added before height, so for a single row they sit at index 14 and
					// 15.
					String ans_exp_img_width = cursor.getString(cursor
							.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_WIDTH));
					quesDetail.add(ans_exp_img_width);
					String ans_exp_img_heigth = cursor.getString(cursor
							.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_HEIGHT));
					quesDetail.add(ans_exp_img_heigth);

				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return quesDetail;
	}

	// ====================== get answer explaination =============================//

	public String getAnswerExplanation(String quesId) {

		// Returns the stored explanation text, or "" when the question isn't bookmarked.
		String query = "SELECT answer_explaination FROM "
				+ dbHelper.getTableBookmark() + " WHERE question_id = "
				+ quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	// ==================== get answer explaination type=====================================//

	public String getAnswerExplanationType(String quesId) {

		// Returns the stored explanation type, or "" when the question isn't bookmarked.
		String query = "SELECT ans_exp_type FROM "
				+ dbHelper.getTableBookmark() + " WHERE question_id = "
				+ quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	// ===================================== Get Answer explaination image width
	// ===================//

	public String getAnswerExplanationImgWidth(String quesId) {

		// Returns the explanation image width as stored text, or "" when absent.
		String query = "SELECT ans_exp_img_width FROM "
				+ dbHelper.getTableBookmark() + " WHERE question_id = "
				+ quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	// ================================= Get Answer Explaination Image
	// Height================//

	public String getAnswerExplanationImgHeight(String quesId) {

		// Returns the explanation image height as stored text, or "" when absent.
		String query = "SELECT ans_exp_img_height FROM "
				+ dbHelper.getTableBookmark() + " WHERE question_id = "
				+ quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	// ==================================get right option
	// ===============================//

	public String getRightOption(String quesId) {

		// Returns the stored right option of the bookmarked question, or "" when absent.
		String query = "SELECT right_opt FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String type = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					type = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return type;
	}

	// ==================================get question name
	// =======================================//

	public String getQuestionName(String quesId) {

		// Returns the stored question text, or "" when the question isn't bookmarked.
		String query = "SELECT ques_name FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	// ===================================get option name

	public String getoptionName_2(String quesId) {

		// The getoptionName_N getters read option N's text the same way; getoptionName_1 follows
		// the double-digit ones further down.
		String query = "SELECT opt_2 FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_3(String quesId) {

		String query = "SELECT opt_3 FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_4(String quesId) {

		// Selects OPt_4, matching the spelling used when the row was inserted.
		String query = "SELECT OPt_4 FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_5(String quesId) {

		String query = "SELECT OPt_5 FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	// ========================= Get Option Type =============================//

	public String getoptionName_11(String quesId) {

		// The double-digit getters read option type columns: _11 gives opt_1_type, _22 opt_2_type,
		// and so on up to _55.
		String query = "SELECT opt_1_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_22(String quesId) {

		String query = "SELECT opt_2_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_33(String quesId) {

		String query = "SELECT opt_3_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_44(String quesId) {

		String query = "SELECT opt_4_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	public String getoptionName_55(String quesId) {

		String query = "SELECT opt_5_type FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	/**
	 * Reads option 1's text; "" when the question isn't bookmarked.
	 */
	public String getoptionName_1(String quesId) {

		String query = "SELECT opt_1 FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String name = "";

		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}

		} finally {
			cursor.close();
		}

		return name;
	}

	/**
	 * Delete contact
	 * 
	 * @param quesId
	 */
	public void deleteContact(String quesId) {
		// Removes the question row whose helper-named id column equals quesId, spliced unquoted
		// into the clause.
		database.delete(dbHelper.getTableName(), dbHelper.getRowIdName() + "="
				+ quesId, null);
	}

	public void updateContact(String quesId) {
		ContentValues cv = new ContentValues();
		cv.put(QUES_ID, "contact.example");
		cv.put(TEST_ID, "123456");
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + quesId, null);
	}

	public void updateMarked(Contact questions) {
		// Writes only the marked flag and time spent, matched by the Contact's question id against
		// the helper's id column.
		ContentValues cv = new ContentValues();
		cv.put(MARKED, questions.getMarked());
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + questions.getQuesId(), null);
	}

	public void updateReset(Contact questions) {
		// Writes back the chosen option id and serial, marked and skipped flags, answer id and
		// time; if the Contact carries an empty chosen option, the count methods below treat the
		// question as not attempted.
		ContentValues cv = new ContentValues();
		cv.put(MARKED, questions.getMarked());

		cv.put(OPTION_CHOOSE_ID, questions.getOptionChooseId());
		cv.put(OPTION_CHOOSE_SNO, questions.getOptionChooseSno());
		cv.put(MARKED, questions.getMarked());
		cv.put(SKIPPED, questions.getSkipped());
		cv.put(ANSWER_ID, questions.getAnswerId());
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + questions.getQuesId(), null);
	}

	public void updateSkipped(Contact questions) {
		// Writes only the skipped flag and time spent for the Contact's question.
		ContentValues cv = new ContentValues();
		cv.put(SKIPPED, questions.getSkipped());
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + questions.getQuesId(), null);

	}

	public void updateSaveNext(Contact questions) {
		// Saves the chosen option id and serial with the time, leaving the marked and skipped
		// flags untouched.
		ContentValues cv = new ContentValues();
		cv.put(OPTION_CHOOSE_ID, questions.getOptionChooseId());
		cv.put(OPTION_CHOOSE_SNO, questions.getOptionChooseSno());
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + questions.getQuesId(), null);

	}

	public void updateTimeTaken(Contact questions) {
		// Writes only the time spent on the Contact's question.
		ContentValues cv = new ContentValues();
		cv.put(QUESTION_TIME, questions.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=" + questions.getQuesId(), null);
	}

	public int getContactsCount(Contact questions) {
		// Counts all question rows of the Contact's test by selecting them and reading getCount().
		String countQuery = "SELECT  * FROM " + dbHelper.getTableName()
				+ " where test_id = " + questions.getTestId();

		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(countQuery,
				null);
		try {
			// The return value is computed before finally closes the cursor.
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public String getAttemptedPercentage(String quesId) {
		// Reads the stored attempt percentage of the question row as text, "" when the question
		// has no row.
		String query = "SELECT attempt_percentage FROM "
				+ dbHelper.getTableName() + " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String attempted = "";

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;

	}

	public String getCorrectPercentage(String quesId) {
		// Same lookup as getAttemptedPercentage for the correct percentage column.
		String query = "SELECT correct_percentage FROM "
				+ dbHelper.getTableName() + " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String attempted = "";

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;

	}

	public String getIncorrectPercentage(String quesId) {
		// Same lookup for the incorrect percentage column.
		String query = "SELECT incorrect_percentage FROM "
				+ dbHelper.getTableName() + " WHERE question_id = " + quesId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		String attempted = "";

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;

	}

	public Cursor getSubmitList(Contact questions) {
		// One row per distinct section id in the Contact's test; the cursor stays open for the
		// caller to close.
		return database.rawQuery("SELECT DISTINCT " + SECTION_ID + " FROM "
				+ dbHelper.getTableName() + " WHERE " + TEST_ID + " = "
				+ questions.getTestId(), null);
	}

	public Cursor getQuestionList(Contact questions) {
		// Returns every question row of one section; the filter is section id alone, so rows of
		// other tests sharing that id are included.
		return database.rawQuery("SELECT * FROM " + dbHelper.getTableName()
				+ " WHERE " + SECTION_ID + " = " + questions.getSectionId(),
				null);
	}

	public Cursor getBookmarkList() {
		// Returns every bookmark row through the database field, so open() must have run; the
		// caller closes the cursor.
		return database.rawQuery("SELECT * FROM " + dbHelper.getTableBookmark(),
				null);
	}

	public boolean isQuestionExist(String questionId) {

		// True when at least one bookmark row has this question id; it reads through the database
		// field, so open() must have run.
		String sql = "SELECT * FROM " + dbHelper.getTableBookmark()
				+ " WHERE question_id = ?";

		Cursor c = database.rawQuery(sql,
				new String[] { String.valueOf(questionId) });

		return (c.getCount() > 0);

	}

	public int getAttemptedCount(Contact questions) {
		// A question counts as attempted when its chosen option is non-blank after TRIM; NULL
		// values fail both this test and the not-attempted test, so they fall into neither count.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)!='' AND test_id = "
				+ questions.getTestId();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(countQuery,
				null);

		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public int getNotAttemptedCount(Contact questions) {
		// Example: chosen options " ", "", "x" and NULL give 2 here and 1 attempted, with the NULL
		// row in neither count.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)='' AND test_id = "
				+ questions.getTestId();

		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(countQuery,
				null);

		try {

			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public int getCorrectCount(Contact questions) {
		// Correct means the right option text equals the chosen option text exactly; SQLite's
		// default collation compares text case-sensitively, and rows where either side is NULL
		// never match.
		String countQuery = "SELECT rightOption FROM "
				+ dbHelper.getTableName()
				+ " WHERE rightOption = option_choose AND test_id = "
				+ questions.getTestId();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(countQuery,
				null);

		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}

	}

	public int getInCorrectCount(Contact questions) {
		// Incorrect means chosen non-blank and different from the right option, so correct plus
		// incorrect equals attempted whenever the right option is never NULL or blank.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE option_choose != rightOption "
				+ "AND TRIM(option_choose)!='' AND test_id = "
				+ questions.getTestId();

		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(countQuery,
				null);

		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}

	}

	public ArrayList<String> getQuestionTime(Contact question) {
		// One entry per question row of the test in cursor order, each kept as the stored string.
		ArrayList<String> quesTime = new ArrayList<String>();

		String query = "SELECT question_time FROM " + dbHelper.getTableName()
				+ " WHERE test_id = " + question.getTestId();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {

			if (cursor.moveToFirst()) {
				do {
					String qTime = cursor.getString(cursor
							.getColumnIndex(QUESTION_TIME));
					quesTime.add(qTime);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return quesTime;

	}

	public Cursor getQuesRecordList(String testId) {
		// Returns every question row of the test; the caller closes the cursor.
		return database.rawQuery("SELECT * FROM " + dbHelper.getTableName()
				+ " WHERE " + TEST_ID + " = " + testId, null);
	}

	public Cursor getSectionList(String testId) {
		// Distinct name and id pairs, so a section id stored under two different names appears
		// twice.
		return database.rawQuery("SELECT DISTINCT " + SECTION_NAME + ", "
				+ SECTION_ID + " FROM " + dbHelper.getTableName() + " WHERE "
				+ TEST_ID + " = " + testId, null);
	}

	public int getSectionTotalCount(Contact questions) {
		// Counts question rows in the Contact's section, across all tests sharing that section id.
		String countQuery = "SELECT  * FROM " + dbHelper.getTableName()
				+ " where section_id = " + questions.getSectionId();
		int c;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		c = cursor.getCount();
		return c;
	}

	public int getSectionTotalCorrectCount(Contact questions) {
		// Counts rows in the section whose chosen option equals the right option, by the same rule
		// as getCorrectCount.
		String countQuery = "SELECT rightOption FROM "
				+ dbHelper.getTableName() + " WHERE rightOption = option_choose"
				+ " AND section_id = " + questions.getSectionId();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, null);
		int c;

		c = cursor.getCount();
		return c;
	}

	public float getSectionTotalCorrectMarks(String sectionId) {
		// Sums questions_marks of correctly answered questions in the section; marks are stored as
		// text and parsed with Float.parseFloat, so a non-numeric value throws
		// NumberFormatException. Example: marks "2" and "1.5" give 3.5, and no matching rows give
		// 0.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName() + " WHERE rightOption = option_choose"
				+ " AND section_id = " + sectionId;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, null);
		float total = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String quesMarks = cursor.getString(0);
					total += Float.parseFloat(quesMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return total;
	}

	public int getSectionTotalInCorrectCount(Contact questions) {
		// Counts wrong answers in the section: chosen non-blank and different from the right
		// option.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE option_choose != rightOption"
				+ " AND TRIM(option_choose)!='' AND section_id = "
				+ questions.getSectionId();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, null);
		int c;

		c = cursor.getCount();
		return c;
	}

	public float getSectionTotalIncorrectMarks(String sectionId) {
		// Uses the same wrong-answer filter as getSectionTotalInCorrectCount, but sums the
		// negative marks instead of counting rows.
		String countQuery = "SELECT questions_negativemarks FROM "
				+ dbHelper.getTableName() + " WHERE option_choose != rightOption"
				+ " AND TRIM(option_choose)!='' AND section_id = " + sectionId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, null);
		float total = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Negative marks are stored with a minus sign; removing every "-" and trimming
					// makes each penalty positive, so "-0.25" and " -1" sum to 1.25.
					String quesMarks = cursor.getString(0).replace("-", "")
							.trim();

					total += Float.parseFloat(quesMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return total;
	}

	// Methods for level wise marks

	public float getLevelWiseTotalMarks(String level, String testId) {
		// Sums the marks of all questions of one level in one test; the level is bound as an
		// argument, the test id is spliced in, and no matching rows give 0.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = " + testId
				+ " AND level_name = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, new String[] { String.valueOf(level) });
		float total = 0;
		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String quesMarks = cursor.getString(cursor
							.getColumnIndex(QUES_MARKS));
					total += Float.parseFloat(quesMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return total;
	}

	public float getLevelWiseMyMarks(String level, String testId) {
		// Same sum restricted to questions answered correctly, giving the marks the student earned
		// at that level.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = " + testId
				+ " AND level_name = ?"
				+ " AND rightOption = option_choose";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, new String[] { String.valueOf(level) });
		float total = 0;
		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String quesMarks = cursor.getString(cursor
							.getColumnIndex(QUES_MARKS));
					total += Float.parseFloat(quesMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return total;
	}

	public float getLevelWiseNegativeMarks(String level, String testId) {
		// Wrong answers only: chosen option not empty and different from the right option; unlike
		// the section queries this checks the raw value without TRIM, so a chosen value made only
		// of spaces counts here.
		String countQuery = "SELECT questions_negativemarks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = " + testId
				+ " AND level_name = ?"
				+ " AND option_choose != ''" + " AND option_choose != rightOption";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, new String[] { String.valueOf(level) });
		float total = 0;
		try {

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String quesMarks = cursor.getString(cursor
							.getColumnIndex(QUES_NEGATIVE_MARKS)).replace("-",
							"").trim();
					// The minus signs are stripped as in getSectionTotalIncorrectMarks, so the
					// total is a positive penalty.
					total += Float.parseFloat(quesMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return total;
	}

	public int getSectionTotalNotAttempedCount(Contact questions) {
		// Counts section rows whose chosen option is blank after TRIM; NULL values are not
		// counted.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)='' AND section_id = "
				+ questions.getSectionId();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery(countQuery, null);
		int c;

		c = cursor.getCount();
		return c;
	}

	public Cursor getOptionChoose(String QuesId) {
		// Opens the database itself, then returns a cursor over every row of the question table;
		// the caller closes it.
		open();
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableName(), null);
		return cursor;
	}

	public String getOptionChoose2(String QuesId) {
		open();
		// Opens the database itself; returns the chosen option text of the first row with this
		// question id, or "" when there is none.
		Cursor cursor = database.rawQuery("SELECT option_choose FROM "
				+ dbHelper.getTableName() + " WHERE question_id = ?",
				new String[] { String.valueOf(QuesId) });

		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				return cursor.getString(0);
			}
		}
		return "";
	}

	// Get Result page data from Table

	public Cursor getOfflineSync(String test) {
		// Each result-page reader returns an open cursor of one result table filtered by test id;
		// open() must have run, and the caller closes the cursor.
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableOfflineSync() + " WHERE test_id = " + test,
				null);
	}

	public Cursor getMyMarks(String test) {
		// Distinct values only, so repeated sync rows with the same marks give a single row.
		return database.rawQuery("SELECT DISTINCT " + MY_MARKS + " FROM "
				+ dbHelper.getTableOfflineSync() + " WHERE test_id = " + test,
				null);
	}

	// Toppers table

	public Cursor getRanks(String test) {
		// Returns the topper rows stored by insertToppers for the test.
		return database.rawQuery("SELECT * FROM " + dbHelper.getTableToppers()
				+ " WHERE test_id = " + test, null);
	}

	public Cursor getSectionSummary(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionSummary() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getSectionPerformance(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionPerformance() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getSectionComparision(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionComparision() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getDifficulty(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableDifficulty() + " WHERE test_id = " + test,
				null);
	}

	public Cursor getDifficultyTopper(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableDifficultyToppers() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getNegativeMarking(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableNegativeMarking() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getNegativeMarkingTopper(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableNegativeMarkingToppers() + " WHERE test_id = "
				+ test, null);
	}

	public Cursor getScoringScheme(String test) {
		return database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableScoringScheme() + " WHERE test_id = " + test,
				null);
	}

	public List<Contact> getAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		// Queries every column in table order, which cursorToContact relies on, then converts each
		// row; an empty table gives an empty list.
		Cursor cursor = database.query(dbHelper.getTableName(), null, null,
				null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Contact contact = cursorToContact(cursor);
			contacts.add(contact);
			cursor.moveToNext();
		}
		cursor.close();
		return contacts;
	}

	/**
	 * Clear the table
	 */
	public void clearTable() {
		// A null where clause deletes every row of the question table.
		database.delete(dbHelper.getTableName(), null, null);
	}

	/**
	 * A contact is present at the current position of cursor.
	 * Extracting and returning it.
	 * @param cursor
	 * @return
	 */
	private Contact cursorToContact(Cursor cursor) {
		// Reads columns 0 to 11 by position: status, question id, test id, section id, right
		// option id and number, chosen option id and serial, time, marked, skipped, answer id.
		// This holds only if the question table's first twelve columns are in that order; marks,
		// level, section name and percentages are not set here.
		Contact contact = new Contact();

		contact.setStatus(cursor.getString(0));
		contact.setQuesId(cursor.getString(1));
		contact.setTestId(cursor.getString(2));
		contact.setSectionId(cursor.getString(3));
		contact.setRightOptionId(cursor.getString(4));
		contact.setRightOptionNo(cursor.getString(5));
		contact.setOptionChooseId(cursor.getString(6));
		contact.setOptionChooseSno(cursor.getString(7));
		contact.setQuestionTime(cursor.getString(8));
		contact.setMarked(cursor.getString(9));
		contact.setSkipped(cursor.getString(10));
		contact.setAnswerId(cursor.getString(11));

		return contact;
	}
}
