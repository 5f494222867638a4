/*
 * Defines and creates a local SQLite database ("testsManagerSD.db") that stores a student's test
 * questions and result analytics: toppers, marks ranges, section results, difficulty splits,
 * negative marking and scoring scheme. The column and table name constants are joined into CREATE
 * TABLE strings. onCreate runs those strings when SQLiteOpenHelper finds no database file, and
 * onUpgrade drops the tables and calls onCreate again. The public getters hand out table and
 * key-column names so other code can build queries against the same schema. Every CREATE statement
 * includes stu_id, stu_name and stu_school_id, so stored rows can be filtered per student.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelperSD extends SQLiteOpenHelper
{
    
    /**
     * Instance-level log tag used only by the constructor's log line; onUpgrade tags its warning
     * with the class name instead.
     */
    private final String          TAG            = "DatabaseHelper";

    /**
     * File name handed to SQLiteOpenHelper; the file is created in the app's database directory on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    private static final String   DATABASE_NAME  = "testsManagerSD.db";
    
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing file is
     * opened; because onUpgrade here drops and recreates everything, any bump, for example from 3
     * to 4, erases all stored data.
     */
    private static final int      DATABASE_VERSION = 3;

    public static final String   DATABASE_FILE_PATH = "sdcard";

    // +++++++++++++++++++++++++++++++++++++ TABLE CONSTANTS ++++++++++++++++++++++++++++++++++++++++
    private static final String   KEY_LOGIN_ID = "_id";

    /**
     * Column used only by the login table's create statement.
     */
    private static final String   KEY_LOGIN_USERNAME = "username";

    /**
     * stu_id, stu_name and stu_school_id appear in every create statement below, including the
     * login table, so each row can be scoped to one student.
     */
    private static final String   KEY_LOGIN_STU_ID = "stu_id";

    private static final String   KEY_LOGIN_STU_SCHOOL_ID = "stu_school_id";

    private static final String   KEY_LOGIN_STU_NAME = "stu_name";

    
    
    /**
     * Primary key of the questions table and the value getRowIdName returns; inserting a second
     * row with the same question_id violates that key.
     */
    private static final String   KEY_quesID = "question_id";
    
    /**
     * The questions table holds both rightOptionNo and rightOption (KEY_RIGHT_OPTION_ID), so the
     * correct answer is kept in two columns.
     */
    private static final String   KEY_RIGHT_OPTION = "rightOptionNo";
    
    private static final String   KEY_MARKED = "marked";
    
    private static final String   KEY_SKIPPED = "skipped";
    
    private static final String   KEY_ANSWER_ID = "answer_id";
    
    /**
     * Besides the test and student identifiers, this is the only data column of the scoringScheme
     * table.
     */
    private static final String   KEY_SCORING_SCHEME = "scoring_scheme";
    
    /**
     * correct_percent, incorrect_percent and not_attempted_percent belong to sectionSummary,
     * whereas the similarly named *_percentage columns further down belong to the questions table.
     */
    private static final String   KEY_CORRECT_PERCENT = "correct_percent";
    
    private static final String   KEY_NOT_ATTEMPTED_PERCENT = "not_attempted_percent";

    private static final String   KEY_INCORRECT_PERCENT = "incorrect_percent";

    private static final String   KEY_DIFFICULTY_LEVEL = "difficulty_level";

    /**
     * TopperName is shared by the toppers table (with TopperScore) and the sectionComparision
     * table (with Section1 to Section5).
     */
    private static final String   KEY_TOPPER_NAME = "TopperName";

    private static final String   KEY_TOPPER_SCORE = "TopperScore";
    
    private static final String   KEY_AVERAGE_MARKS = "avg_marks";
    
    private static final String   KEY_MY_MARKS = "my_marks";
    
    private static final String   KEY_TOPPERS_MARKS = "toppers_marks";
    
    private static final String   KEY_TOTAL_MARKS = "total_marks";
    
    /**
     * marksDistribution stores one row per marks range: the range label plus the number of
     * students in it.
     */
    private static final String   KEY_RANGE_TEXT = "marksRangeText";

    private static final String   KEY_RANGE_STUDENT = "rangeNoStudent";

    /**
     * These avg, total, toppers and my marks columns for easy, medium and hard make up the
     * difficulty table: twelve score columns, one per measure and difficulty level.
     */
    private static final String   KEY_AVGMARKSEASY = "avgmarksEasy";

    private static final String   KEY_AVGMARKSMEDIUM = "avgmarksMedium";

    private static final String   KEY_AVGMARKSHARD = "avgmarksHard";
    
    private static final String   KEY_TOTALMARKSEASY = "totalmarksEasy";

    private static final String   KEY_TOTALMARKSMEDIUM = "totalmarksMedium";

    private static final String   KEY_TOTALMARKSHARD = "totalmarksHard";
    
    private static final String   KEY_TOPPERSMARKSEASY = "toppersmarksEasy";

    private static final String   KEY_TOPPERSMARKSMEDIUM = "toppersmarksMedium";

    private static final String   KEY_TOPPERSMARKSHARD = "toppersmarksHard";

    private static final String   KEY_MYMARKSEASY = "mymarksEasy";

    private static final String   KEY_MYMARKSMEDIUM = "mymarksMedium";

    private static final String   KEY_MYMARKSHARD = "mymarksHard";
    
    /**
     * negativeEasy/Medium/Hard go into negativeMarking, while the nTopper* columns, including
     * nTopperName, go into negativeMarkingTopper.
     */
    private static final String   KEY_NEGATIVE_MYMARKS_EASY = "negativeEasy";

    private static final String   KEY_NEGATIVE_MYMARKS_MEDIUM = "negativeMedium";

    private static final String   KEY_NEGATIVE_MYMARKS_HARD = "negativeHard";

    private static final String   KEY_NEGATIVE_TOPPER_Easy = "nTopperEasy";

    private static final String   KEY_NEGATIVE_TOPPER_Medium = "nTopperMedium";

    private static final String   KEY_NEGATIVE_TOPPER_Hard = "nTopperHard";

    private static final String   KEY_NEGATIVE_TOPPER_NAME = "nTopperName";

    /**
     * Per-question statistics stored in the questions table alongside the student's chosen option.
     */
    private static final String   KEY_ATTEMPT_PERCENTAGE = "attempt_percentage";
    
    private static final String   KEY_CORRECT_PERCENTAGE = "correct_percentage";
    
    private static final String   KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";
    
    private static final String   KEY_ACCURACY = "accuracy";

    private static final String   KEY_SECTION_ID = "section_id";
    
    private static final String   KEY_SECTION_NAME = "section_name";

    /**
     * sectionComparision has exactly five fixed section columns, so one comparison row can hold
     * scores for at most five sections.
     */
    private static final String   KEY_SECTION_1 = "Section1";

    private static final String   KEY_SECTION_2 = "Section2";

    private static final String   KEY_SECTION_3 = "Section3";

    private static final String   KEY_SECTION_4 = "Section4";

    private static final String   KEY_SECTION_5 = "Section5";

    private static final String   KEY_QUES_MARKS                = "questions_marks";

    private static final String   KEY_QUES_NEGATIVE_MARKS       = "questions_negativemarks";

    /**
     * test_id is in every table except login; given_test_id, two constants below, is in every
     * table except login and questions.
     */
    private static final String   KEY_TEST_ID                   = "test_id";

    private static final String   KEY_GIVEN_TEST_ID             = "given_test_id";

    private static final String   KEY_RIGHT_OPTION_ID           = "rightOption";

    private static final String   KEY_QUESTION_TIME             = "question_time";

    private static final String   KEY_LEVEL_NAME                = "level_name";
    
    /**
     * option_sno and option_choose record the student's chosen answer in the questions table.
     */
    private static final String   KEY_OPTION_CHOOSE_SNO         = "option_sno";
    
    private static final String   KEY_OPTION_CHOOSE             = "option_choose";
    
    private static final String   KEY_STATUS                    = "status";

    private static final String   KEY_MAX_MARKS                 = "max_marks";

    private static final String   KEY_TOT_STUDENTS              = "tot_students";

    private static final String   KEY_SUBMITTED_ON              = "submitted_On";

    private static final String   KEY_OVERALL_RANK              = "overall_rank";

    private static final String   KEY_OVERALL_PERCENTILE        = "overall_percentile";

    private static final String   KEY_MEDIUM_SCORE              = "mediumScore";

    private static final String   KEY_EASY_SCORE                = "easyScore";
    
    private static final String   KEY_HARD_SCORE                = "hardScore";
    
    /**
     * userName is a difficultyToppers column and is distinct from the login table's "username"
     * column.
     */
    private static final String   KEY_USER_NAME                 = "userName";
    
    //+++++++++++++++++++++++++++++++++++ TABLE NAMES ++++++++++++++++++++++++++++++++++++++++++++++
    private static final String   TABLE_QUESTIONS               = "questions";
    
    /**
     * Table names are private; outside code reaches them through the getter methods at the end of
     * the class.
     */
    private static final String   TABLE_OFFLINE_SYNC            = "offlineSync";
    
    private static final String   TABLE_LOGIN            = "login";
    
    private static final String   TABLE_TOPPERS                 = "toppers";
    
    private static final String   TABLE_MARKS_DISTRIBUTION      = "marksDistribution";
    
    private static final String   TABLE_SECTION_SUMMARY         = "sectionSummary";
    
    private static final String   TABLE_DIFFICULTY              = "difficulty";
    
    private static final String   TABLE_DIFFICULTY_TOPPERS      = "difficultyToppers";
    
    private static final String   TABLE_SCORING_SCHEME          = "scoringScheme";
    
    private static final String   TABLE_NEGATIVE_MARKING        = "negativeMarking";
    
    private static final String   TABLE_NEGATIVE_MARKING_TOPPER = "negativeMarkingTopper";
    
    private static final String   TABLE_SECTION_PERFORMANCE     = "sectionPerformance";
    
    private static final String   TABLE_SECTION_COMPARISION     = "sectionComparision";

    Context                       c                             = null;

    /**
     * Passes a null CursorFactory so default cursors are used. No database is opened here;
     * onCreate or onUpgrade runs later, on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    public DatabaseHelperSD(Context context, String resPath)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i(TAG, "Object created.");
    }

    // Table Create Statements
    // Login table create statement
    private static final String   CREATE_TABLE_LOGIN = "CREATE TABLE " + TABLE_LOGIN
            + "(" + KEY_LOGIN_ID + " TEXT"
            + " PRIMARY KEY AUTOINCREMENT" + ", " + KEY_LOGIN_STU_ID + " TEXT"
            + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT"
            +", "+KEY_LOGIN_USERNAME+" TEXT"
            + ")";

    // Questions table create statement
    private static final String   CREATE_TABLE                  = "CREATE TABLE " + TABLE_QUESTIONS + "(" + KEY_STATUS +" TEXT"
            + ", " + KEY_quesID
            + " TEXT"
            + " PRIMARY KEY" + ", " + KEY_QUES_MARKS + " TEXT" + ", "
            + KEY_QUES_NEGATIVE_MARKS + " TEXT" + ", " + KEY_TEST_ID + " TEXT"
            + ", " + KEY_DIFFICULTY_LEVEL + " TEXT" + ", " + KEY_SECTION_ID
            + " TEXT"+", "+KEY_SECTION_NAME+" TEXT"
            + ", " + KEY_RIGHT_OPTION_ID + " TEXT" + ", " + KEY_RIGHT_OPTION
            + " TEXT" + ", " + KEY_OPTION_CHOOSE + " TEXT"+", " + KEY_OPTION_CHOOSE_SNO+" TEXT"+ ", "
            + KEY_QUESTION_TIME + " TEXT" + ", " + KEY_LEVEL_NAME + " TEXT"
            + ", " + KEY_MARKED + " TEXT" +", "+ KEY_LOGIN_STU_ID + " TEXT"
            + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT"
            + ", " + KEY_SKIPPED + " TEXT"
            + ", " + KEY_ANSWER_ID + " TEXT" + ", " + KEY_ATTEMPT_PERCENTAGE + " TEXT"
            + ", " + KEY_CORRECT_PERCENTAGE + " TEXT" + ", " + KEY_INCORRECT_PERCENTAGE + " TEXT"
            + ")";

    // Offline sync table create statement
    private static final String   CREATE_TABLE_OFFLINE_SYNC     = "CREATE TABLE " + TABLE_OFFLINE_SYNC + "(" + KEY_TEST_ID
            + " TEXT"
            + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_MAX_MARKS + " TEXT" + ", "
            + KEY_SUBMITTED_ON + " TEXT" + ", " + KEY_MY_MARKS + " TEXT" + ", "
            + KEY_TOT_STUDENTS + " TEXT"
            + ", " + KEY_LOGIN_STU_ID + " TEXT"
            + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", "+ KEY_LOGIN_STU_SCHOOL_ID +" TEXT"
            + ", " + KEY_OVERALL_RANK + " TEXT" + ", "
            + KEY_OVERALL_PERCENTILE + " TEXT" 
            + ")";
    
    // Toppers table create statement
    private static String   CREATE_TABLE_TOPPERS = "CREATE TABLE " + TABLE_TOPPERS + "(" + KEY_TEST_ID
            + " TEXT"
            + ", " + KEY_GIVEN_TEST_ID + " TEXT " 
            + ", " + KEY_LOGIN_STU_ID + " TEXT" + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID +  
            " TEXT" + ", " + KEY_TOPPER_NAME + " TEXT" + ", " + KEY_TOPPER_SCORE + " TEXT" 
            + ")";
    
    // Marks distribution table create statement
    private static String   CREATE_TABLE_MARKS_DISTRIBUTION = "CREATE TABLE " + TABLE_MARKS_DISTRIBUTION + "(" + KEY_TEST_ID
            + " TEXT"
            + ", " + KEY_GIVEN_TEST_ID + " TEXT"
            + ", " + KEY_LOGIN_STU_ID + " TEXT" + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", "+ KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + 
            ", " + KEY_RANGE_TEXT + " TEXT" + ", " + KEY_RANGE_STUDENT + " TEXT" 
            + ")";
    
    // Section summary table create statement
    private static String   CREATE_TABLE_SECTION_SUMMARY = "CREATE TABLE " + TABLE_SECTION_SUMMARY + "(" +  KEY_GIVEN_TEST_ID + " TEXT" + ", " 
            + KEY_TEST_ID + " TEXT" +  
            ", " + KEY_SECTION_NAME + " TEXT" +  
            ", " + KEY_SECTION_ID + " TEXT" + ", " + KEY_ACCURACY + " TEXT" + 
            ", " + KEY_CORRECT_PERCENT + " TEXT" + ", " + KEY_LOGIN_STU_ID + " TEXT" + ", " + KEY_LOGIN_STU_NAME + " TEXT" +", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + 
            ", " + KEY_INCORRECT_PERCENT + " TEXT" + ", " + KEY_NOT_ATTEMPTED_PERCENT + " TEXT" 
            + ")";
     
     // Section performance table create statement
     private static String   CREATE_TABLE_SECTION_PERFORMANCE = "CREATE TABLE " + TABLE_SECTION_PERFORMANCE + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_SECTION_NAME + " TEXT" + 
            ", " + KEY_MY_MARKS + " TEXT" + ", " + KEY_TOTAL_MARKS + " TEXT" + ", " + KEY_AVERAGE_MARKS + " TEXT" + ", " + KEY_LOGIN_STU_ID + " TEXT" +
            ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + ", " + KEY_TOPPERS_MARKS + " TEXT" 
            + ")";
     
     // Section comparison table create statement
     private static String   CREATE_TABLE_SECTION_COMPARISION = "CREATE TABLE " + TABLE_SECTION_COMPARISION + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_TOPPER_NAME + " TEXT" + 
            ", " + KEY_SECTION_1 + " TEXT" + ", " + KEY_SECTION_2 + " TEXT" + ", " + KEY_SECTION_3 + " TEXT" +", " + KEY_LOGIN_STU_ID + " TEXT" +
            ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" +
            ", " + KEY_SECTION_4 + " TEXT" + ", " + KEY_SECTION_5 + " TEXT" 
            + ")";
    
    // Difficulty table create statement
    private static String   CREATE_TABLE_DIFFICULTY = "CREATE TABLE " + TABLE_DIFFICULTY + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT"+ ", " + KEY_MYMARKSEASY + " TEXT" + ", " + KEY_MYMARKSMEDIUM + " TEXT" + ", " + KEY_MYMARKSHARD+
            " TEXT" + ", " + KEY_TOTALMARKSEASY + " TEXT" + ", " + KEY_TOTALMARKSMEDIUM + " TEXT" + ", " + KEY_TOTALMARKSHARD + " TEXT" + 
            ", " + KEY_AVGMARKSEASY + " TEXT" + ", " + KEY_AVGMARKSMEDIUM + " TEXT" + ", " + KEY_AVGMARKSHARD + " TEXT" + ", " + KEY_TOPPERSMARKSEASY + " TEXT" + 
            ", " + KEY_LOGIN_STU_ID + " TEXT"+", " + KEY_LOGIN_STU_NAME + " TEXT"+", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT"+ 
            ", " + KEY_TOPPERSMARKSMEDIUM + " TEXT" + ", " + KEY_TOPPERSMARKSHARD + " TEXT" + ")";
    
    // Difficulty toppers table create statement
    private static String   CREATE_TABLE_DIFFICULTY_TOPPER = "CREATE TABLE " + TABLE_DIFFICULTY_TOPPERS + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_USER_NAME + " TEXT" + ", " + KEY_EASY_SCORE + " TEXT" + ", " + KEY_LOGIN_STU_ID + " TEXT" + ", " + KEY_LOGIN_STU_NAME + " TEXT" + 
            ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + 
            ", " +KEY_MEDIUM_SCORE + " TEXT" + ", " + KEY_HARD_SCORE + " TEXT" + ")";
    
    // Negative marking table create statement
    private static String   CREATE_TABLE_NEGATIVE_MARKING = "CREATE TABLE " + TABLE_NEGATIVE_MARKING + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_NEGATIVE_MYMARKS_EASY + " TEXT" + ", " + KEY_NEGATIVE_MYMARKS_MEDIUM + " TEXT" + ", " +  
            KEY_LOGIN_STU_ID + " TEXT" +
            ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + 
            ", " + KEY_NEGATIVE_MYMARKS_HARD+ " TEXT" + ")";
    
    // Negative marking toppers table create statement
    private static String   CREATE_TABLE_NEGATIVE_MARKING_TOPPER = "CREATE TABLE " + TABLE_NEGATIVE_MARKING_TOPPER + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_NEGATIVE_TOPPER_NAME + " TEXT" + ", " + KEY_NEGATIVE_TOPPER_Easy + " TEXT" + ", " + 
            KEY_LOGIN_STU_ID + " TEXT" +
            ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + 
            ", " + KEY_NEGATIVE_TOPPER_Medium + " TEXT" + ", " + KEY_NEGATIVE_TOPPER_Hard + " TEXT" + ")";
    
    // Scoring scheme table create statement
    private static String   CREATE_TABLE_SCORING_SCHEME = "CREATE TABLE " + TABLE_SCORING_SCHEME + "(" + KEY_TEST_ID +  
            " TEXT" + ", " + KEY_GIVEN_TEST_ID + " TEXT" + ", " + KEY_LOGIN_STU_ID + " TEXT" + ", " + KEY_LOGIN_STU_NAME + " TEXT" + ", " + KEY_LOGIN_STU_SCHOOL_ID + " TEXT" + ", " + KEY_SCORING_SCHEME + " TEXT" + ")";

    /**
     * SQLiteOpenHelper calls this inside a transaction when the file has no schema yet, so a
     * failing statement rolls the whole creation back. Every column is declared TEXT, so marks and
     * percentages are stored as text and compare as strings unless cast: "9" sorts after "10".
     * Only the questions table has a primary key, so nothing here stops duplicate result rows from
     * being stored.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // CREATE_TABLE builds the questions table, keyed on question_id.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_OFFLINE_SYNC);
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
    }

    /**
     * Any version change upward, such as 2 to 3, takes this single path with no per-version
     * migration. A lower version than the file's is not handled here, and SQLiteOpenHelper's
     * default onDowngrade throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w(DatabaseHelperSD.class.getName(), "Upgrading database from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");
        // "if exists" lets each drop succeed even when the table is absent, so the sequence does
        // not stop partway on a partly built database.
        db.execSQL("Drop table if exists " + TABLE_QUESTIONS);
        db.execSQL("Drop table if exists " + TABLE_DIFFICULTY);
        db.execSQL("Drop table if exists " + TABLE_DIFFICULTY_TOPPERS);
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
        
        // Must come after the drops; otherwise CREATE TABLE would fail on names that still exist.
        onCreate(db);
    }

    // ********************************* GETTER METHODS *****************************************
    public String getTableName()
    {
        // Returns the questions table name, matching the questions table that CREATE_TABLE builds.
        return TABLE_QUESTIONS;
    }
    
    public String getTableLogin()
    {
        return TABLE_LOGIN;
    }
    
    public String getTableOfflineSync()
    {
        return TABLE_OFFLINE_SYNC;
    }
    
    public String getTableToppers()
    {
        return TABLE_TOPPERS;
    }
    
    public String getTableMarksDistribution()
    {
        return TABLE_MARKS_DISTRIBUTION;
    }
    
    public String getTableSectionSummary()
    {
        return TABLE_SECTION_SUMMARY;
    }
    
    public String getTableSectionPerformance()
    {
        return TABLE_SECTION_PERFORMANCE;
    }
    
    public String getTableSectionComparision()
    {
        return TABLE_SECTION_COMPARISION;
    }
    
    public String getTableDifficulty()
    {
        return TABLE_DIFFICULTY;
    }
    
    public String getTableDifficultyToppers()
    {
        return TABLE_DIFFICULTY_TOPPERS;
    }
    
    public String getTableNegativeMarking()
    {
        return TABLE_NEGATIVE_MARKING;
    }
    
    public String getTableNegativeMarkingToppers()
    {
        return TABLE_NEGATIVE_MARKING_TOPPER;
    }
    
    public String getTableScoringScheme()
    {
        return TABLE_SCORING_SCHEME;
    }

    /**
     * Gives callers the questions table's key column, question_id, for building selection clauses.
     */
    public String getRowIdName()
    {
        return KEY_quesID;
    }
    
    /**
     * "_id" is the login table's key column.
     */
    public String getLoginId()
    {
        return KEY_LOGIN_ID;
    }
}
