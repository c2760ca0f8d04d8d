/*
 * Saves and manages rows in the price_history table of the shared kuaidi.db file through one
 * lazily made helper. insertHistory adds a row with an empty remark, and updateRemark fills it in
 * later. Rows are found or deleted by the startcity, endcity and weight triple, by id, or all
 * together. onUpgrade drops the table and recreates it, losing the saved rows.
 */
package com.sy.android.kuaidi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class PriceHistoryDbHelper extends SQLiteOpenHelper {
	private static String TAG = "PriceHistoryDBHelper";
	private static PriceHistoryDbHelper instance = null;

	private PriceHistoryDbHelper(Context context) {
		super(context, "kuaidi.db", null, 1);
	}

	/**
	 * 单例对象
	 */
	public static PriceHistoryDbHelper getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new PriceHistoryDbHelper(context);
		}
		return instance;
	}

	/**
	 * Returns the new row id, or -1 on failure. remark is stored as SQL NULL until updateRemark
	 * sets it.
	 */
	public final long insertHistory(String startCity, String endCity,
			String weight, String result, String time) {
		final SQLiteDatabase sqliteDatabase = getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("startcity", startCity);
		values.put("endcity", endCity);
		values.put("weight", weight);
		values.put("result", result);
		values.put("time", time);
		values.put("remark", (String) null);
		return sqliteDatabase.insert("price_history", null, values);
	}

	/**
	 * {"startcity","endcity"} yields "startcity=? and endcity=? ", and values bind in column
	 * order. An empty columns array throws NullPointerException.
	 */
	public final Cursor queryByColumns(String[] columns, String[] columnValues) {
		String cs = null;
		for (String column : columns) {
			if (cs == null)
				cs = column + "=? and ";
			else
				cs = cs + column + "=? and ";
		}
		cs = cs.substring(0, cs.length() - 4);
		return getReadableDatabase().query("price_history", null, cs,
				columnValues, null, null, null);
	}

	public final void deleteAll() {
		final SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.delete("price_history", null, null);
	}

	public final void deleteById(int id) {
		final SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.delete("price_history", "id = ?",
				new String[] { Integer.toString(id) });
	}

	/**
	 * Deletes every row that matches all three values, so duplicate rows with the same startcity,
	 * endcity and weight are removed together.
	 */
	public final void deletePrice(String startcity, String endcity,
			String weight) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL(
				"delete from price_history where startcity=? and endcity =? and weight=?",
				new Object[] { startcity, endcity, weight });
	}

	/**
	 * Updates the remark on each row that matches all three keys; nothing changes if no row
	 * matches.
	 */
	public final void updateRemark(String remark, String startcity,
			String endcity, String weight) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL(
				"update price_history set remark=? where startcity=? and endcity=? and weight=?",
				new Object[] { remark, startcity, endcity, weight });
	}
	
	public final Cursor queryAll() {
		return getReadableDatabase().query("price_history", null, null, null,
				null, null, null);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "BusDBHelper onCreate");
		db
				.execSQL("CREATE TABLE price_history (id INTEGER PRIMARY KEY AUTOINCREMENT,startcity TEXT,endcity TEXT,weight TEXT,result TEXT ,time TEXT,remark TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists price_history");
		onCreate(db);
	}
}
