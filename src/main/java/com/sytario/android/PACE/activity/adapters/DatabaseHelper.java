/*
 * Defines the app's local SQLite schema and its version through Android's SQLiteOpenHelper. The
 * constructor fixes the database file name and schema version, onCreate builds fifteen tables, and
 * onUpgrade drops sixteen table names and calls onCreate again. Most CREATE TABLE strings are
 * static fields assembled from shared column-name constants, while the questions and offlineSync
 * definitions are built inside onCreate. The framework calls onCreate or onUpgrade the first time
 * a database is opened through the helper. The getters hand table and column name strings to
 * callers that write their own queries.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Every column in every table is declared TEXT, so SQLite's text affinity stores numeric values
 * such as marks, ranks and percentages as strings. Ordering or comparing them in SQL is then
 * lexical, e.g. '10' sorts before '9', unless a query casts them to a number.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Used only by the constructor's log line; onUpgrade logs under the fully qualified class name
	 * instead.
	 */
	private final String TAG = "DatabaseHelper";
	// **** Database Version ****
	private final static int DATABASE_VERSION = 3;
	// **** Database Name ****
	private static final String DATABASE_NAME = "testsManager.db";
	// **** Table Names ****
	private static final String TABLE_QUESTIONS = "questions";
	/**
	 * Appears in onUpgrade's drop list and is returned by getTableLogin, but onCreate issues no
	 * CREATE statement for this name.
	 */
	private static final String TABLE_LOGIN = "login";
	/**
	 * Its CREATE statement is built locally in onCreate rather than held in a static field like
	 * most tables.
	 */
	private static final String TABLE_OFFLINE_SYNC = "offlineSync";
	private static final String TABLE_TOPPERS = "toppers";
	private static final String TABLE_MARKS_DISTRIBUTION = "marksDistribution";
	private static final String TABLE_SECTION_SUMMARY = "sectionSummary";
	private static final String TABLE_SECTION_PERFORMANCE = "sectionPerformance";
	/**
	 * This spelling is the table name stored on disk in installed databases, so changing the
	 * string without raising DATABASE_VERSION would send queries to a table that does not exist
	 * there.
	 */
	private static final String TABLE_SECTION_COMPARISION = "sectionComparision";
	private static final String TABLE_DIFFICULTY_TOPPERS = "difficultyToppers";
	private static final String TABLE_DIFFICULTY = "difficulty";
	private static final String TABLE_NEGATIVE_MARKING_TOPPER = "negativeMarkingTopper";
	private static final String TABLE_NEGATIVE_MARKING = "negativeMarking";
	private static final String TABLE_SCORING_SCHEME = "scoringScheme";
	private static final String TABLE_AUTHENTICATED_PACKAGES = "authenticatedPackages";
	private static final String TABLE_BOOKMARK = "bookmark";
	private static final String TABLE_CITY = "city";
 	// ************************** Login Table Columns Start ****************************************	
	private static final String KEY_LOGIN_ID = "_id";// primary key
	/**
	 * stu_id, stu_name and stu_school_id appear together in twelve of the fifteen created tables,
	 * every one except authenticatedPackages, bookmark and city.
	 */
	private static final String KEY_LOGIN_STU_ID = "stu_id";
	private static final String KEY_LOGIN_STU_SCHOOL_ID = "stu_school_id";
	private static final String KEY_LOGIN_STU_NAME = "stu_name";
	private static final String KEY_LOGIN_USERNAME = "username";
	// ************************** Login Table Columns Ends ****************************************	

	// ************************** Offline Sunc Table Columns Start ****************************************
	private static final String KEY_MY_MARKS = "my_marks";
	/**
	 * The column string keeps a capital O. SQLite matches column names case-insensitively, so a
	 * query that spells it submitted_on still finds this column.
	 */
	private static final String KEY_SUBMITTED_ON = "submitted_On";
	private static final String KEY_TOT_STUDENTS = "tot_students";
	private static final String KEY_MAX_MARKS = "max_marks";
	/**
	 * test_id is present in every created table except authenticatedPackages and city.
	 */
	private static final String KEY_TEST_ID = "test_id";	
	/**
	 * given_test_id is present in every table that carries the student columns, except questions.
	 */
	private static final String KEY_GIVEN_TEST_ID = "given_test_id";	
	private static final String KEY_OVERALL_RANK = "overall_rank";
	private static final String KEY_OVERALL_PERCENTILE = "overall_percentile";
	// ************************** Offline Sunc Table Columns Ends ****************************************
	
	// ************************** Questions Table Columns Starts ****************************************
	private static final String KEY_quesID = "question_id";
	private static final String KEY_OPTION_CHOOSE = "option_choose";
	private static final String KEY_OPTION_CHOOSE_SNO = "option_sno";
	private static final String KEY_QUESTION_TIME = "question_time";
	private static final String KEY_MARKED = "marked";
	private static final String KEY_SKIPPED = "skipped";
	private static final String KEY_ANSWER_ID = "answer_id";
	private static final String KEY_STATUS = "status";
	private static final String KEY_ATTEMPT_PERCENTAGE = "attempt_percentage";
	private static final String KEY_CORRECT_PERCENTAGE = "correct_percentage";
	private static final String KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";
	private static final String KEY_DIFFICULTY_LEVEL = "difficulty_level";
	// ************************** Questions Table Columns Ends ****************************************
	
	// ************************** Topppers Table Columns Starts ****************************************
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_TOPPERS_MARKS = "toppers_marks";
	private static final String KEY_TOPPER_NAME = "TopperName";
	private static final String KEY_TOPPER_SCORE = "TopperScore";
	private static final String KEY_RANGE_STUDENT = "rangeNoStudent";
	private static final String KEY_RANGE_TEXT = "marksRangeText";
	// ************************** Topppers Table Columns Ends ****************************************
	
	// ************************** Difficulty Table Columns Starts ****************************************
	private static final String KEY_AVGMARKSEASY = "avgmarksEasy";
	private static final String KEY_AVGMARKSMEDIUM = "avgmarksMedium";
	private static final String KEY_AVGMARKSHARD = "avgmarksHard";
	private static final String KEY_EASY_SCORE = "easyScore";
	private static final String KEY_HARD_SCORE = "hardScore";
	private static final String KEY_MEDIUM_SCORE = "mediumScore";
	private static final String KEY_MYMARKSEASY = "mymarksEasy";
	private static final String KEY_MYMARKSHARD = "mymarksHard";
	private static final String KEY_MYMARKSMEDIUM = "mymarksMedium";
	private static final String KEY_NEGATIVE_MYMARKS_EASY = "negativeEasy";
	private static final String KEY_NEGATIVE_MYMARKS_HARD = "negativeHard";
	private static final String KEY_NEGATIVE_MYMARKS_MEDIUM = "negativeMedium";
	private static final String KEY_NEGATIVE_TOPPER_Easy = "nTopperEasy";
	private static final String KEY_NEGATIVE_TOPPER_Hard = "nTopperHard";
	private static final String KEY_NEGATIVE_TOPPER_Medium = "nTopperMedium";
	private static final String KEY_NEGATIVE_TOPPER_NAME = "nTopperName";
	private static final String KEY_TOPPERSMARKSEASY = "toppersmarksEasy";
	private static final String KEY_TOPPERSMARKSHARD = "toppersmarksHard";
	private static final String KEY_TOPPERSMARKSMEDIUM = "toppersmarksMedium";
	private static final String KEY_TOTALMARKSEASY = "totalmarksEasy";
	private static final String KEY_TOTALMARKSHARD = "totalmarksHard";
	private static final String KEY_TOTALMARKSMEDIUM = "totalmarksMedium";
	// ************************** Difficulty Table Columns Ends ****************************************
	
	// ************************** Section Performance Table Columns Starts ****************************
	private static final String KEY_SECTION_NAME = "section_name";
	private static final String KEY_TOTAL_MARKS = "total_marks";
	private static final String KEY_AVERAGE_MARKS = "avg_marks";
	// ************************** Section Performance Table Columns Ends ******************************
	
	// ************************** Section Comparison Table Columns Starts ****************************
	private static final String KEY_SECTION_1 = "Section1";
	/**
	 * These five constants are the only section columns in sectionComparision, so a row can hold
	 * values for at most five sections.
	 */
	private static final String KEY_SECTION_2 = "Section2";
	private static final String KEY_SECTION_3 = "Section3";
	private static final String KEY_SECTION_4 = "Section4";
	private static final String KEY_SECTION_5 = "Section5";
	// ************************** Section Comparison Table Columns ENDs ********************************
	
	// ************************** Section Summary Table Columns Starts *********************************
	private static final String KEY_ACCURACY = "accuracy";
	private static final String KEY_CORRECT_PERCENT = "correct_percent";
	private static final String KEY_INCORRECT_PERCENT = "incorrect_percent";
	private static final String KEY_NOT_ATTEMPTED_PERCENT = "not_attempted_percent";
	private static final String KEY_SECTION_ID = "section_id";
	// ************************** Section Summary Table Columns Ends ***********************************
    
	//*************************** Scoring Scheme Table Columns Starts *******************************
	private static final String KEY_SCORING_SCHEME = "scoring_scheme";
	//*************************** Scoring Scheme Table Columns Ends *******************************
	
	//*************************** Authentication Table Columns Starts *******************************
	
	private static final String KEY_PACKAGE_ID = "packages_id";
	private static final String KEY_ACTIVATION_KEY = "activation_key";
	private static final String KEY_AUTHENTICATION_KEY = "authentication_key";
	//*************************** Authentication Table Columns Ends *******************************
	
	// *************************** Bookmark Table Column Begin ***************************************								  
	
	private static final String KEY_QUES_TYPE = "ques_type";
	private static final String KEY_QUES_NAME = "ques_name";
	private static final String KEY_QUES_IMG_WIDTH = "ques_img_width";
	private static final String KEY_QUES_IMG_HEIGTH = "ques_img_height";
	private static final String KEY_LEVEL_NAME = "level_name";
	private static final String KEY_SUBJECT_NAME = "subject_name";	
	private static final String KEY_OPT_1 = "opt_1";
	private static final String KEY_OPT_2 = "opt_2";
	private static final String KEY_OPT_3 = "opt_3";
	/**
	 * OPt_4 and OPt_5 differ in case from opt_1 to opt_3. Because SQLite column names are
	 * case-insensitive, a query naming opt_4 still resolves to this column.
	 */
	private static final String KEY_OPT_4 = "OPt_4";
	private static final String KEY_OPT_5 = "OPt_5";
	private static final String KEY_OPT_1_TYPE = "opt_1_type";
	private static final String KEY_OPT_2_TYPE = "opt_2_type";
	private static final String KEY_OPT_3_TYPE = "opt_3_type";
	private static final String KEY_OPT_4_TYPE = "opt_4_type";
	private static final String KEY_OPT_5_TYPE = "opt_5_type";
	private static final String KEY_ANSWER_EXPLAINATION = "answer_explaination";
	private static final String KEY_ANSWER_EXPLAINATION_TYPE = "ans_exp_type";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_WIDTH = "ans_exp_img_width";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_HEIGHT = "ans_exp_img_height";
	
	/**
	 * Used only by the bookmark table and exposed through getRowBookmarkState.
	 */
	private static final String KEY_BOOKMARK_STATE = "bookmark_state";	
	private static final String KEY_BOOKMARK_ID = "bookmark_id";
	/**
	 * The constant names do not line up with the strings. KEY_RIGHT_OPTION_ID holds rightOption
	 * and KEY_RIGHT_OPTION holds rightOptionNo, and both are used only in questions.
	 * KEY_RIGHT_OPTION_NO holds right_opt and is used only in bookmark. Queries must use the
	 * column string, not guess it from the constant name.
	 */
	private static final String KEY_RIGHT_OPTION_ID = "rightOption";
	private static final String KEY_RIGHT_OPTION_NO = "right_opt";
	private static final String KEY_RIGHT_OPTION = "rightOptionNo";
	/**
	 * Both marks columns are used only in the questions table.
	 */
	private static final String KEY_QUES_MARKS = "questions_marks";
	private static final String KEY_QUES_NEGATIVE_MARKS = "questions_negativemarks";
	/**
	 * Stored as TEXT like every other column, so ordering bookmarks by date in SQL depends
	 * entirely on the string format callers write.
	 */
	private static final String KEY_BOOKMARK_DATE = "bookmark_date";
	
	
	// *************************** Bookmark Table Column Ends ***************************************	
	
	// *************************** City Table Columns Begin ***************************************
	private static final String STATE_ID = "state_id";
	/**
	 * The city table has only these three columns and no key, so the same state_id and city_id
	 * pair can be stored more than once.
	 */
	private static final String CITY_ID = "city_id";
	private static final String CITY_NAME = "city_name";
	// *************************** City Table Columns Ends ***************************************
	
	private static String CREATE_TABLE_TOPPERS = "CREATE TABLE "	+ TABLE_TOPPERS 
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT , "
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "  
												+ KEY_TOPPER_NAME + " TEXT, " 
												+ KEY_TOPPER_SCORE + " TEXT"
												+ ")";
	
	/**
	 * Apart from questions and bookmark, no table declares a primary key or unique constraint.
	 * Inserting the same data twice therefore adds a duplicate row rather than failing. This table
	 * pairs a range label column with a student-count column beside the test and student columns.
	 */
	private static String CREATE_TABLE_MARKS_DISTRIBUTION = "CREATE TABLE " + TABLE_MARKS_DISTRIBUTION
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "  
												+ KEY_RANGE_TEXT + " TEXT, " 
												+ KEY_RANGE_STUDENT + " TEXT"
												+ ")";

	/**
	 * Here given_test_id comes before test_id, unlike the other result tables. That matters only
	 * to positional inserts or to reading a cursor by column index, not to inserts through named
	 * ContentValues.
	 */
	private static String CREATE_TABLE_SECTION_SUMMARY = "CREATE TABLE " + TABLE_SECTION_SUMMARY
												+ "(" 
												+ KEY_GIVEN_TEST_ID + " TEXT, " 
												+ KEY_TEST_ID + " TEXT, "
												+ KEY_SECTION_NAME + " TEXT, " 
												+ KEY_SECTION_ID + " TEXT, " 
												+ KEY_ACCURACY + " TEXT, " 
												+ KEY_CORRECT_PERCENT + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "  
												+ KEY_INCORRECT_PERCENT + " TEXT, " 
												+ KEY_NOT_ATTEMPTED_PERCENT + " TEXT"
												+ ")";
	
	/**
	 * Puts four per-section marks values, my_marks, total_marks, avg_marks and toppers_marks, next
	 * to section_name, all as text.
	 */
	private static String CREATE_TABLE_SECTION_PERFORMANCE = "CREATE TABLE " + TABLE_SECTION_PERFORMANCE
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_SECTION_NAME + " TEXT, " 
												+ KEY_MY_MARKS + " TEXT, " 
												+ KEY_TOTAL_MARKS + " TEXT, " 
												+ KEY_AVERAGE_MARKS + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "  
												+ KEY_TOPPERS_MARKS + " TEXT"
												+ ")";
	
	/**
	 * The five section columns are split around the student columns. Reading a cursor by index
	 * therefore finds Section4 at index 9, not 6: test_id, given_test_id, TopperName, Section1-3
	 * and the three student columns fill indices 0 to 8.
	 */
	private static String CREATE_TABLE_SECTION_COMPARISION = "CREATE TABLE " + TABLE_SECTION_COMPARISION
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_TOPPER_NAME + " TEXT, " 
												+ KEY_SECTION_1 + " TEXT, " 
												+ KEY_SECTION_2 + " TEXT, " 
												+ KEY_SECTION_3 + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "  
												+ KEY_SECTION_4 + " TEXT, "
												+ KEY_SECTION_5 + " TEXT"
												+ ")";
	
	/**
	 * Seventeen columns in all: two test columns, three student columns and four easy/medium/hard
	 * triples for my, total, average and topper marks. toppersmarksEasy is listed apart from its
	 * medium and hard partners.
	 */
	private static String CREATE_TABLE_DIFFICULTY = "CREATE TABLE " + TABLE_DIFFICULTY
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_MYMARKSEASY + " TEXT, " 
												+ KEY_MYMARKSMEDIUM + " TEXT, " 
												+ KEY_MYMARKSHARD + " TEXT, " 
												+ KEY_TOTALMARKSEASY + " TEXT, " 
												+ KEY_TOTALMARKSMEDIUM + " TEXT, " 
												+ KEY_TOTALMARKSHARD + " TEXT, "
												+ KEY_AVGMARKSEASY + " TEXT, "
												+ KEY_AVGMARKSMEDIUM + " TEXT, "
												+ KEY_AVGMARKSHARD + " TEXT, "
												+ KEY_TOPPERSMARKSEASY + " TEXT, "
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, " 
												+ KEY_TOPPERSMARKSMEDIUM + " TEXT, " 
												+ KEY_TOPPERSMARKSHARD + " TEXT"												
												+ ")";
	
	/**
	 * Holds a userName with three easy, medium and hard score columns, plus the shared test and
	 * student columns.
	 */
	private static String CREATE_TABLE_DIFFICULTY_TOPPER = "CREATE TABLE " + TABLE_DIFFICULTY_TOPPERS
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_USER_NAME + " TEXT, " 
												+ KEY_EASY_SCORE + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, " 
												+ KEY_MEDIUM_SCORE + " TEXT, " 
												+ KEY_HARD_SCORE + " TEXT"												
												+ ")";
	
	
	/**
	 * Keeps three negative-marks columns for easy, medium and hard; the topper variant below adds
	 * nTopperName.
	 */
	private static String CREATE_TABLE_NEGATIVE_MARKING = "CREATE TABLE " + TABLE_NEGATIVE_MARKING
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_NEGATIVE_MYMARKS_EASY + " TEXT, " 
												+ KEY_NEGATIVE_MYMARKS_MEDIUM + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, " 
												+ KEY_NEGATIVE_MYMARKS_HARD + " TEXT"												
												+ ")";
	
	
	/**
	 * Same layout as negativeMarking, with a name column and nTopper-prefixed score columns in
	 * place of the negative-prefixed ones.
	 */
	private static String CREATE_TABLE_NEGATIVE_MARKING_TOPPER = "CREATE TABLE " + TABLE_NEGATIVE_MARKING_TOPPER
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_NEGATIVE_TOPPER_NAME + " TEXT, " 
												+ KEY_NEGATIVE_TOPPER_Easy + " TEXT, " 
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, " 												
												+ KEY_NEGATIVE_TOPPER_Medium + " TEXT, " 
												+ KEY_NEGATIVE_TOPPER_Hard + " TEXT"												
												+ ")";
	
	/**
	 * Holds a single scoring_scheme text column per row beside the test and student columns.
	 */
	private static String CREATE_TABLE_SCORING_SCHEME = "CREATE TABLE " + TABLE_SCORING_SCHEME	
												+ "(" 
												+ KEY_TEST_ID + " TEXT, " 
												+ KEY_GIVEN_TEST_ID + " TEXT, "
												+ KEY_LOGIN_STU_ID + " TEXT, " 
												+ KEY_LOGIN_STU_NAME + " TEXT, " 
												+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, " 
												+ KEY_SCORING_SCHEME + " TEXT"
												+ ")";
	
	/**
	 * Has none of the test or student columns, and no key, so the same packages_id can be stored
	 * in several rows.
	 */
	private static String CREATE_TABLE_AUTHENTICATED_PACKAGES = "CREATE TABLE " + TABLE_AUTHENTICATED_PACKAGES
			+ "(" 
			+ KEY_PACKAGE_ID + " TEXT, " 
			+ KEY_ACTIVATION_KEY + " TEXT, "
			+ KEY_AUTHENTICATION_KEY + " TEXT"			
			+ ")";
	
	/**
	 * bookmark_id is the primary key. A second bookmark with an existing id fails on a plain
	 * SQLiteDatabase.insert, which then returns -1, unless the insert uses a replace conflict
	 * strategy. question_id is not unique here, so the same question can sit under different
	 * bookmark ids.
	 */
	private static String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "("
	 + KEY_BOOKMARK_ID + " TEXT PRIMARY KEY, " 
	 + KEY_quesID + " TEXT, " 
	 + KEY_QUES_TYPE + " TEXT, "
	 + KEY_QUES_NAME + " TEXT, " 
	 + KEY_SUBJECT_NAME + " TEXT, "  
	 + KEY_OPT_1 + " TEXT, "
	 + KEY_OPT_2 + " TEXT, " 
	 + KEY_OPT_3 + " TEXT, " 
	 + KEY_OPT_4 + " TEXT, " 
	 + KEY_OPT_5 + " TEXT, "  
	 + KEY_OPT_1_TYPE + " TEXT, "
	 + KEY_OPT_2_TYPE + " TEXT, " 
	 + KEY_OPT_3_TYPE + " TEXT, " 
	 + KEY_OPT_4_TYPE + " TEXT, " 
	 + KEY_OPT_5_TYPE + " TEXT, "  
	 + KEY_RIGHT_OPTION_NO + " TEXT, "	 
	 + KEY_ANSWER_EXPLAINATION + " TEXT, "
	 + KEY_ANSWER_EXPLAINATION_TYPE + " TEXT, " 
	 + KEY_ANSWER_EXPLAINATION_IMG_WIDTH + " TEXT, " 
	 + KEY_ANSWER_EXPLAINATION_IMG_HEIGHT + " TEXT, "  
	 + KEY_QUES_IMG_WIDTH + " TEXT, "
	 + KEY_QUES_IMG_HEIGTH + " TEXT, " 
	 + KEY_BOOKMARK_STATE + " TEXT, " 
	 + KEY_TEST_ID + " TEXT, "	 
	 + KEY_BOOKMARK_DATE + " TEXT"	 
	 + ")";
	
	/**
	 * Concatenation yields exactly CREATE TABLE city(state_id TEXT, city_id TEXT, city_name TEXT).
	 * The other static strings expand the same way, with no space before the opening parenthesis.
	 */
	private static String CREATE_TABLE_CITY = "CREATE TABLE " + TABLE_CITY + "("
			+ STATE_ID + " TEXT, "
			+ CITY_ID + " TEXT, " 
			+ CITY_NAME + " TEXT" 
			+ ")";
	
 
	 
	/**
	 * Records only the name and version. SQLiteOpenHelper opens or creates the file on the first
	 * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
	 * runs.
	 */
	public DatabaseHelper(Context context) {
		// A null factory selects the default cursor factory. With version 3, a fresh install gets
		// onCreate, and a file stored at version 1 or 2 gets onUpgrade(db, 1 or 2, 3) on its next
		// open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.i(TAG, "Object created.");
	}

	// ********** Creating tables in Database ***********//
	@Override
	public void onCreate(SQLiteDatabase db) {
		// question_id is the table's primary key and is not combined with test_id or stu_id. A
		// plain insert of a question_id that already exists fails even when the student or test
		// differs. The table has twenty-three columns.
		String CREATE_TABLE = "CREATE TABLE "+ TABLE_QUESTIONS + "("
				+ KEY_STATUS + " TEXT, " 
				+ KEY_quesID + " TEXT PRIMARY KEY, " 
				+ KEY_QUES_MARKS + " TEXT, " 
				+ KEY_QUES_NEGATIVE_MARKS + " TEXT, "
				+ KEY_TEST_ID + " TEXT, "
				+ KEY_DIFFICULTY_LEVEL + " TEXT, "
				+ KEY_SECTION_ID + " TEXT, "
				+ KEY_SECTION_NAME + " TEXT, "
				+ KEY_RIGHT_OPTION_ID + " TEXT, "
				+ KEY_RIGHT_OPTION + " TEXT, "
				+ KEY_OPTION_CHOOSE + " TEXT, "
				+ KEY_OPTION_CHOOSE_SNO + " TEXT, "
				+ KEY_QUESTION_TIME + " TEXT, "
				+ KEY_LEVEL_NAME + " TEXT, "
				+ KEY_MARKED + " TEXT, "
				+ KEY_LOGIN_STU_ID + " TEXT, "
				+ KEY_LOGIN_STU_NAME + " TEXT, "
				+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "
				+ KEY_SKIPPED + " TEXT, "
				+ KEY_ANSWER_ID + " TEXT, "
				+ KEY_ATTEMPT_PERCENTAGE + " TEXT, "
				+ KEY_CORRECT_PERCENTAGE + " TEXT, "
				+ KEY_INCORRECT_PERCENTAGE + " TEXT"
				+ ")";
		// execSQL throws SQLException on any SQL error. SQLiteOpenHelper runs onCreate inside a
		// transaction, so a failure in any statement rolls back the tables created before it, and
		// onCreate runs again on the next open.
		db.execSQL(CREATE_TABLE);
		
		// No key; overall_rank and overall_percentile sit beside max_marks, my_marks and
		// tot_students as text.
		String CREATE_TABLE_OFFLINE = "CREATE TABLE "+ TABLE_OFFLINE_SYNC + "("				
				+ KEY_TEST_ID + " TEXT, "
				+ KEY_GIVEN_TEST_ID + " TEXT, "
				+ KEY_MAX_MARKS + " TEXT, "
				+ KEY_SUBMITTED_ON + " TEXT, "
				+ KEY_MY_MARKS + " TEXT, "
				+ KEY_TOT_STUDENTS + " TEXT, "
				+ KEY_LOGIN_STU_ID + " TEXT, "
				+ KEY_LOGIN_STU_NAME + " TEXT, "
				+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT, "
				+ KEY_OVERALL_RANK + " TEXT, "
				+ KEY_OVERALL_PERCENTILE + " TEXT"
				+ ")";
		// Built before the static tables; order among these creates does not matter because no
		// table declares a foreign key to another.
		db.execSQL(CREATE_TABLE_OFFLINE);
		
		
				
				
		// Each name may be created only once, since CREATE TABLE without IF NOT EXISTS fails when
		// the table is already present.
		db.execSQL(CREATE_TABLE_TOPPERS);
		db.execSQL(CREATE_TABLE_MARKS_DISTRIBUTION);
		db.execSQL(CREATE_TABLE_SECTION_SUMMARY);
		db.execSQL(CREATE_TABLE_SECTION_PERFORMANCE);
		db.execSQL(CREATE_TABLE_SECTION_COMPARISION);
		db.execSQL(CREATE_TABLE_DIFFICULTY);
		db.execSQL(CREATE_TABLE_DIFFICULTY_TOPPER);
		db.execSQL(CREATE_TABLE_NEGATIVE_MARKING);
		db.execSQL(CREATE_TABLE_NEGATIVE_MARKING_TOPPER);
		db.execSQL(CREATE_TABLE_SCORING_SCHEME);
		db.execSQL(CREATE_TABLE_AUTHENTICATED_PACKAGES);
		// Creates bookmark with its own primary key; bookmarks live in the same file and are wiped
		// by onUpgrade like the result tables.
		db.execSQL(CREATE_TABLE_BOOKMARK);
		// City is created last; after this call the schema holds exactly the fifteen tables
		// onCreate builds.
		db.execSQL(CREATE_TABLE_CITY);
		
	}

	/**
	 * Ignores oldVersion and newVersion except in the log message. Any increase, e.g. 1 to 3 or 2
	 * to 3, drops every listed table, bookmarks included, and rebuilds an empty schema. Downgrades
	 * do not come here; the inherited onDowngrade handles them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs at warning level because every upgrade discards all stored rows.
		Log.w(DatabaseHelper.class.getName(),
				"Upgrading database from version "+oldVersion+" to "
				+newVersion+", which will destroy all old data");
		// IF EXISTS lets each drop succeed when the table is absent from the installed database,
		// instead of throwing and aborting the upgrade.
		db.execSQL("Drop table if exists " + TABLE_QUESTIONS);
		db.execSQL("Drop table if exists " + TABLE_DIFFICULTY);
		db.execSQL("Drop table if exists " + TABLE_DIFFICULTY_TOPPERS);
		// Dropping login is harmless when absent, thanks to IF EXISTS, even though onCreate never
		// creates it.
		db.execSQL("Drop table if exists " + TABLE_LOGIN);	
		db.execSQL("Drop table if exists " + TABLE_MARKS_DISTRIBUTION);
		db.execSQL("Drop table if exists " + TABLE_NEGATIVE_MARKING);	
		db.execSQL("Drop table if exists " + TABLE_NEGATIVE_MARKING_TOPPER);
		db.execSQL("Drop table if exists " + TABLE_OFFLINE_SYNC);
		db.execSQL("Drop table if exists " + TABLE_SCORING_SCHEME);
		db.execSQL("Drop table if exists " + TABLE_SECTION_COMPARISION);
		db.execSQL("Drop table if exists " + TABLE_SECTION_PERFORMANCE);
		db.execSQL("Drop table if exists " + TABLE_SECTION_SUMMARY);
		db.execSQL("Drop table if exists " + TABLE_TOPPERS);
		db.execSQL("Drop table if exists " + TABLE_BOOKMARK);
		db.execSQL("Drop table if exists " + TABLE_AUTHENTICATED_PACKAGES);
		db.execSQL("Drop table if exists " + TABLE_CITY);
		// Must come after every drop, because onCreate's plain CREATE TABLE statements throw on
		// any table still present. Each table onCreate builds is in the list above. A table added
		// to onCreate without a matching drop here would make the next upgrade throw.
		onCreate(db);
	}

	// ****************************GETTERS for table Fields***************************************//

	// Getter function for table 'Questions'//
	public String getTableName() {
		// The method name is generic, but the value is the questions table name, the table whose
		// key getRowIdName returns.
		return TABLE_QUESTIONS;
	}
	
	// Getter function for table 'Login'//
	public String getTableLogin() {
		// Returns login, a name for which onCreate builds no table.
		return TABLE_LOGIN;
	}
	
	// Getter function for table 'offline sync'//
	public String getTableOfflineSync() {
		// Returns offlineSync, the only table besides questions whose CREATE statement lives
		// inside onCreate.
		return TABLE_OFFLINE_SYNC;
	}
	
	// Getter function for table 'toppers'//
	public String getTableToppers() {
		return TABLE_TOPPERS;
	}
	
	// Getter function for table 'marks distribution'//
	public String getTableMarksDistribution() {
		return TABLE_MARKS_DISTRIBUTION;
	}
	
	// Getter function for table 'section summary'//
	public String getTableSectionSummary() {
		return TABLE_SECTION_SUMMARY;
	}
	
	// Getter function for table 'section performance'//
	public String getTableSectionPerformance() {
		return TABLE_SECTION_PERFORMANCE;
	}
	
	// Getter function for table 'section comparision'//
	public String getTableSectionComparision() {
		// Returns the table name with its stored misspelling, which callers must use as is.
		return TABLE_SECTION_COMPARISION;
	}
	
	// Getter function for table 'difficulty'//
	public String getTableDifficulty() {
		return TABLE_DIFFICULTY;
	}
	
	// Getter function for table 'difficulty topper'//
	public String getTableDifficultyToppers() {
		return TABLE_DIFFICULTY_TOPPERS;
	}
	
	// Getter function for table 'negative marking'//
	public String getTableNegativeMarking() {
		return TABLE_NEGATIVE_MARKING;
	}
	
	// Getter function for table 'negative marking toppers'//
	public String getTableNegativeMarkingToppers() {
		return TABLE_NEGATIVE_MARKING_TOPPER;
	}
	
	// Getter function for table 'scoring scheme'//
	public String getTableScoringScheme() {
		// Returns scoringScheme; the table getters continue further down with authenticated
		// packages, bookmark and city.
		return TABLE_SCORING_SCHEME;
	}
	
	// ***************************** GETTERS FOR ALL TABLE COLUMNS *************************************//
	
	/*
	 * ******************************************************************
	 *                 Table 'Login' Columns                            *
	 ********************************************************************
	*/
	
	// Getter function for columns:
	public String getLoginId() { return KEY_LOGIN_ID; };
	/*
	 * ******************************************************************
	 *                 Table 'QUESTIONS' Columns                        *
	 ********************************************************************
	*/

		// Getter functions Key row names of the table//
		public String getRowIdName() {
			// Returns question_id, the questions primary key, a column name that bookmark also
			// carries as a plain, non-unique column.
			return KEY_quesID;
		}
	
	/*
	 * ******************************************************************
	 *                 Table 'BOOKMARK' Columns                        *
	 ********************************************************************
	*/

	// Getter functions Key row names of the table//
	public String getRowBookmarkState() {
		// Returns bookmark_state, a text column, so any state flag is compared as a string.
		return KEY_BOOKMARK_STATE;
	}
	
	// Getter function for table 'authenticated packages'//
	public String getTableAuthenticatedPackages() {
		// Returns authenticatedPackages, the table without test or student columns.
		return TABLE_AUTHENTICATED_PACKAGES;
	}
	
	// Getter function for table 'bookmark'//
	public String getTableBookmark() {
		// Returns bookmark, one of only two tables with a declared primary key.
		return TABLE_BOOKMARK;
	}
	
	// Getter function for table 'city'//
	public String getTableCity() {
		// Returns city, the last table onCreate creates.
		return TABLE_CITY;
	}
	
	// Getter functions Key row names of the table//
	public String getBookmarkId() {
		// Returns bookmark_id, the bookmark primary key and so the column that picks out exactly
		// one row in a where clause.
		return KEY_BOOKMARK_ID;
	}

}
