/*
 * Exercises NotePadProvider through the application's ContentResolver. One test inserts a row,
 * finds it by title, checks that the provider filled in the modified time, deletes it and checks
 * that it is gone. The other stores screen width and height rows and checks how MainActivity's
 * list margins follow them, first with a non-numeric width, then with numeric values re-read
 * through public_set.
 */
package com.telvavo.wywsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotePadProviderTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Leaves created and modified unset so that the provider supplies both.
	 */
	private void insert(String title, String note) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("note", note);
		resolver.insert(NotePad.Notes.CONTENT_URI, values);
	}

	// 插入、按标题查询、按标题删除；插入时记下修改时间（毫秒）
	@Test
	public void insertQueryAndDeleteByTitle() {
		long before = System.currentTimeMillis();
		insert("权限", "ABCD");
		String[] columns = { "title", "note", "created", "modified" };
		Cursor cur = resolver.query(NotePad.Notes.CONTENT_URI, columns, "title=?", new String[] { "权限" }, null);
		assertTrue(cur.moveToFirst());
		assertEquals("ABCD", cur.getString(cur.getColumnIndex("note")));
		// Reads the timestamp as a string and parses it, which works because SQLite gives integer
		// columns back as their decimal text.
		long modified = Long.parseLong(cur.getString(cur.getColumnIndex("modified")));
		// Bounding the value by times taken before the insert and after the query shows that the
		// provider set it at insert time.
		assertTrue(modified >= before && modified <= System.currentTimeMillis());
		cur.close();

		// Only one matching row should exist, because each test runs against a fresh database.
		assertEquals(1, resolver.delete(NotePad.Notes.CONTENT_URI, "title=?", new String[] { "权限" }));
		cur = resolver.query(NotePad.Notes.CONTENT_URI, columns, "title=?", new String[] { "权限" }, null);
		assertFalse(cur.moveToFirst());
	}

	// 保存的屏幕尺寸是数字时取代显示尺寸，移动列表的边距；不是数字时仍用显示尺寸
	@Test
	public void savedScreenSizeMovesTheList() {
		// A width value that is not a number must leave the layout on the real display width.
		insert("屏幕宽度", "宽");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.listview)
				.getLayoutParams();
		assertEquals(width * 256 / 1280, params.leftMargin);

		resolver.delete(NotePad.Notes.CONTENT_URI, "title=?", new String[] { "屏幕宽度" });
		// Deletes the earlier row first so that the numeric row is the only width row the activity
		// can find.
		insert("屏幕宽度", "2560");
		insert("屏幕高度", "1920");
		// Re-runs the layout set-up so that the newly saved sizes are read without restarting the
		// activity.
		activity.public_set();
		// 512 is 2560*256/1280; 384 is likewise a fifth of the saved 1920 height.
		assertEquals(512, params.leftMargin);
		assertEquals(384, params.topMargin);
	}
}
