/*
 * Stores note rows in one SQLite table and serves them through the ContentProvider query, insert,
 * update and delete calls. Every call works on the same notes table whatever URI is passed; the
 * caller's selection, arguments and sort order go straight to SQLite. The database helper is built
 * in onCreate and opens the file lazily on the first read or write. Insert fills in both
 * timestamps when the caller leaves them out. The static cursor field lets activities hand a query
 * result between them.
 */
package com.telvavo.wywsc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 记事本：记录（标题、内容、创建与修改时间）保存在SQLite中。
 * 注册与设置的记录由应用外写入。
 */
public class NotePadProvider extends ContentProvider {

	// MainActivity 与 DisplaySet 在此保存查询结果
	public static Cursor cur;

	private static final String TABLE = "notes";
	/**
	 * Opens the database file only when getReadableDatabase or getWritableDatabase is first
	 * called, not in onCreate.
	 */
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "note_pad.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file is first created; because _id is an INTEGER
				// PRIMARY KEY it equals the SQLite rowid, so the id returned by insert is the
				// row's _id.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, note TEXT,"
						+ " created INTEGER, modified INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	// 缺少时间时取当前毫秒数；试用期从 modified 算起
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Copies the values so the caller's object is not changed by the added timestamps, and a
		// null argument still gives an empty set.
		ContentValues values = initialValues == null ? new ContentValues() : new ContentValues(initialValues);
		long now = System.currentTimeMillis();
		if (!values.containsKey("created"))
			values.put("created", now);
		if (!values.containsKey("modified"))
			values.put("modified", now);
		// SQLiteDatabase.insert returns -1 when the row cannot be written, so the returned URI
		// would then end in /-1.
		long rowId = helper.getWritableDatabase().insert(TABLE, null, values);
		return ContentUris.withAppendedId(NotePad.Notes.CONTENT_URI, rowId);
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// A null where clause deletes every row; the return value is the number of rows removed.
		return helper.getWritableDatabase().delete(TABLE, where, whereArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		return helper.getWritableDatabase().update(TABLE, values, where, whereArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.telvavo.note";
	}
}
