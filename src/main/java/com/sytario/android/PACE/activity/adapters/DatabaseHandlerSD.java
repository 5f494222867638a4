/*
 * Stores an offline test in SQLite: one questions table holds each question's marks, correct
 * option, the student's chosen option, time, and marked and skipped flags, and other result tables
 * hold rank, topper, section, difficulty, negative-marking and scoring-scheme data for each test.
 * Callers set sdcardPath, construct the handler, then call open() before any insert, update,
 * delete or Cursor-returning query, because those use the database field that open() fills. The
 * count and marks aggregates instead take a handle from the helper through getReadableDatabase.
 * Each insert tags its row with the student id, name and school id read from StudentInfo at that
 * moment, and callers must close each Cursor they receive.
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
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds state: the helper is created once per instance, and database stays null until open() runs.
 */
public class DatabaseHandlerSD {

	/**
	 * Read only in the constructor and passed to DatabaseHelperSD, so it must be set before a
	 * handler is created; changing it later does not move the database of a handler that already
	 * exists.
	 */
	public static String sdcardPath = ""; // contains path to sd card for file
											// write/read

	/* Column names of the questions table */
	final static String STATUS = "status";
	final static String QUES_ID = "question_id";
	final static String QUES_MARKS = "questions_marks";
	final static String QUES_NEGATIVE_MARKS = "questions_negativemarks";
	final static String DIFFICULTY_LEVEL = "difficulty_level";
	final static String RIGHT_OPTION_ID = "rightOption";
	final static String RIGHT_OPTION_NO = "rightOptionNo";
	final static String OPTION_CHOOSE_ID = "option_choose";
	final static String OPTION_CHOOSE_SNO = "option_sno";
	final static String QUESTION_TIME = "question_time";
	final static String LEVEL_NAME = "level_name";
	final static String ANSWER_ID = "answer_id";

	/**
	 * Log tag used by the constructor and insertQuestion.
	 */
	private final String TAG = "DatabaseHandler";
	/**
	 * Supplies every table name, the row-id column name and the database handles, so no query
	 * below hard-codes a table name.
	 */
	private DatabaseHelperSD dbHelper;
	/**
	 * Writable handle assigned by open(); inserts, updates, deletes and the Cursor-returning
	 * queries dereference it, so calling them before open() throws a NullPointerException.
	 */
	private SQLiteDatabase database;

	/**
	 * Creates only the helper; nothing is opened until open() or one of the
	 * getReadableDatabase-based queries runs.
	 */
	public DatabaseHandlerSD(Context context) {
		dbHelper = new DatabaseHelperSD(context, sdcardPath);
		Log.i(TAG, "Object created.");
	}

	/**
	 * getOptionChoose and getOptionChoose2 call this themselves before querying, so it can run
	 * more than once for one handler.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Closes through the helper while the database field keeps its old reference, so open() must
	 * run again before further writes.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Builds one questions-table row that combines the Contact's answer state, its three
	 * percentages and the current student's identity from StudentInfo. It is a plain insert with
	 * no check for an existing row, so calling it twice for the same question_id leaves two rows,
	 * and every later lookup by question_id sees both.
	 */
	public void insertQuestion(Contact question) {
		ContentValues cv = new ContentValues();
		question.getQuesId();
		cv.put("status", question.getStatus());
		cv.put("question_id", question.getQuesId());
		cv.put("questions_marks", question.getQuesMarks());
		cv.put("questions_negativemarks", question.getQuesNegativeMarks());
		cv.put("test_id", question.getTestId());
		cv.put("difficulty_level", question.getDifficultyLevel());
		cv.put("section_id", question.getSectionId());
		cv.put("section_name", question.getSectionName());
		cv.put("rightOption", question.getRightOptionId());
		cv.put("rightOptionNo", question.getRightOptionNo());
		cv.put("option_choose", question.getOptionChooseId());
		cv.put("option_sno", question.getOptionChooseSno());
		cv.put("question_time", question.getQuestionTime());
		cv.put("level_name", question.getLevelName());
		cv.put("marked", question.getMarked());
		cv.put("skipped", question.getSkipped());
		cv.put("answer_id", question.getAnswerId());
		cv.put("stu_id", StudentInfo.getUSER_ID());
		/* loginId */
		cv.put("stu_name", StudentInfo.getSTUDENT_USER_NAME());
		cv.put("stu_school_id", StudentInfo.getSTU_SCHOOL_ID());
		// These three percentage columns are named by private constants declared further down, and
		// updateQuestion later rewrites just these three.
		cv.put(KEY_ATTEMPT_PERCENTAGE, question.getAttemptPercentage());
		cv.put(KEY_CORRECT_PERCENTAGE, question.getCorrectPercentage());
		cv.put(KEY_INCORRECT_PERCENTAGE, question.getIncorrectPercentage());

		System.out
				.println("  " + question.getStatus() + "  "
						+ question.getQuesId() + "  " + question.getTestId()
						+ "  " + question.getSectionId() + "  "
						+ question.getRightOptionId() + "  "
						+ question.getRightOptionNo() + "  "
						+ question.getOptionChooseId() + "  "
						+ question.getOptionChooseSno() + "  "
						+ question.getQuestionTime() + "  "
						+ question.getMarked() + "  " + question.getSkipped()
						+ "  " + question.getAnswerId() + "  ");

		database.insert(dbHelper.getTableName(), null, cv);

		Log.i(TAG, "Questions added successfully.");
	}

