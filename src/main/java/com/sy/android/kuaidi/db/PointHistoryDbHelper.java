/*
 * Queries, edits and clears rows of the point_history table in the shared kuaidi.db file through
 * one lazily made helper. Rows are matched by areacode and pointid for deletion and remark
 * updates; this helper has no insert method. onUpgrade drops the table and recreates it.
 */
package com.sy.android.kuaidi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class PointHistoryDbHelper extends SQLiteOpenHelper {
	private static String TAG = "PointHistoryDBHelper";
	private static PointHistoryDbHelper instance = null;

	private PointHistoryDbHelper(Context context) {
		super(context, "kuaidi.db", null, 1);
	}

	/**
	 * 单例对象
	 */
	public static PointHistoryDbHelper getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new PointHistoryDbHelper(context);
		}
		return instance;
	}

	/**
	 * Builds "a=? and b=? " by appending "=? and " for each column and trimming the last four
	 * characters. An empty columns array leaves cs null, so substring throws NullPointerException.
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
		return getReadableDatabase().query("point_history", null, cs,
				columnValues, null, null, null);
	}

	public final void deleteAll() {
		final SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.delete("point_history", null, null);
	}

	/**
	 * The code argument is matched against the areacode column.
	 */
	public final void deletePoint(String code, String pointid) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL(
				"delete from point_history where areacode=? and pointid =?",
				new Object[] { code, pointid });
	}

	/**
	 * Sets remark on every row with that areacode and pointid and leaves the other columns
	 * unchanged.
	 */
	public final void updateRemark(String remark, String code, String pointid) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL(
				"update point_history set remark=? where areacode=? and pointid=?",
				new Object[] { remark, code, pointid });
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "BusDBHelper onCreate");
		db
				.execSQL("CREATE TABLE point_history (id INTEGER PRIMARY KEY AUTOINCREMENT,pointid TEXT,areacode TEXT,result TEXT,time TEXT, remark TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists point_history");
		onCreate(db);
	}
}
