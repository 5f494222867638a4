/*
 * Stores package records (id, name and image path) in a local SQLite table and reads them back.
 * The constructor builds the inner SQLiteOpenHelper subclass and opens a writable database at
 * once, so every query method can use the shared database field without calling open first; close
 * releases it and open gets it back. The helper creates the table on first use. When the version
 * constant rises, it drops the table and creates it again, which discards stored rows. The query
 * methods return open cursors for the caller to close, except getPackageImage, which reads its own
 * cursor and returns a string.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PackageDbHelperSD {
	/*
	 * DATABASE related variables and constants
	 */
	private static final String DATABASE_NAME = "packagesListSD.db";
	/**
	 * Raising this value makes onUpgrade run the next time the database is opened, and that
	 * deletes every stored package row.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String TABLE_NAME = "tPackages";
	public static final String DATABASE_FILE_PATH = "sdcard";
	public static String sdcardPath="";
	public static final String CATEGORY_COLUMN_NAME = "package_name";
	public static final String CATEGORY_COLUMN_ID = "packages_id";
	public static final String CATEGORY_COLUMN_IMAGE = "package_image";

	CategoryPackage openHelper;
	private SQLiteDatabase database;


	public PackageDbHelperSD ( Context context ) {
		openHelper = new CategoryPackage(context);
		database = openHelper.getWritableDatabase();

	}

	@SuppressWarnings("serial")
	private class CategoryPackage extends SQLiteOpenHelper{
		/**
		 * packages_id is an INTEGER PRIMARY KEY, so each id can appear only once, and a numeric
		 * text id such as "12" is stored as the integer 12.
		 */
		private static final String CREATE_CATEGORY_DATA_TABLE = 
				"CREATE TABLE " + TABLE_NAME +
				"( " + CATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY, " +
				CATEGORY_COLUMN_NAME + " TEXT, " + 
				CATEGORY_COLUMN_IMAGE + " TEXT" +
				")";
		public CategoryPackage( Context context )  {

			super (context, DATABASE_NAME, null , DATABASE_VERSION );
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_CATEGORY_DATA_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No data survives an upgrade: the table is dropped and rebuilt empty, whatever the
			// old and new versions are.
			db.execSQL ("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

	}

	//To save a package record into tPackages Table of sqlite database
	public void savePackageRecord(String packageName, String packageId, String packageImage){
		// SQLiteDatabase.insert returns -1 instead of throwing when the id already exists, so a
		// duplicate id leaves the earlier row as it was and this method reports nothing to its
		// caller.
		ContentValues values = new ContentValues();
		values.put(CATEGORY_COLUMN_ID, packageId);
		values.put(CATEGORY_COLUMN_NAME, packageName);
		values.put(CATEGORY_COLUMN_IMAGE, packageImage);
		database.insert(TABLE_NAME, null, values);
	}

	public Cursor getTestRecordList(String key){
		String query = "select * from "+TABLE_NAME + " WHERE isSynced = ?";
		return database.rawQuery(query, new String[]{String.valueOf(key)});
	}


	public String getPackageImage (String packageName){

		String imagePath = "";
		Cursor cursor = null;
		String query = "SELECT " + CATEGORY_COLUMN_IMAGE + " from " + TABLE_NAME + 
				" WHERE " + CATEGORY_COLUMN_NAME + " = ?";

		cursor = database.rawQuery(query, new String[]{String.valueOf(packageName)});

		// looping through all rows
		if (cursor != null) {
			cursor.moveToFirst();
			// Each matching row overwrites imagePath, so if two rows share a name, the last one
			// read wins; if no row matches, the empty string set above is returned.
			while (cursor.isAfterLast() == false) {
				imagePath = cursor.getString(0);
				cursor.moveToNext();
			}
		}

		return imagePath;
	}

	public Cursor getPackageslist(){
		String query = "select * from "+TABLE_NAME;
		// Returns every row with all three columns, and the cursor stays open until the caller
		// closes it.
		return database.rawQuery(query, null);
	}

	public Cursor getTest(String packageId){
		String query = "SELECT * FROM "+TABLE_NAME + " WHERE packages_id = ?";
		return database.rawQuery(query, new String[]{String.valueOf(packageId)});

	}

	public void open () throws SQLException {
		// Only needed after close, because the constructor has already opened the database.
		database = openHelper.getWritableDatabase();
	}

	public void close () {
		database.close();
	}
}
