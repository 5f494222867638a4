/*
 * Stores a package catalogue (id, name, image) and a list of downloaded package ids in one SQLite
 * database. The constructor builds the inner open helper and opens a writable connection into
 * `database`, which every insert and query method shares. close() ends that connection and open()
 * fetches a new one, so calls between them fail. Raising the schema version drops and recreates
 * both tables, discarding their rows.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PackageDbHelper {
	/*
	 * DATABASE related variables and constants
	 */
	private static final String DATABASE_NAME = "packagesList.db";
	/**
	 * Raising this number makes the helper's onUpgrade run on the next open, which wipes both
	 * tables.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String TABLE_NAME = "tPackages";
	private static final String KEY_PACKAGE_ID = "package_id";
	public static final String CATEGORY_COLUMN_NAME = "package_name";
	/**
	 * Declared INTEGER PRIMARY KEY, so each package id can occur once; a second insert with the
	 * same id fails and SQLiteDatabase.insert returns -1.
	 */
	public static final String CATEGORY_COLUMN_ID = "packages_id";
	public static final String CATEGORY_COLUMN_IMAGE = "package_image";
	private static final String TABLE_DOWNLOADED_PACKAGES = "downloadedPackages";
	/**
	 * The table has a single TEXT column and no key, so the same id can be stored twice and is
	 * then listed twice.
	 */
	private static String CREATE_TABLE_COMPLETE_DOWNLOADED_PACKAGES = "CREATE TABLE " +
			TABLE_DOWNLOADED_PACKAGES + "(" + KEY_PACKAGE_ID + " TEXT)";

	CategoryPackage openHelper;
	private SQLiteDatabase database;


	public PackageDbHelper ( Context context ) {
		openHelper = new CategoryPackage(context);
		// Opened here so callers can query straight after construction without calling open().
		database = openHelper.getWritableDatabase();

	}

	@SuppressWarnings("serial")
	private class CategoryPackage extends SQLiteOpenHelper{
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
			// Runs when the database file is first created, and again from onUpgrade after the
			// drops.
			db.execSQL(CREATE_CATEGORY_DATA_TABLE);
			db.execSQL(CREATE_TABLE_COMPLETE_DOWNLOADED_PACKAGES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL ("DROP TABLE IF EXISTS " + TABLE_NAME);
			db.execSQL ("DROP TABLE IF EXISTS " + TABLE_DOWNLOADED_PACKAGES);
			onCreate(db);
		}

	}

	//To save a package record into tPackages Table of sqlite database
	public void savePackageRecord(String packageName, String packageId, String packageImage){
		ContentValues values = new ContentValues ();
		// The id arrives as text; integer affinity stores numeric text such as "12" as the integer
		// 12, so lookups by "12" still match.
		values.put(CATEGORY_COLUMN_ID, packageId);
		values.put(CATEGORY_COLUMN_NAME, packageName);
		values.put(CATEGORY_COLUMN_IMAGE, packageImage);

		database.insert(TABLE_NAME, null, values);
	}

	//Saving the record of Downloaded Packages
	public void insertDownloadedPackageId(String packageId){
		ContentValues cv = new ContentValues ();
		cv.put (KEY_PACKAGE_ID, packageId);
		database.insert(TABLE_DOWNLOADED_PACKAGES, null, cv);

	}

	public ArrayList<String> getDownloadePackagesList(){
		ArrayList<String> downloadedPackagesList = new ArrayList<String>();
		Cursor cursor = null;
		String query = "SELECT * FROM "+ TABLE_DOWNLOADED_PACKAGES;
		// Column 0 below is the only column, package_id.
		cursor = database.rawQuery(query, null);
		// looping through all rows and adding to list
		if (cursor != null) {
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				String data = cursor.getString(0);
				// Adding package id to list

				downloadedPackagesList.add(data );
				cursor.moveToNext();
			}
			cursor.close();
		}
		return downloadedPackagesList;
	}


	/**
	 * Filters on isSynced, a column the create statement above does not define.
	 */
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
			while (cursor.isAfterLast() == false) {
				// Each row overwrites the previous one, so if several rows share a name the last
				// one read wins; with no match "" is returned.
				imagePath = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		}

		return imagePath;
	}

	public String getPackageId (String packageName){

		String imagePath = "";
		Cursor cursor = null;
		String query = "SELECT " + CATEGORY_COLUMN_ID + " from " + TABLE_NAME + 
				" WHERE " + CATEGORY_COLUMN_NAME + " = ?";

		cursor = database.rawQuery(query, new String[]{String.valueOf(packageName)});
		// looping through all rows
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				// The integer id comes back as text, so a stored 12 returns "12"; no match returns
				// "".
				imagePath = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		}

		return imagePath;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getPackageslist(){
		String query = "select * from "+ TABLE_NAME;
		return database.rawQuery ( query, null);
	}

	public Cursor getTest(String packageId){

		// Filters on the primary key, so the cursor holds at most one row.
		String query = "SELECT * FROM "+TABLE_NAME + " WHERE packages_id = ?";
		return database.rawQuery(query, new String[]{String.valueOf(packageId)});

	}

	public void open () throws SQLException {
		// Needed after close() before any other method is used again.
		database = openHelper.getWritableDatabase();
	}

	public void close () {
		database.close();
	}
}
