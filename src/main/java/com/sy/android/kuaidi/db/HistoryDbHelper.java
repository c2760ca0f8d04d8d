/*
 * Stores and looks up rows of the kuaidi_history table in the shared kuaidi.db file through one
 * lazily made helper instance. Callers add a row with insertHistory, then find, update or delete
 * rows by kuaididan and code, by id, or all at once. Each call opens the database readable or
 * writable on demand. onUpgrade drops the table and recreates it with the same schema that
 * onCreate uses.
 */
package com.sy.android.kuaidi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper extends SQLiteOpenHelper {
	private static HistoryDbHelper instance = null;

	private HistoryDbHelper(Context context) {
		super(context, "kuaidi.db", null, 1);
	}

	/**
	 * 单例对象
	 */
	public static HistoryDbHelper getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new HistoryDbHelper(context);
		}
		return instance;
	}

	/**
	 * Returns the new row id, or -1 when the insert fails. The complete argument is written to the
	 * state column and isupdate to isUpdate.
	 */
	public final long insertHistory(String kuaididan, String code,String name,
			String time, String remark, String result, String complete,
			String isupdate) {
		final SQLiteDatabase sqliteDatabase = getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("kuaididan", kuaididan);
		values.put("code", code);
		values.put("name", name);
		values.put("time", time);
		values.put("remark", remark);
		values.put("result", result);
		values.put("state", complete);
		values.put("isUpdate", isupdate);
		return sqliteDatabase.insert("kuaidi_history", null, values);
	}

	public final Cursor queryRaw(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	/**
	 * Appends "col=? and " for each column, then cuts the last four characters, so
	 * {"kuaididan","code"} becomes "kuaididan=? and code=? ". columnValues must match columns in
	 * order and count. An empty columns array leaves cs null, so substring throws
	 * NullPointerException.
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
		return getReadableDatabase().query("kuaidi_history", null, cs,
				columnValues, null, null, null);
	}

	public final void deleteAll() {
		final SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.delete("kuaidi_history", null, null);
	}

	public final void deleteById(int id) {
		final SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.delete("kuaidi_history", "id = ?",
				new String[] { Integer.toString(id) });
	}

	public final void deleteByNumberAndCode(String kuaididan, String code) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL(
				"delete from kuaidi_history where kuaididan=? and code =?",
				new Object[] { kuaididan, code });
	}

	/**
	 * field is pasted into the SET clause and must name a kuaidi_history column; only the new
	 * value and the two match keys are bound.
	 */
	public final void updateField(String field, String fieldValue,
			String kuaididan, String code) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		sqlitedatabase.execSQL("update kuaidi_history set " + field
				+ "=? where kuaididan=? and code=?", new Object[] {
				fieldValue, kuaididan, code });
	}
	
	public final Cursor queryAll() {
		return getReadableDatabase().query("kuaidi_history", null, null, null,
				null, null, null);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE kuaidi_history (id INTEGER PRIMARY KEY AUTOINCREMENT,kuaididan TEXT,code TEXT,name TEXT,time TEXT,remark TEXT,result TEXT,state TEXT,isUpdate TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists kuaidi_history");
		db
				.execSQL("CREATE TABLE kuaidi_history (id INTEGER PRIMARY KEY AUTOINCREMENT,kuaididan TEXT,code TEXT,name TEXT,time TEXT,remark TEXT,result TEXT,state TEXT,isUpdate TEXT)");
	}
}
