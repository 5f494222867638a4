/*
 * Manages a separate SQLite file with three tables: test payment and status records, test ids
 * keyed by a view id, and instruction data per test. insert, getTestPayment and clearData obtain a
 * connection through getWritableDatabase on each call. The view-id and instruction methods instead
 * use the `database` field, which only open() sets, so open() must be called before them.
 * clearData empties the first two tables and leaves instructions in place.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TempDatabaseHandler extends SQLiteOpenHelper {
	public static final String TESTIDTABLE = "testidtbl";
	public static final String INSTRUCTIONTABLE = "instructionTable";

	public static final String MYTESTTABLE = "mytesttbl";

	private static final String QUERY1 = "CREATE TABLE " + MYTESTTABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,test_id TEXT,payment TEXT,status TEXT);";
	private static final String QUERY2 = "CREATE TABLE " + TESTIDTABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,test_id TEXT,viewId TEXT);";

	private static final String QUERY3 = "CREATE TABLE " + INSTRUCTIONTABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,test_id TEXT,instruction_Data TEXT);";

	/**
	 * Null until open() runs; the view-id and instruction methods depend on it.
	 */
	SQLiteDatabase database;
	public TempDatabaseHandler(Context context) {
		super(context, "TempDB.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(QUERY1);
		db.execSQL(QUERY2);
		db.execSQL(QUERY3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase open(){
		database = this.getWritableDatabase();
		return  database;
	}

	public long insert(String testId,String payment,String status) {
		ContentValues cv = new ContentValues();
		cv.put("test_id", testId);
		cv.put("payment", payment);
		cv.put("status", status);
		return this.getWritableDatabase().insert(MYTESTTABLE, null, cv);
	}


	public String getTestPayment(String testId) {
		String retVal = "";
		// Passing null columns selects every column of the matching rows.
		Cursor c = this.getWritableDatabase().query(MYTESTTABLE, null, "test_id=?",
				new String[] { testId }, null, null, null);
	
		// Only the first matching row is read; with no match the result stays "".
		if (c.moveToFirst()) {
			retVal = c.getString( c.getColumnIndex("payment"));
		}
		
		return retVal;

	}

	/**
	 * Returns the total rows removed from both tables, for example 3 + 2 = 5; the instruction
	 * table is not cleared.
	 */
	public int clearData() {
		int noOfRowsDeleted = this.getWritableDatabase().delete(MYTESTTABLE, null, null);
		if (noOfRowsDeleted > 0) {
			System.out.println("MyTestIDTable Row Deleted:" + noOfRowsDeleted);
		}

		int noOfRows =  this.getWritableDatabase().delete(TESTIDTABLE, null, null);
		if (noOfRows > 0) {
			System.out.println("TESTIDTABLE Row Deleted:" + noOfRows);
		}

		return noOfRowsDeleted+noOfRows;
	}
	
	public long insertIntoTestIDTable(String testid,int viewId) {
		ContentValues cv = new ContentValues();
		cv.put("test_id", testid);
		// The int lands in a TEXT column, so 7 is stored as "7", which is why getTestIdByViewID
		// matches it with the string ""+id.
		cv.put("viewId", viewId);
		return database.insert(TESTIDTABLE, null, cv);
	}

	public String getTestIdByViewID(int id) {
		String retVal = "";
		Cursor c = this.database.query(TESTIDTABLE, null, "viewId=?",
				new String[] { ""+id }, null, null, null);
		if (c.moveToFirst()) {
			retVal = c.getString( c.getColumnIndex("test_id"));
		}
		return retVal;
	}
	
	public long insertInstruction(String testID ,String InsData) {
		ContentValues cv = new ContentValues();
		cv.put("test_id", testID);
		cv.put("instruction_Data", InsData);
		return database.insert(INSTRUCTIONTABLE, null, cv);
	}
	
	public boolean isTestInstructionExists (String test_id){
		boolean flag = false;
		// Only the row count is used: any matching instruction row makes the result true.
		Cursor c = this.database.query(true,
				INSTRUCTIONTABLE,
				null,
				"test_id=?",
				new String[] { test_id },
				null,
				null,
				null,
				null
				);

		if (c.getCount()>0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
	
	public String getInstructionData(String testId){
		String instructionData = "";
		Cursor c = this.database.query(true,
				INSTRUCTIONTABLE,
				null,
				"test_id=?",
				new String[] { testId },
				null,
				null,
				null,
				null
				);
		// Several rows may share a test id; only the first returned is read, and "" is returned
		// when none match.
		if(c.getCount() > 0){
			c.moveToFirst();
			 instructionData = c.getString( c.getColumnIndex("instruction_Data"));	
		}	
		return instructionData;
	}

}
