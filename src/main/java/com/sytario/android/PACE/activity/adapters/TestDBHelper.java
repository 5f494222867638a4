/*
 * Stores test records for students in one SQLite table whose columns are all text, and reads them
 * back by test id. The constructor builds the inner Category open helper and keeps a writable
 * connection in the shared database field. Every save, update, lookup and cursor method runs on
 * that field. updateTest, updateSync and updateSubmitted close it, so open() must be called before
 * this instance is used again. Numbers such as seconds left are stored and returned as strings.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TestDBHelper {
	// constants
	private static final String DATABASE_NAME = "mtestsListnew.db";
	// database version
	private static final int DATABASE_VERSION = 2;
	// table name
	private static final String TABLE_NAME = "mtbTestsnew";

	// category table constants
	public static final String CATEGORY_COLUMN_ID = "test_id"; // id
	public static final String CATEGORY_COLUMN_NAME = "test_name"; // name
	public static final String CATEGORY_COLUMN_STATUS = "status";
	public static final String CATEGORY_COLUMN_SYNC = "isSynced";
	public static final String CATEGORY_COLUMN_STU_ID = "stu_id";
	public static final String CATEGORY_COLUMN_STU_SCHOOL_ID = "stu_school_id";
	public static final String CATEGORY_COLUMN_STU_NAME = "stu_name";
	public static final String CATEGORY_COLUMN_SYNCED_ON = "synced_on";
	public static final String CATEGORY_COLUMN_TIMELEFT = "time_left";
	public static final String CATEGORY_COLUMN_SUBMITTED_ON = "submitted_on";
	public static final String CATEGORY_COLUMN_MARKS_PER_QUESTION = "marks_per_ques";
	public static final String CATEGORY_COLUMN_NEGATIVE_MARKING = "negative_marking";
	public static final String CATEGORY_COLUMN_TOTAL_TIME = "total_time";
	public static final String CATEGORY_COLUMN_SECTION_NAME = "section_name";
	public static final String CATEGORY_COLUMN_PACKAGE_NAME = "package_name";
	 Category openHelper;
	/**
	 * Shared connection used by every query and update; open() and getUserId replace it, and
	 * close() plus three update methods close it.
	 */
	private SQLiteDatabase database;


	/**
	 * Getting the writable database here creates the table on first run, or rebuilds it after a
	 * version change, as soon as an instance is made.
	 */
	public TestDBHelper(Context context) {
		
		openHelper = new Category(context);
		database = openHelper.getWritableDatabase();
	}

	/**
	 * Returns true when at least one row has this test_id, so callers can check before
	 * saveCategoryRecord, which inserts without looking for an existing row.
	 */
	public boolean getIsTestAvailble(String testId){
		Cursor  cursor=database.query(true,"mtbTestsnew",null,"test_id=?",new String[]{testId}, null, null, null, null);
		if(cursor.getCount()>0)
			return true;
		else
			return false;
		
	}
		
	// save a category record to the database
	public void saveCategoryRecord(String TestId, String Name, String Status, String isSynced ,String stuId,String stuSchId,String stuName, String packageName, String date, String marksperQuestion, String negativeMarking, String totalTime, String SectionName) {
		// creating a ContentValues object to bind the
		// supplied values
		ContentValues contentValues = new ContentValues();
		// adding the TestId to the ContentValues object
		contentValues.put(CATEGORY_COLUMN_ID, TestId);
		// adding the Name to the ContentValues object
		contentValues.put(CATEGORY_COLUMN_NAME, Name);
		// adding the status to the ContentValues object
		contentValues.put(CATEGORY_COLUMN_STATUS, Status);
		// adding the sync flag to the ContentValues object
		contentValues.put(CATEGORY_COLUMN_SYNC, isSynced);

		contentValues.put(CATEGORY_COLUMN_STU_ID, stuId);
		contentValues.put(CATEGORY_COLUMN_STU_SCHOOL_ID, stuSchId);
		contentValues.put(CATEGORY_COLUMN_STU_NAME, stuName);
		contentValues.put(CATEGORY_COLUMN_SYNCED_ON, date);
		// A new record starts with time_left and submitted_on set to the text "0"; updateTimeLeft
		// and updateSubmitted overwrite them later.
		contentValues.put(CATEGORY_COLUMN_TIMELEFT, "0");
		contentValues.put(CATEGORY_COLUMN_SUBMITTED_ON, "0");
		contentValues.put(CATEGORY_COLUMN_PACKAGE_NAME, packageName);
		
		
		contentValues.put(CATEGORY_COLUMN_MARKS_PER_QUESTION, marksperQuestion);
		contentValues.put(CATEGORY_COLUMN_NEGATIVE_MARKING, negativeMarking);
		contentValues.put(CATEGORY_COLUMN_TOTAL_TIME, totalTime);
		contentValues.put(CATEGORY_COLUMN_SECTION_NAME, SectionName);
		// Each call adds a new row; test_id has no unique constraint, so saving the same id twice
		// leaves two rows.
		database.insert(TABLE_NAME, null, contentValues);
	}
	
	/**
	 * Returns stu_id from the last matching row in cursor order, or "" when no row matches; with
	 * rows holding "5" then "7" the loop ends with "7".
	 */
	public String getUserId(String test_id) {
		
		String user="";
		String selectQuery = "SELECT stu_id FROM " + TABLE_NAME +
                " WHERE " + CATEGORY_COLUMN_ID + " = ?";
		// The field is replaced with the helper's readable database before querying, so later
		// methods use this connection.
		database = openHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(test_id)});
		try{
			if (cursor != null) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					user = cursor.getString(0);
										
					cursor.moveToNext();
				}
			}
		}
		finally{
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		
		return user;
	}
	/**
	 * Sets status on every row with this test_id, then closes the shared connection.
	 */
	public void updateTest(String id, String status){

		ContentValues cv = new ContentValues();
		cv.put(CATEGORY_COLUMN_STATUS, status);
		database.update(TABLE_NAME, cv, CATEGORY_COLUMN_ID + "=?", new String[]{String.valueOf(id)});

		database.close();
	}	
	/**
	 * Sets the sync flag and its timestamp together on every row with this test_id, then closes
	 * the connection.
	 */
	public void updateSync(String id, String sync, String date){

		ContentValues cv = new ContentValues();
		cv.put(CATEGORY_COLUMN_SYNC, sync);
		cv.put(CATEGORY_COLUMN_SYNCED_ON, date);
		database.update(TABLE_NAME, cv, CATEGORY_COLUMN_ID + "=?", new String[]{String.valueOf(id)});

		database.close();
	}	
	/**
	 * Stores the submission date for every row with this test_id, then closes the connection.
	 */
	public void updateSubmitted(String id, String date){

		ContentValues cv = new ContentValues();
		cv.put(CATEGORY_COLUMN_SUBMITTED_ON, date);
		database.update(TABLE_NAME, cv, CATEGORY_COLUMN_ID + "=?", new String[]{String.valueOf(id)});

		database.close();
	}	
	/**
	 * Both overloads return a cursor over every row in the table; the caller owns the cursor and
	 * closes it.
	 */
	public Cursor getTestRecordList(String status){
		
		return database.rawQuery("SELECT * FROM " + TABLE_NAME , null);		
	}
	public Cursor getTestRecordList(){
		
		return database.rawQuery("SELECT * FROM " + TABLE_NAME , null);		
	}
	/**
	 * Like getUserId, this returns the stored text from the last matching row, or "" when the id
	 * is not found.
	 */
	public String getMarksPerQuestion(String test_id){
		String mark="";
		Cursor  cursor = database.rawQuery("SELECT marks_per_ques FROM " + TABLE_NAME +
                " WHERE " + CATEGORY_COLUMN_ID + " = ?", new String[]{String.valueOf(test_id)});		
		
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				mark = cursor.getString(0);				
				cursor.moveToNext();
			}
		}
		return mark;
	}
	/**
	 * Returns total_time as stored text from the last matching row, or "" when none matches.
	 */
	public String getTotalTime(String test_id){
		String time="";
		Cursor  cursor = database.rawQuery("SELECT total_time FROM " + TABLE_NAME +
                " WHERE " + CATEGORY_COLUMN_ID + " = ?", new String[]{String.valueOf(test_id)});		
		
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				time = cursor.getString(0);	
				cursor.moveToNext();
			}
		}
		return time;
	}
	/**
	 * Returns negative_marking as stored text from the last matching row, or "" when none matches.
	 */
	public String getNegativeMarking(String test_id){
		String marks="";
		Cursor  cursor = database.rawQuery("SELECT negative_marking FROM " + TABLE_NAME +
                " WHERE " + CATEGORY_COLUMN_ID + " = ?", new String[]{String.valueOf(test_id)});		
		
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				marks = cursor.getString(0);				
				cursor.moveToNext();
			}
		}
		return marks;
	}
	
	public Cursor getTestlist(){
		
		return database.rawQuery("SELECT * FROM " + TABLE_NAME, null);		
	}
	/**
	 * Cursor over all columns of the rows with this test_id; column order follows the CREATE TABLE
	 * statement in onCreate.
	 */
	public Cursor getTest(String test_id){
		
		return database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CATEGORY_COLUMN_ID + " = ?" , new String[]{String.valueOf(test_id)});		
	}
	/**
	 * open the database to read and write
	 * @throws SQLException
	 */

	public void open() throws SQLException {
		database = openHelper.getWritableDatabase();
	}

	/**
	 * close the database
	 */
	public void close() {
		database.close();
	}
	
	/**
	 * Stores the count as text, so 90 becomes "90". Unlike the other update methods it leaves the
	 * connection open, so it can be called repeatedly, for example while a timer runs.
	 */
	public void updateTimeLeft(int secndsLeft,String TestId){
		
		
		ContentValues cv=new ContentValues();
		cv.put(CATEGORY_COLUMN_TIMELEFT, secndsLeft+"");
		database.update(TABLE_NAME,cv,CATEGORY_COLUMN_ID+"=?",new String[]{String.valueOf(TestId)});
	}
	

	/**
	 * Open helper that owns the schema for the table; only the outer class uses it.
	 */
	private class Category extends SQLiteOpenHelper {


		public Category(Context context) {
			
			// Raising DATABASE_VERSION makes onUpgrade drop the table, deleting every saved
			// record, and then recreate it empty.
			super(context, DATABASE_NAME, null,
					DATABASE_VERSION);
		}

		// creating tables
		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQL statement to create the tests table
			String CREATE_CATEGORY_TABLE = "CREATE TABLE "+ TABLE_NAME +"( "
					+ CATEGORY_COLUMN_ID+ " TEXT" + ", "
					+ CATEGORY_COLUMN_NAME + " TEXT" + ", "
					+ CATEGORY_COLUMN_STATUS + " TEXT" + ", "
					+ CATEGORY_COLUMN_STU_ID + " TEXT" + ", "
					+ CATEGORY_COLUMN_STU_SCHOOL_ID + " TEXT" + ", "
					+ CATEGORY_COLUMN_STU_NAME + " TEXT" + ", "
					+ CATEGORY_COLUMN_SYNCED_ON + " TEXT" + ", "
					+ CATEGORY_COLUMN_SYNC + " TEXT" + ", "
					+ CATEGORY_COLUMN_TIMELEFT + " TEXT" + ", "
					+ CATEGORY_COLUMN_SUBMITTED_ON + " TEXT" + ", "
					+ CATEGORY_COLUMN_MARKS_PER_QUESTION + " TEXT" + ", "
					+ CATEGORY_COLUMN_NEGATIVE_MARKING + " TEXT" + ", "
					+ CATEGORY_COLUMN_TOTAL_TIME + " TEXT" + ", "
					+ CATEGORY_COLUMN_SECTION_NAME + " TEXT" + ", "
					+ CATEGORY_COLUMN_PACKAGE_NAME + " TEXT" 
					
					
					+")";

			// Runs only when the database file does not exist yet or after onUpgrade drops the
			// table.
			db.execSQL(CREATE_CATEGORY_TABLE);
		}

		// upgrade
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Drop older table if existed
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

			// Create tables again
			onCreate(db);
		}

	}
}
