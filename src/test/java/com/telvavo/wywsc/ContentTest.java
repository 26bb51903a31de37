/*
 * Drives the Content reader activity under Robolectric. It builds the activity with a title index
 * in the intent, then checks that the back button and the back key both finish it. It also checks
 * that a read with no matching text returns null and shows a toast.
 */
package com.telvavo.wywsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Builds the activity through its full lifecycle with the given index stored under the
	 * KEY_TITLE extra.
	 */
	private Content open(int title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Content.class).putExtra("KEY_TITLE", title);
		return Robolectric.buildActivity(Content.class, intent).setup().get();
	}

	// 返回按钮与返回键都结束阅读界面
	@Test
	public void backButtonAndBackKeyFinishTheReader() {
		Content content = open(0);
		content.findViewById(R.id.btnexist1).performClick();
		assertTrue(content.isFinishing());

		content = open(64);
		content.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(content.isFinishing());
	}

	// 没有对应的文本文件时读取失败，显示提示
	@Test
	public void missingTextShowsReadErrorToast() {
		Content content = open(0);
		// Swaps in index 65, one past the last of the 65 titles (0 to 64), so no text resource
		// matches it.
		content.setIntent(new Intent().putExtra("KEY_TITLE", 65));
		assertNull(content.readData());
		assertEquals("文件读取错误", ShadowToast.getTextOfLatestToast());
	}
}