	/**
	 * Rewrites only the attempt, correct and incorrect percentages, on every row whose question_id
	 * equals the Contact's, so duplicate rows for one question are all updated together.
	 */
	public void updateQuestion(Contact question) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_ATTEMPT_PERCENTAGE, question.getAttemptPercentage());
		cv.put(KEY_CORRECT_PERCENTAGE, question.getCorrectPercentage());
		cv.put(KEY_INCORRECT_PERCENTAGE, question.getIncorrectPercentage());
		database.update(dbHelper.getTableName(), cv, "question_id = ?",
				new String[] { String.valueOf(question.getQuesId()) });
	}

	/**
	 * Column names shared by the offline result tables: GIVEN_TEST_ID and TEST_ID tie each result
	 * row to a test, and the three LOGIN_STU_ columns tag the student who owns it.
	 */
	final static String GIVEN_TEST_ID = "given_test_id";
	final static String TEST_ID = "test_id";
	final static String MAX_MARKS = "max_marks";
	final static String MY_MARKS = "my_marks";
	final static String TOT_STUDENTS = "tot_students";
	final static String OVERALL_RANK = "overall_rank";
	final static String OVERALL_PERCENTILE = "overall_percentile";
	/* Add loginId */
	final static String LOGIN_STU_ID = "stu_id";
	final static String LOGIN_STU_NAME = "stu_name";
	final static String LOGIN_STU_SCHOOL_ID = "stu_school_id";

	final static String SUBMITTED_ON = "submitted_On";

	/**
	 * Stores the rank-comparison row for a test. my_marks, tot_students and submitted_On are added
	 * only when non-null and non-empty, so an empty value leaves that column at its SQL default
	 * rather than storing ''. For example, a getMyMarks() of "" puts no my_marks key into cv.
	 */
	public void insertOfflineSync(OfflineResultPOJO offline) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, offline.getGivenTestId());
		cv.put(TEST_ID, offline.getTestId());
		cv.put(MAX_MARKS, offline.getMaxMarks());
		if (offline.getMyMarks() != null && !offline.getMyMarks().equals("")) {
			cv.put(MY_MARKS, offline.getMyMarks());
		}
		if (offline.getTotStudents() != null
				&& !offline.getTotStudents().equals("")) {
			cv.put(TOT_STUDENTS, offline.getTotStudents());
		}
		cv.put(OVERALL_RANK, offline.getOverallRank());
		cv.put(OVERALL_PERCENTILE, offline.getOverallPercentile());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());
		if (offline.getSubmittedOn() != null
				&& !offline.getSubmittedOn().equals("")) {
			cv.put(SUBMITTED_ON, offline.getSubmittedOn());
		}

		database.insert(dbHelper.getTableOfflineSync(), null, cv);
	}

	/**
	 * TOPPER_NAME also names the student column of the section comparison table written by
	 * insertOfflineSectionsComparision.
	 */
	final static String TOPPER_NAME = "TopperName";
	final static String TOPPER_SCORE = "TopperScore";

	/**
	 * One row per topper, holding a name and a score for the test; getRanks reads them back with
	 * SELECT * by test_id.
	 */
	public void insertToppers(OfflineResultPOJO toppers) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, toppers.getGivenTestId());
		cv.put(TEST_ID, toppers.getTestId());
		cv.put(TOPPER_NAME, toppers.getTopperName());
		cv.put(TOPPER_SCORE, toppers.getTopperScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableToppers(), null, cv);
	}

	/**
	 * Columns of the marks distribution table: a band label and the number of students in that
	 * band.
	 */
	final static String RANGE_TEXT = "marksRangeText";
	final static String RANGE_STUDENT = "rangeNoStudent";

	/**
	 * Inserts one marks band per call, so a distribution of five bands takes five calls.
	 */
	public void insertMarksDistribution(OfflineResultPOJO toppers) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, toppers.getGivenTestId());
		cv.put(TEST_ID, toppers.getTestId());
		cv.put(RANGE_TEXT, toppers.getRangeText());
		cv.put(RANGE_STUDENT, toppers.getRangeNoStudent());
		/* login Id */
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableMarksDistribution(), null, cv);
	}

	/**
	 * Section and percentage columns. KEY_ATTEMPT_PERCENTAGE, KEY_CORRECT_PERCENTAGE and
	 * KEY_INCORRECT_PERCENTAGE belong to the questions table and are used by insertQuestion,
	 * updateQuestion and the three percentage getters.
	 */
	final static String SECTION_NAME = "section_name";
	final static String SECTION_ID = "section_id";
	final static String SKIPPED = "skipped";
	final static String MARKED = "marked";
	final static String CORRECT_PERCENT = "correct_percent";
	final static String INCORRECT_PERCENT = "incorrect_percent";
	private static final String KEY_ATTEMPT_PERCENTAGE = "attempt_percentage";
	private static final String KEY_CORRECT_PERCENTAGE = "correct_percentage";

	private static final String KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";
	final static String NOT_ATTEMPTED_PERCENT = "not_attempted_percent";
	final static String ACCURACY = "accuracy";

	/**
	 * Section summary row: accuracy plus the correct, incorrect and not-attempted percents for one
	 * section, read back by getSectionSummary.
	 */
	public void insertOfflineSectionSumary(OfflineSectionsPOJO section) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, section.getGivenTestId());
		cv.put(TEST_ID, section.getTestId());
		cv.put(SECTION_NAME, section.getSectionName());
		cv.put(SECTION_ID, section.getSectionId());
		cv.put(ACCURACY, section.getAccuracy());
		cv.put(CORRECT_PERCENT, section.getCorrectPercent());
		cv.put(INCORRECT_PERCENT, section.getIncorrectPercent());
		cv.put(NOT_ATTEMPTED_PERCENT, section.getNotAttemptedPercent());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionSummary(), null, cv);

	}

	/**
	 * Marks columns of the section performance table; MY_MARKS is shared with the rank-comparison
	 * table.
	 */
	final static String AVERAGE_MARKS = "avg_marks";
	final static String TOTAL_MARKS = "total_marks";
	final static String TOPPERS_MARKS = "toppers_marks";

	/**
	 * Per-section row that compares the student's marks with the section's total, average and
	 * topper marks.
	 */
	public void insertOfflineSectionPerformance(OfflineSectionsPOJO section) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, section.getGivenTestId());
		cv.put(TEST_ID, section.getTestId());
		// The section name is stored trimmed, so any lookup on section_name, including the WHERE
		// clause of updateOfflineSectionPerformance, must use the trimmed form to match.
		cv.put(SECTION_NAME, section.getSectionName().trim());
		cv.put(MY_MARKS, section.getMyMarks());
		cv.put(TOTAL_MARKS, section.getTotalMarks());
		cv.put(AVERAGE_MARKS, section.getAverageMarkst());
		cv.put(TOPPERS_MARKS, section.getToppersMarks());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionPerformance(), null, cv);
	}

	/**
	 * Rewrites every column, including the test ids and the student identity, on the rows matched
	 * by test_id and section_name. If no row matches, nothing is written and no row is added.
	 */
	public void updateOfflineSectionPerformance(OfflineSectionsPOJO section) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, section.getGivenTestId());
		cv.put(TEST_ID, section.getTestId());
		cv.put(SECTION_NAME, section.getSectionName());
		cv.put(MY_MARKS, section.getMyMarks());
		cv.put(TOTAL_MARKS, section.getTotalMarks());
		cv.put(AVERAGE_MARKS, section.getAverageMarkst());
		cv.put(TOPPERS_MARKS, section.getToppersMarks());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		// String.valueOf turns a null section name into the text "null", which matches only a
		// stored "null".
		database.update(dbHelper.getTableSectionPerformance(), cv,
				"test_id = ? AND section_name = ?",
				new String[] { String.valueOf(section.getTestId()),
						String.valueOf(section.getSectionName()) });
	}

	/**
	 * Score columns for up to five sections in one comparison row; the table has no column for a
	 * sixth section.
	 */
	final static String SECTION_1 = "Section1";
	final static String SECTION_2 = "Section2";
	final static String SECTION_3 = "Section3";
	final static String SECTION_4 = "Section4";
	final static String SECTION_5 = "Section5";

	/**
	 * One row per compared student, holding the name and one score for each section column; read
	 * back by getSectionComparision.
	 */
	public void insertOfflineSectionsComparision(OfflineSectionsPOJO section) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, section.getGivenTestId());
		cv.put(TEST_ID, section.getTestId());
		cv.put(TOPPER_NAME, section.getToppersName());
		cv.put(SECTION_1, section.getSection1());
		cv.put(SECTION_2, section.getSection2());
		cv.put(SECTION_3, section.getSection3());
		cv.put(SECTION_4, section.getSection4());
		cv.put(SECTION_5, section.getSection5());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableSectionComparision(), null, cv);
	}

	/**
	 * Difficulty columns: for each of easy, medium and hard, the student's marks, the average
	 * marks, the total marks and the topper's marks.
	 */
	final static String MYMARKSEASY = "mymarksEasy";
	final static String MYMARKSMEDIUM = "mymarksMedium";
	final static String MYMARKSHARD = "mymarksHard";
	final static String AVGMARKSEASY = "avgmarksEasy";
	final static String AVGMARKSMEDIUM = "avgmarksMedium";
	final static String AVGMARKSHARD = "avgmarksHard";
	final static String TOTALMARKSEASY = "totalmarksEasy";
	final static String TOTALMARKSMEDIUM = "totalmarksMedium";
	final static String TOTALMARKSHARD = "totalmarksHard";
	final static String TOPPERSMARKSEASY = "toppersmarksEasy";
	final static String TOPPERSMARKSMEDIUM = "toppersmarksMedium";
	final static String TOPPERSMARKSHARD = "toppersmarksHard";

	/**
	 * Inserts the twelve difficulty figures for a test together with the student identity.
	 */
	public void insertOfflineDifficulty(OfflineDifficultyPOJO difficulty) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, difficulty.getGivenTestId());
		cv.put(TEST_ID, difficulty.getTestId());
		cv.put(MYMARKSEASY, difficulty.getMyMarksEasy());
		cv.put(MYMARKSMEDIUM, difficulty.getMyMarksMedium());
		cv.put(MYMARKSHARD, difficulty.getMyMarksHard());
		cv.put(AVGMARKSEASY, difficulty.getAvgMarksEasy());
		cv.put(AVGMARKSMEDIUM, difficulty.getAvgMarksMedium());
		cv.put(AVGMARKSHARD, difficulty.getAvgMarksHard());
		cv.put(TOTALMARKSEASY, difficulty.getTotalMarksEasy());
		cv.put(TOTALMARKSMEDIUM, difficulty.getTotalMarksMedium());
		cv.put(TOTALMARKSHARD, difficulty.getTotalMarksHard());
		cv.put(TOPPERSMARKSEASY, difficulty.getToppersMarksEasy());
		cv.put(TOPPERSMARKSMEDIUM, difficulty.getToppersMarksMedium());
		cv.put(TOPPERSMARKSHARD, difficulty.getToppersMarksHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableDifficulty(), null, cv);
	}

	/**
	 * Writes the same column set as the insert to every row with this test_id; given_test_id is
	 * overwritten rather than used to match. If the test has no row yet, nothing is stored.
	 */
	public void updateOfflineDifficulty(OfflineDifficultyPOJO difficulty) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, difficulty.getGivenTestId());
		cv.put(TEST_ID, difficulty.getTestId());
		cv.put(MYMARKSEASY, difficulty.getMyMarksEasy());
		cv.put(MYMARKSMEDIUM, difficulty.getMyMarksMedium());
		cv.put(MYMARKSHARD, difficulty.getMyMarksHard());
		cv.put(AVGMARKSEASY, difficulty.getAvgMarksEasy());
		cv.put(AVGMARKSMEDIUM, difficulty.getAvgMarksMedium());
		cv.put(AVGMARKSHARD, difficulty.getAvgMarksHard());
		cv.put(TOTALMARKSEASY, difficulty.getTotalMarksEasy());
		cv.put(TOTALMARKSMEDIUM, difficulty.getTotalMarksMedium());
		cv.put(TOTALMARKSHARD, difficulty.getTotalMarksHard());
		cv.put(TOPPERSMARKSEASY, difficulty.getToppersMarksEasy());
		cv.put(TOPPERSMARKSMEDIUM, difficulty.getToppersMarksMedium());
		cv.put(TOPPERSMARKSHARD, difficulty.getToppersMarksHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());
		database.update(dbHelper.getTableDifficulty(), cv, "test_id = ?",
				new String[] { String.valueOf(difficulty.getTestId()) });
	}

	final static String USER_NAME = "userName";
	final static String EASY_SCORE = "easyScore";
	final static String MEDIUM_SCORE = "mediumScore";
	final static String HARD_SCORE = "hardScore";

	/**
	 * One row per topper, holding that topper's easy, medium and hard scores for the test.
	 */
	public void insertOfflineDifficultyToppers(OfflineDifficultyPOJO toppers) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, toppers.getGivenTestId());
		cv.put(TEST_ID, toppers.getTestId());
		cv.put(USER_NAME, toppers.getUserName());
		cv.put(EASY_SCORE, toppers.getEasyScore());
		cv.put(MEDIUM_SCORE, toppers.getMediumScore());
		cv.put(HARD_SCORE, toppers.getHardScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableDifficultyToppers(), null, cv);
	}

	final static String NEGATIVE_MYMARKS_EASY = "negativeEasy";
	final static String NEGATIVE_MYMARKS_MEDIUM = "negativeMedium";
	final static String NEGATIVE_MYMARKS_HARD = "negativeHard";

	/**
	 * Stores the student's negative marks for each difficulty in a test; getNegativeMarking reads
	 * them back.
	 */
	public void insertNegativeMarking(NegativeMarkingPOJO marking) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, marking.getGivenTestId());
		cv.put(TEST_ID, marking.getTestId());
		cv.put(NEGATIVE_MYMARKS_EASY, marking.getnegativeEasy());
		cv.put(NEGATIVE_MYMARKS_MEDIUM, marking.getNegativeMedium());
		cv.put(NEGATIVE_MYMARKS_HARD, marking.getnegativeHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableNegativeMarking(), null, cv);
	}

	/**
	 * Matches on test_id alone, so if several rows share that test id, all of them receive these
	 * values.
	 */
	public void updateNegativeMarking(NegativeMarkingPOJO marking) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, marking.getGivenTestId());
		cv.put(TEST_ID, marking.getTestId());
		cv.put(NEGATIVE_MYMARKS_EASY, marking.getnegativeEasy());
		cv.put(NEGATIVE_MYMARKS_MEDIUM, marking.getNegativeMedium());
		cv.put(NEGATIVE_MYMARKS_HARD, marking.getnegativeHard());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.update(dbHelper.getTableNegativeMarking(), cv,
				"test_id = ?",
				new String[] { String.valueOf(marking.getTestId()) });
	}

	final static String NEGATIVE_TOPPER_NAME = "nTopperName";
	final static String NEGATIVE_TOPPER_Easy = "nTopperEasy";
	final static String NEGATIVE_TOPPER_Medium = "nTopperMedium";
	final static String NEGATIVE_TOPPER_Hard = "nTopperHard";

	/**
	 * Topper rows for the negative-marking comparison. The n-prefixed columns keep them distinct
	 * from the difficulty topper columns.
	 */
	public void insertNegativeMarkingTopper(NegativeMarkingPOJO marking) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, marking.getGivenTestId());
		cv.put(TEST_ID, marking.getTestId());
		cv.put(NEGATIVE_TOPPER_NAME, marking.getTopperName());
		cv.put(NEGATIVE_TOPPER_Easy, marking.getnEasyScore());
		cv.put(NEGATIVE_TOPPER_Medium, marking.getnMediumScore());
		cv.put(NEGATIVE_TOPPER_Hard, marking.getnHardScore());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableNegativeMarkingToppers(), null, cv);
	}

	final static String SCORING_SCHEME = "scoring_scheme";

	/**
	 * Stores the scoring-scheme text of a test; getScoringScheme returns it.
	 */
	public void insertScoringScheme(NegativeMarkingPOJO scheme) {
		ContentValues cv = new ContentValues();

		cv.put(GIVEN_TEST_ID, scheme.getGivenTestId());
		cv.put(TEST_ID, scheme.getTestId());
		cv.put(SCORING_SCHEME, scheme.getScoringScheme());
		cv.put(LOGIN_STU_ID, StudentInfo.getUSER_ID());
		cv.put(LOGIN_STU_NAME, StudentInfo.getSTUDENT_USER_NAME());
		cv.put(LOGIN_STU_SCHOOL_ID, StudentInfo.getSTU_SCHOOL_ID());

		database.insert(dbHelper.getTableScoringScheme(), null, cv);
	}

	// Deleting single contact
	public void deleteContact(String id) {
		// Matches the helper's row-id column, not question_id, so id must be a value of that
		// column.
		database.delete(dbHelper.getTableName(), dbHelper.getRowIdName() + "=?",
				new String[] { String.valueOf(id) });
	}

	// Updating single contact by row ID
	public void updateContact(String id) {
		ContentValues cv = new ContentValues();
		cv.put("question_id", "sample.example");
		/* Any number */
		cv.put("test_id", "123456");
		database.update(dbHelper.getTableName(), cv,
				dbHelper.getRowIdName() + "=?",
				new String[] { String.valueOf(id) });

	}

	/*
	 * Update the status if question is marked and update the time.
	 */
	public void updateMarked(Contact question) {
		// Matches the helper's row-id column against the question id, so the row is reached only
		// if that column holds question ids. Only marked and question_time change.
		ContentValues cv = new ContentValues();

		cv.put("marked", question.getMarked());
		cv.put("question_time", question.getQuestionTime());
		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=?", new String[] { String.valueOf(question.getQuesId()) });

	}

	/*
	 * Reset Button. Update only the relevant fields. Leaving the other fields
	 * intact
	 */
	public void updateReset(Contact question) {
		ContentValues cv = new ContentValues();

		cv.put("marked", question.getMarked());
		/* Select option answers fields */
		cv.put("option_choose", question.getOptionChooseId());
		cv.put("option_sno", question.getOptionChooseSno());
		/* Marked and skipped */
		cv.put("marked", question.getMarked());
		cv.put("skipped", question.getSkipped());
		cv.put("answer_id", question.getAnswerId());
		cv.put("question_time", question.getQuestionTime());

		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=?", new String[] { String.valueOf(question.getQuesId()) });
	}

	// update skipped
	public void updateSkipped(Contact question) {
		// Only skipped and question_time change; the chosen option stays as stored, so an earlier
		// answer still counts as attempted.
		ContentValues cv = new ContentValues();

		/* skipp */
		cv.put("skipped", question.getSkipped());
		cv.put("question_time", question.getQuestionTime());

		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=?", new String[] { String.valueOf(question.getQuesId()) });
	}

	/*
	 * Save and next. Update the relevant information.
	 */
	public void updateSaveNext(Contact question) {
		ContentValues cv = new ContentValues();

		// The aggregate counts below read option_choose, so this write is what moves a question
		// from not attempted to attempted.
		cv.put("option_choose", question.getOptionChooseId());
		cv.put("option_sno", question.getOptionChooseSno());
		cv.put("question_time", question.getQuestionTime());

		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=?", new String[] { String.valueOf(question.getQuesId()) });
	}

	/* Update the time taken */
	public void updateTimeTaken(Contact question) {
		ContentValues cv = new ContentValues();
		// Saves only the elapsed time and leaves the answer and flags alone.
		cv.put("question_time", question.getQuestionTime());

		database.update(dbHelper.getTableName(), cv, dbHelper.getRowIdName()
				+ "=?", new String[] { String.valueOf(question.getQuesId()) });
	}

	/**
	 * Counts the rows of a test by loading them all and reading the Cursor's size. The handle
	 * comes from getReadableDatabase, so this method does not touch the database field.
	 */
	public int getContactsCount(Contact question) {

		String countQuery = "SELECT  * FROM " + dbHelper.getTableName()
				+ " where test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		// The finally block closes the Cursor even if getCount throws.
		try {
			int count = cursor.getCount();
			return count;
		} finally {
			cursor.close();
		}
	}

	/* Get the corresponding attempted percentage for selected question ID */
	public String getAttemptedPercentage(String selected_ques) {

		// Reads attempt_percentage for a question id. The loop walks every matching row and keeps
		// the last value: rows "40" then "55" give "55", and with no match the loop never runs and
		// "" is returned.
		String countQuery = "SELECT " + KEY_ATTEMPT_PERCENTAGE + " FROM "
				+ dbHelper.getTableName() + " WHERE question_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String attempted = "";
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(selected_ques) });

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;

	}

	/* Get the corresponding correct percentage for selected question ID */
	public String getCorrectPercentage(String selected_ques) {

		// Same walk as getAttemptedPercentage, over correct_percentage: the last matching row
		// wins, and "" is returned when nothing matches.
		String countQuery = "SELECT " + KEY_CORRECT_PERCENTAGE + " FROM "
				+ dbHelper.getTableName() + " WHERE question_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String attempted = "";
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(selected_ques) });

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;
	}

	/* Get the corresponding incorrect percentage for selected question ID */
	public String getIncorrectPercentage(String selected_ques) {

		// Same walk over incorrect_percentage: the last matching row wins, and "" is returned when
		// nothing matches.
		String countQuery = "SELECT " + KEY_INCORRECT_PERCENTAGE + " FROM "
				+ dbHelper.getTableName() + " WHERE question_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String attempted = "";
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(selected_ques) });

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					attempted = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return attempted;
	}

	/* Get the distinct section ids of a test */

	public Cursor getSubmitList(Contact question) {

		// Returns one row per section_id present in the test. It uses the database field, so
		// open() must have run, and the caller must close the Cursor.
		String countQuery = "SELECT DISTINCT section_id FROM "
				+ dbHelper.getTableName() + " WHERE test_id = ?";
		Cursor mCursor = database.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		return mCursor;
	}

	/*
	 * Gets all question rows of the given section
	 */
	public Cursor getQuestionList(Contact question) {

		// Filters by section only, not by test, so rows from any test that uses the same section
		// id are included.
		String query = "SELECT * FROM " + dbHelper.getTableName()
				+ " WHERE section_id = ?";
		Cursor mCursor = database.rawQuery(query,
				new String[] { String.valueOf(question.getSectionId()) });
		return mCursor;
	}

	/* Get Count of records where option is attempt */
	public int getAttemptedCount(Contact question) {
		// Counts rows whose option_choose is non-blank after trimming. For a NULL option_choose,
		// TRIM compares as NULL, so such rows are counted neither here nor in
		// getNotAttemptedCount.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)!='' AND test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		try {

			int count = cursor.getCount();

			return count;
		} finally {
			cursor.close();
		}

	}

	/* Get the Count of records where options is not attempt */
	public int getNotAttemptedCount(Contact question) {

		// Counterpart of getAttemptedCount: blank and whitespace-only choices are counted, NULL
		// ones are not. For ten rows with seven non-blank and three blank choices, the two methods
		// return 7 and 3.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)='' AND test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		try {
			int count = cursor.getCount();
			return count;
		} finally {
			cursor.close();
		}

	}

	/* Get the Count of correctly answered records of a test */
	public int getCorrectCount(Contact question) {
		// A question counts as correct when option_choose equals rightOption exactly; no trimming
		// is applied here.
		String countQuery = "SELECT rightOption FROM "
				+ dbHelper.getTableName()
				+ " WHERE rightOption = option_choose AND test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		try {
			int count = cursor.getCount();
			return count;
		} finally {
			cursor.close();
		}
	}

	/* Get the Count of incorrectly answered records of a test */
	public int getInCorrectCount(Contact question) {
		// Blank choices are excluded, so a question that was not answered is not counted as
		// incorrect.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE option_choose != rightOption AND TRIM(option_choose)!='' AND test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getTestId()) });
		try {
			int count = cursor.getCount();
			return count;
		} finally {
			cursor.close();
		}

	}

	/*
	 * Gets the time taken for every question of a test
	 */

	public ArrayList<String> getQuestionTime(Contact test_id) {
		ArrayList<String> quesTime = new ArrayList<String>();
		// Collects question_time for each row of the test in Cursor order, and returns an empty
		// list when the test has no rows.
		String query = "SELECT question_time FROM " + dbHelper.getTableName()
				+ " WHERE test_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String qTime;
		Cursor cursor = db.rawQuery(query,
				new String[] { String.valueOf(test_id.getTestId()) });
		try {
			if (cursor.moveToFirst()) {
				do {
					qTime = cursor.getString(cursor
							.getColumnIndex("question_time"));
					quesTime.add(qTime);
				} while (cursor.moveToNext());

			}
		} finally {
			cursor.close();
		}

		return quesTime;
	}

	/*
	 * Gets the entire record list of a test
	 */

	public Cursor getQuesRecordList(String test_id) {
		// All question rows of one test; the caller closes the Cursor.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableName() + " WHERE test_id = ?",
				new String[] { String.valueOf(test_id) });
		return mCursor;
	}

	/* Get Unique section list for filtering question */

	public Cursor getSectionList(String test_id) {
		// Removes duplicates on the name and id pair, so one id stored under two spellings of its
		// name appears twice.
		Cursor mCursor = database.rawQuery("SELECT DISTINCT section_name, "
				+ SECTION_ID + " FROM " + dbHelper.getTableName()
				+ " WHERE test_id = ?", new String[] { String.valueOf(test_id) });
		return mCursor;
	}

	/* Get the total number of questions in a section */

	public int getSectionTotalCount(Contact question) {

		// Counts the question rows in a section and, like getQuestionList, does not filter by
		// test.
		String countQuery = "SELECT  * FROM " + dbHelper.getTableName()
				+ " where section_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getSectionId()) });

		int count = cursor.getCount();

		return count;

	}

	/*
	 * Get correct answer count for a section_id
	 */

	public int getSectionTotalCorrectCount(Contact question) {

		// Correct answers in a section, using the same equality rule as getCorrectCount.
		String countQuery = "SELECT rightOption FROM "
				+ dbHelper.getTableName()
				+ " WHERE rightOption = option_choose AND section_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getSectionId()) });
		int count = cursor.getCount();

		return count;
	}

	/*
	 * Gets the cumulative marks of correctly answered questions for every
	 * section
	 */

	public float getSectionTotalCorrectMarks(String questionSectionId) {

		// Sums questions_marks over the correctly answered rows of a section. Each value is read
		// as text and parsed, so marks "4", "4" and "2" give 10.0f. A value Float.parseFloat
		// cannot read throws NumberFormatException out of the method after finally closes the
		// Cursor.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName()
				+ " WHERE rightOption = option_choose AND section_id = ?";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(questionSectionId) });

		float correctMarks = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					String qMarks = cursor.getString(0);
					correctMarks = correctMarks + Float.parseFloat(qMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return correctMarks;
	}

	/*
	 * Get incorrect answer count for a section_id
	 */

	public int getSectionTotalInCorrectCount(Contact question) {

		// Incorrect answers in a section, with blank choices excluded as in getInCorrectCount.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE option_choose != rightOption AND TRIM(option_choose)!='' AND section_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getSectionId()) });
		int count = cursor.getCount();

		return count;
	}

	/*
	 * Gets the cumulative marks of In correctly answered questions for every
	 * section
	 */

	public float getSectionTotalIncorrectMarks(String questionSectionId) {

		// Sums the negative marks of wrongly answered rows in a section and returns them as a
		// positive total.
		String countQuery = "SELECT questions_negativemarks FROM "
				+ dbHelper.getTableName()
				+ " WHERE option_choose != rightOption AND TRIM(option_choose)!='' AND section_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(questionSectionId) });

		float incorrentMarks = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					// Removing every '-' before parsing makes "-1" and "1" add the same amount, so
					// "-0.25" and "-1" sum to 1.25f.
					String qMarks = cursor.getString(0)
							.replace("-", "").trim();
					incorrentMarks = incorrentMarks + Float.parseFloat(qMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return incorrentMarks;

	}

	/*
	 * Get the cumulative marks of Difficulty Level questions (Easy, Medium,
	 * Hard)
	 */
	public float getLevelWiseTotalMarks(String levelName, String testId) {

		// Sums the full marks of every question at one level of a test, answered or not, which
		// gives that level's maximum. Three Easy questions of 2 marks give 6.0f.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = ?"
				+ " AND level_name = ?";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] {
				String.valueOf(testId), String.valueOf(levelName) });

		float levelTotalMarks = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					String qMarks = cursor.getString(cursor
							.getColumnIndex("questions_marks"));
					levelTotalMarks = levelTotalMarks + Float.parseFloat(qMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return levelTotalMarks;
	}

	public float getLevelWiseMyMarks(String levelName, String testId) {

		// Same sum as getLevelWiseTotalMarks, limited to rows where option_choose equals
		// rightOption, which gives the marks earned at that level.
		String countQuery = "SELECT questions_marks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = ?"
				+ " AND level_name = ?"
				+ " AND rightOption = option_choose";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] {
				String.valueOf(testId), String.valueOf(levelName) });

		float levelTotalMarks = 0;
		if (levelName.equals("Medium"))
			System.err.println("****************************Count for Medium:"
					+ cursor.getCount());
		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					String qMarks = cursor.getString(cursor
							.getColumnIndex("questions_marks"));
					levelTotalMarks = levelTotalMarks + Float.parseFloat(qMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return levelTotalMarks;
	}

	public float getLevelWiseNegativeMarks(String levelName, String testId) {

		// Sums the negative marks at one level for rows whose choice is non-empty and differs from
		// rightOption, with signs stripped as in getSectionTotalIncorrectMarks. The level name
		// must match exactly, so "Medium" and "medium" count as different levels.
		String countQuery = "SELECT questions_negativemarks FROM "
				+ dbHelper.getTableName() + " WHERE test_id = ?"
				+ " AND level_name = ? "
				+ "AND option_choose != '' AND option_choose != rightOption";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] {
				String.valueOf(testId), String.valueOf(levelName) });

		float levelTotalMarks = 0;

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {

					String qMarks = cursor.getString(
							cursor.getColumnIndex("questions_negativemarks"))
							.replace("-", "").trim();
					levelTotalMarks = levelTotalMarks + Float.parseFloat(qMarks);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}

		return levelTotalMarks;
	}

	// get count of not attempted question for specific section id
	/*
	 * Get not attempted answer count for a section_id
	 */

	public int getSectionTotalNotAttempedCount(Contact question) {

		// Not-attempted count for a section; NULL choices are left out, as in
		// getNotAttemptedCount.
		String countQuery = "SELECT option_choose FROM "
				+ dbHelper.getTableName()
				+ " WHERE TRIM(option_choose)='' AND section_id = ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(question.getSectionId()) });
		int count = cursor.getCount();

		return count;

	}

	// get result with all data
	public Cursor getOptionChoose(String QuesId) {

		// Opens the database itself, then returns every row of the questions table; the caller
		// closes the Cursor.
		open();
		Cursor cur = database.rawQuery(
				"SELECT * FROM " + dbHelper.getTableName(), null);

		return cur;
	}

	public String getOptionChoose2(String QuesId) {
		open();
		// Returns option_choose from the first row that matches the question id, or "" when none
		// matches. The while loop returns on its first pass, so it behaves as an if.
		Cursor cur = database.rawQuery("SELECT option_choose FROM "
				+ dbHelper.getTableName() + " WHERE question_id = ?",
				new String[] { String.valueOf(QuesId) });
		if (cur != null) {
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {
				return cur.getString(0);
			}
		}

		return "";
	}

	/* Rank Comparision Fetch from database */

	public Cursor getOfflineSync(String test) {

		// Rank comparison rows of a test, as stored by insertOfflineSync; the caller closes the
		// Cursor.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableOfflineSync() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getMyMarks(String test) {

		// DISTINCT collapses repeated rows with the same marks for a test into one.
		Cursor mCursor = database.rawQuery("SELECT DISTINCT my_marks FROM "
				+ dbHelper.getTableOfflineSync() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getRanks(String test) {

		// Topper rows of a test, as stored by insertToppers.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableToppers() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	/* Section Wise Comparision Fetch from database */
	public Cursor getSectionSummary(String test) {

		// Section summary rows of a test, as stored by insertOfflineSectionSumary.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionSummary() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getSectionPerformance(String test) {

		// Section performance rows of a test, holding section names in the trimmed form they were
		// stored in.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionPerformance() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getSectionComparision(String test) {

		// Section comparison rows of a test, one per compared student.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableSectionComparision() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	/* Difficulty wise Comparision Fetch from database */
	public Cursor getDifficulty(String test) {

		// Difficulty rows of a test, as written by insertOfflineDifficulty and
		// updateOfflineDifficulty.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableDifficulty() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getDifficultyTopper(String test) {

		// Difficulty topper rows of a test.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableDifficultyToppers() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	/* Negative Marking wise Comparision Fetch from database */
	public Cursor getNegativeMarking(String test) {

		// Negative-marking rows of a test, as written by insertNegativeMarking and
		// updateNegativeMarking.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableNegativeMarking() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	public Cursor getNegativeMarkingTopper(String test) {

		// Negative-marking topper rows of a test.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableNegativeMarkingToppers() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	/* Scoring scheme Fetch from database */
	public Cursor getScoringScheme(String test) {

		// Scoring-scheme rows of a test.
		Cursor mCursor = database.rawQuery("SELECT * FROM "
				+ dbHelper.getTableScoringScheme() + " WHERE test_id = ?",
				new String[] { String.valueOf(test) });
		return mCursor;
	}

	/* Fetch Data from Database */
	public List<Contact> getAllContacts() {
		// Loads every questions-table row, from all tests, into Contacts through cursorToContact.
		// On an empty table moveToFirst leaves the Cursor after the last row, so an empty list is
		// returned.
		List<Contact> contacts = new ArrayList<Contact>();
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

	public void clearTable() {
		// Deletes every row of the questions table and leaves the result tables untouched.
		database.delete(dbHelper.getTableName(), null, null);

	}

	/**
	 * Maps columns by position 0 to 11 only: status, question id, test id, section id, right
	 * option id and number, chosen option id and serial, time, marked, skipped, and answer id.
	 * Marks, level and percentages are not read, and any change to the table's column order moves
	 * values into different setters.
	 */
	private Contact cursorToContact(Cursor cursor) {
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
