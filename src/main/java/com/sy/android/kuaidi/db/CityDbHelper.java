/*
 * Reads rows of the city table in the shared kuaidi.db file (version 1) through one lazily made
 * helper. onCreate builds the table, and onUpgrade drops and rebuilds it, which discards the
 * stored rows.
 */
package com.sy.android.kuaidi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class CityDbHelper extends SQLiteOpenHelper {
	private static String TAG = "CityDBHelper";
	private static CityDbHelper instance = null;

	private CityDbHelper(Context context) {
		super(context, "kuaidi.db", null, 1);

	}

	/**
	 * 单例对象
	 */
	public static CityDbHelper getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new CityDbHelper(context);
		}
		return instance;
	}

	/**
	 * Only the value is bound; column is pasted into the WHERE text, so ("areacode", v) runs
	 * "areacode=?".
	 */
	public final Cursor queryByColumn(String column, String columnValue) {
		final String[] whereArgs = new String[] { columnValue };
		return getReadableDatabase().query("city", null,
				new StringBuffer().append(column).append("=?").toString(),
				whereArgs, null, null, null);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "BusDBHelper onCreate");
		db
				.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,hot TEXT,areacode TEXT,first_letter TEXT,areanumber TEXT )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists city");
		onCreate(db);
	}
}
