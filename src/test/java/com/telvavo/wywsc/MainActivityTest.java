/*
 * Checks the list screen under Robolectric. It starts MainActivity from the package's launch
 * intent, checks the setup dialog, the 65-item list, its left margin and the last item's text,
 * colour and size. It then taps an item to start the reader with that index, and checks that the
 * exit button and the back key both finish the activity.
 */
package com.telvavo.wywsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// 由清单的启动项启动：未注册的设备看到设置对话框，其后列出65个标题
	@Test
	public void launcherStartShowsSetupDialogOverTheList() {
		// Uses the launcher intent from the manifest, so this also checks which activity is the
		// entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telvavo.wywsc");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// The dialog shows because this test starts from a fresh database with no registration
		// rows.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(activity.getString(R.string.setup_title), shadow.getTitle().toString());
		assertEquals(activity.getString(R.string.setup_Msg), shadow.getMessage().toString());

		ListView list = activity.findViewById(R.id.listview);
		assertEquals(65, list.getAdapter().getCount());
		int width = DisplaySet.getInstance(activity).getWidth();
		// The margin scales with screen width: 256 per 1280 pixels, so a 1280-pixel-wide screen
		// gives 256.
		assertEquals(width * 256 / 1280, ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).leftMargin);
		// Position 64 is the last of the 65 items.
		ViewGroup item = (ViewGroup) list.getAdapter().getView(64, null, list);
		TextView title = item.findViewById(R.id.addtxt);
		assertEquals("《长亭送别》", title.getText().toString());
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		// Text size in sp scales with width in dp over 854; for a width of 854 at density 1.5 it
		// is 15*(854*1.5/1.5)/854 = 15, then scaledDensity turns it into pixels for the
		// comparison.
		int textsize = (int) (15 * (width * 1.5 / activity.getResources().getDisplayMetrics().density) / 854);
		assertEquals(textsize * activity.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
	}

	// 点第n项打开阅读界面，显示menu1[n]与资源(n+1).txt的文字
	@Test
	public void tappingATitleOpensItsText() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.listview);
		// Item 8 should start the reader with 8 under KEY_TITLE, and the reader should then show
		// the text of 9.txt.
		shadowOf(list).performItemClick(8);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Content.class.getName(), started.getComponent().getClassName());
		assertEquals(8, started.getExtras().getInt("KEY_TITLE"));

		// Starts the reader from the intent the list actually sent, so the extra is passed on
		// unchanged.
		Content content = Robolectric.buildActivity(Content.class, started).setup().get();
		assertEquals("辛弃疾《永遇乐●京口北固亭怀古》", ((TextView) content.findViewById(R.id.txt1)).getText().toString());
		TextView text = content.findViewById(R.id.contenttxt);
		assertEquals("辛弃疾《永遇乐●京口北固亭怀古》", text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		// 读屏幕尺寸的游标读完即关闭，不在列表界面上积累
		assertTrue(NotePadProvider.cur.isClosed());
	}

	// 退出按钮与返回键都结束列表界面
	@Test
	public void exitButtonAndBackKeyFinishTheList() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.btnexist).performClick();
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(MainActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
