/*
 * Robolectric tests of the shop and the stamp editor, driven through the Screens helpers on a
 * mounted card. The first test walks menu to shop: a paper is refused with no coins, tapping the
 * coin count adds 1000, and the paper costs 500 and can be bought only once. In the same test, a
 * stamp opens StampActivity only when 1500 coins are held. The other tests open StampActivity
 * directly with a stamp_num extra, draw with DrawingTest touches, and check that saving charges
 * 1000 and writes stampN.png. They also check that leaving the editor or failing to write charges
 * nothing.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * These match Robolectric's default 320x470 mdpi screen. Saved stamps are W by W, and the
	 * tests take the square as centred vertically, so its top is H/2 - W/2 = 235 - 160 = 75.
	 */
	static final int W = 320, H = 470;
	private File letsDraw;

	@Before
	public void setUp() {
		letsDraw = Screens.mountCard();
	}

	/**
	 * The same TextView is tapped in the first test to add coins.
	 */
	private static String coins(ShopActivity shop) {
		return ((TextView) shop.findViewById(R.id.moneynum)).getText().toString();
	}

	@Test
	public void coinsBuyAPaperOnceAndAStampOpensTheEditor() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.shop).performClick();
		ShopActivity shop = Screens.follow(menu, ShopActivity.class);
		// Preferences start empty in each Robolectric test, so the shop opens with 0 coins.
		assertEquals("0", coins(shop));
		shop.findViewById(R.id.paper3).performClick();
		assertTrue(Screens.dialogSays().endsWith("金币不足！"));
		Screens.confirm();
		assertFalse(Screens.data().getBoolean("havepaper3", false));

		// One tap adds 1000 coins, as the next line checks in the preferences.
		shop.findViewById(R.id.moneynum).performClick();
		assertEquals(1000, Screens.data().getInt("money", 0));
		shop.findViewById(R.id.paper3).performClick();
		assertNotNull(((ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_iv)).getDrawable());
		Screens.confirm();
		// 1000 - 500 = 500 after buying paper3.
		assertEquals("500", coins(shop));
		assertTrue(Screens.data().getBoolean("havepaper3", false));
		shop.findViewById(R.id.paper3).performClick();
		assertEquals("已购买~", Screens.dialogSays());
		Screens.confirm();
		assertEquals(500, Screens.data().getInt("money", 0));

		shop.findViewById(R.id.stamp3).performClick();
		Screens.confirm();
		assertNull(shadowOf(shop).getNextStartedActivity());
		shop.findViewById(R.id.moneynum).performClick();
		shop.findViewById(R.id.stamp3).performClick();
		Screens.confirm();
		assertEquals(3, Screens.started(shop, StampActivity.class).getIntExtra("stamp_num", 0));

		// A new ShopActivity reads the count back from preferences, which shows it was stored.
		ShopActivity again = Robolectric.setupActivity(ShopActivity.class);
		assertEquals("1500", coins(again));
		Screens.pressBack(again);
		Screens.started(again, MainActivity.class);
	}

	private ActivityController<StampActivity> openStamp(int number) {
		// Every editor opening shows the intro dialog, which is checked here before the controller
		// is returned.
		ActivityController<StampActivity> stamp = Robolectric.buildActivity(StampActivity.class,
				new Intent().putExtra("stamp_num", number)).setup();
		assertEquals("制作自己的印章~", Screens.dialogSays());
		return stamp;
	}

	@Test
	public void stampIsDrawnInsideItsShapeSavedAndPaidFor() throws Exception {
		Screens.data().edit().putInt("money", 1500).commit();
		StampActivity stamp = openStamp(4).get();
		DrawingTest.touch(stamp, MotionEvent.ACTION_DOWN, 10, 100);
		DrawingTest.touch(stamp, MotionEvent.ACTION_MOVE, 60, 100);
		DrawingTest.touch(stamp, MotionEvent.ACTION_UP, 60, 100);
		DrawingTest.touch(stamp, MotionEvent.ACTION_DOWN, 100, H / 2);
		DrawingTest.touch(stamp, MotionEvent.ACTION_MOVE, 220, H / 2);
		DrawingTest.touch(stamp, MotionEvent.ACTION_UP, 220, H / 2);
		StampView view = (StampView) stamp.findViewById(R.id.stampview);
		// Swaps in the counting holder and requires at least one frame after the surface comes
		// back, so the loop restarts on reopen.
		assertTrue(Screens.framesAfterSurfaceReturns(view, holder -> view.mSurfaceHolder = holder) > 0);
		DrawingTest.save(stamp);
		view.surfaceDestroyed(null);

		Screens.started(stamp, ShopActivity.class);
		// 1500 - 1000 = 500. stamp_num goes from 0 to 1, and the file is named stamp1.png after
		// it.
		assertEquals(500, Screens.data().getInt("money", 0));
		assertEquals(1, Screens.data().getInt("stamp_num", 0));
		Bitmap made = BitmapFactory.decodeFile(new File(letsDraw, "stamp1.png").getPath());
		assertEquals(W, made.getWidth());
		assertEquals(W, made.getHeight());
		int top = H / 2 - W / 2;
		assertEquals(Color.WHITE, made.getPixel(160, H / 2 - top));
		assertEquals(Color.RED, made.getPixel(160, 60));
		assertEquals(Color.TRANSPARENT, made.getPixel(30, 100 - top));
	}

	@Test
	public void leavingTheEditorSavesNothing() {
		Screens.data().edit().putInt("money", 1500).commit();
		StampActivity stamp = openStamp(5).get();
		// Menu item 1 shows the intro dialog again, as the next line checks.
		shadowOf(stamp).clickMenuItem(1);
		assertEquals("制作自己的印章~", Screens.dialogSays());
		DrawingTest.tap(stamp, 40, 40);
		DrawingTest.tap(stamp, 110, 40);
		// After these taps and 60 ms of looper time the editor has started the shop with coins
		// unchanged and no file written.
		Screens.idle(60);
		((StampView) stamp.findViewById(R.id.stampview)).surfaceDestroyed(null);
		Screens.started(stamp, ShopActivity.class);
		assertEquals(1500, Screens.data().getInt("money", 0));
		assertFalse(new File(letsDraw, "stamp1.png").exists());

		// Second way out: pressing back on a fresh editor also returns to the shop.
		ActivityController<StampActivity> editor = openStamp(1);
		StampActivity back = editor.get();
		Screens.pressBack(back);
		((StampView) back.findViewById(R.id.stampview)).surfaceDestroyed(null);
		Screens.started(back, ShopActivity.class);
		// Once the activity is destroyed, its handler must hold no pending runnable.
		editor.pause().stop().destroy();
		assertFalse(back.handler.hasCallbacks(back.runnable));
	}

	@Test
	public void stampThatCannotBeWrittenCostsNothing() {
		Screens.data().edit().putInt("money", 1500).commit();
		// A folder at the stamp's path makes the file impossible to open for writing, so the first
		// save fails.
		assertTrue(new File(letsDraw, "stamp1.png").mkdir()); // a folder where the stamp goes: it cannot be opened
		StampActivity stamp = openStamp(2).get();
		DrawingTest.save(stamp);
		// With the card removed, the second save also fails; neither failure starts a screen,
		// charges coins or counts a stamp.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DrawingTest.save(stamp);
		((StampView) stamp.findViewById(R.id.stampview)).surfaceDestroyed(null);
		assertNull(shadowOf(stamp).getNextStartedActivity());
		assertEquals(1500, Screens.data().getInt("money", 0));
		assertEquals(0, Screens.data().getInt("stamp_num", 0));
	}
}
