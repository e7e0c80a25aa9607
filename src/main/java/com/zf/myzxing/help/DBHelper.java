/*
 * SQLite helper for one table, t_tm, in note.db, holding autoincremented ids and text values in
 * column tm. It offers an insert, a lookup by value, a listing and a clear-all. Each method opens
 * the database through the helper itself, and the query methods return an open Cursor that the
 * caller must close.
 */
package com.zf.myzxing.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TABLE_NAME = "t_tm";
	private static final String ID = "id";
	private static final String TM = "tm";

	private String sql = "create table " + TABLE_NAME + "( " + ID
			+ " integer primary key autoincrement," + TM + " text)";

	public DBHelper(Context context) {
		super(context, "note.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * 插入数据
	 */
	public long insertData(String tm) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TM, tm);
		// Returns the new row id, or -1 when the insert fails.
		long result = db.insert(TABLE_NAME, null, values);

		return result;
	}

	/**
	 * 根据tm查询数据
	 */
	public Cursor query2(String tm) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor result = db.rawQuery("select tm from " + TABLE_NAME
				+ " where tm=?", new String[] { String.valueOf(tm) });
		return result;
	}

	/**
	 * 数据查询
	 */
	public Cursor query(){
		SQLiteDatabase db = getReadableDatabase();
		// Lists every tm except empty strings. Rows whose tm is NULL are also left out, because
		// the comparison yields NULL.
		Cursor result = db.rawQuery("select tm from " + TABLE_NAME
				+ " where tm<>?", new String[] { String.valueOf("") });
		return result;
	}
	
	/**
	 * 删除数据
	 */
	public void delete() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

}
