/*
 * Stores byte arrays with a text timestamp in the SQLite table "cache", keyed by string, through
 * one process-wide instance. getSharedInstance creates that instance, whose constructor opens a
 * writable database from DatabaseHelper. setData then inserts or updates a row, and the read
 * methods query by key, returning null when the key is absent. A full database triggers wiping the
 * whole table before one retried insert.
 */
package com.ralsavik.cmlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.ralsavik.cmlibrary.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CacheManager {
	/**
	 * Created lazily by the first getSharedInstance call; later calls ignore their context
	 * argument.
	 */
	private static CacheManager instance;
	private SQLiteDatabase database;
	private static final String DATABASE_TABLE = "cache";
	public static final String KEY = "key";
	public static final String VALUE = "value";
	public static final String UPDATION_TIME = "updation_time";

	private CacheManager(Context context) {

		open(context);
	}

	public static CacheManager getSharedInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	/**
	 * Keeps the first database handle; later calls only fetch the helper.
	 */
	public void open(Context context) throws SQLException {
		DatabaseHelper mDbHelper = DatabaseHelper.getSharedInstance(context);
		if (database == null) {
			database = mDbHelper.getWritableDatabase();
		}
	}

	/**
	 * Acts as an upsert: an existing row has its value and time replaced, otherwise a row is
	 * inserted; a null date is stored as an empty string.
	 */
	public void setData(String key, byte[] valueInBytes, String optionalDate) {
		boolean doesKeyExist = doesDataExistForKey(key);
		if (optionalDate == null) {
			optionalDate = "";
		}
		if (doesKeyExist) {
			updateData(key, valueInBytes, optionalDate);
		} else {
			insertData(key, valueInBytes, optionalDate);
		}
	}

	public synchronized boolean doesDataExistForKey(String key) {

		// Distinct query on the key column; only the row count matters.
		Cursor mCursor = database.query(true, DATABASE_TABLE,
				new String[] { VALUE }, KEY + "=?", new String[] { key }, null,
				null, null, null);
		boolean doesKeyExist = false;
		if (mCursor.getCount() > 0) {
			doesKeyExist = true;
		}
		mCursor.close();
		return doesKeyExist;
	}

	public synchronized long insertData(String key, byte[] valueInBytes,
			String optionalDate) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY, key);
		initialValues.put(VALUE, valueInBytes);
		initialValues.put(UPDATION_TIME, optionalDate);
		long numberOfRecordsInserted = 0;
		try {
			// SQLiteDatabase.insert returns the new row ID, or -1 on error, not a record count.
			numberOfRecordsInserted = database.insert(DATABASE_TABLE, null,
					initialValues);
		} catch (SQLiteFullException e) {
			// On a full database every cached entry is deleted, then the insert is tried once
			// more; a second SQLiteFullException propagates to the caller.
			emptyCache();
			numberOfRecordsInserted = database.insert(DATABASE_TABLE, null,
					initialValues);
		}
		return numberOfRecordsInserted;
	}

	/***
	 * Gets the current date as a string. Example string format: 2014-07-03
	 * 22:09:11
	 */
	public String getCurrentDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String dateStr = dateFormat.format(date);
		return dateStr;
	}

	public synchronized boolean deleteCacheDataForKey(String key) {

		// True when at least one row matched the key.
		boolean didItDelete = database.delete(DATABASE_TABLE, KEY + "=?",
				new String[] { key }) > 0;
		return didItDelete;
	}

	public synchronized HashMap<String, Object> getDataForKey(String key)
			throws SQLException {

		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {
				VALUE, UPDATION_TIME }, KEY + "=?", new String[] { key }, null,
				null, null, null);
		HashMap<String, Object> hashDataObj = null;
		// The map holds the blob under VALUE and the time string under UPDATION_TIME, or stays
		// null for an unknown key.
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			hashDataObj = new HashMap<String, Object>();
			hashDataObj.put(VALUE, mCursor.getBlob(0));
			hashDataObj.put(UPDATION_TIME, mCursor.getString(1));
		}
		mCursor.close();
		return hashDataObj;
	}

	private synchronized boolean updateData(String key, byte[] valueInBytes,
			String optionalDate) {
		ContentValues args = new ContentValues();
		args.put(VALUE, valueInBytes);
		args.put(UPDATION_TIME, optionalDate);
		int numberOfRecordsUpdated = database.update(DATABASE_TABLE, args, KEY
				+ "=?", new String[] { key });
		return numberOfRecordsUpdated > 0;
	}

	public void emptyCache() {
		// A null where clause deletes all rows.
		database.delete(DATABASE_TABLE, null, null);
	}

	public synchronized String getLastUpdateDateForKey(String key) {

		Cursor mCursor = database.query(true, DATABASE_TABLE,
				new String[] { UPDATION_TIME }, KEY + "=?",
				new String[] { key }, null, null, null, null);
		String dateString = null;
		// Returns null when no row exists; a row written through setData without a date yields "".
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			dateString = mCursor.getString(0);
			mCursor.close();
		} else {
			mCursor.close();
		}

		return dateString;
	}
}
