/*
 * Opens the app's single SQLite cache database, a key/value table with an update time per key,
 * through one shared helper built on the application context, so no activity is held by it.
 * Raising the schema version drops the cache table and recreates it empty, discarding every cached
 * entry.
 */
package com.ralsavik.cmlibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cmlibrary_cache.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_CREATE = "CREATE TABLE cache (key TEXT PRIMARY KEY, value BLOB, updation_time TEXT)";
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DatabaseHelper getSharedInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS cache");
		onCreate(db);
	}
}
