/*
 * Drives lesson drawing end to end under Robolectric: openLesson reaches a Palette through the
 * Guanka2 grid, and the static helpers send MotionEvents at screen coordinates to pick colours,
 * draw and save. The tests then read the PNG in the folder from Screens.mountCard, the extras
 * handed to CompletelActivity and the values in Screens.data(). FreeDrawingTest and LettersTest
 * reuse touch, tap and save. The @After hook needs screen to be set, so every test must open a
 * lesson first.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
	/**
	 * Expected palette size in px; the panel taps are placed from the right and bottom edges with
	 * these, e.g. W - 20 is x 300 and H - 20 is y 450.
	 */
	static final int W = 320, H = 470;
	static final int ORANGE = Color.rgb(237, 109, 0);
	private File letsDraw;
	private Activity screen;
	private ActivityController<Palette> lesson;

	@Before
	public void setUp() {
		letsDraw = Screens.mountCard();
	}

	/**
	 * Calls surfaceDestroyed on the palette view of screen; when a test opens two lessons only the
	 * later one is released here, so that test releases the first itself.
	 */
	@After
	public void stopDrawingThread() {
		((PaletteView) screen.findViewById(R.id.palette)).surfaceDestroyed(null);
	}

	/**
	 * Down time and event time are equal and the event goes through the activity, so it reaches
	 * whichever view lies under (x, y).
	 */
	static void touch(Activity screen, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(Activity screen, float x, float y) {
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	/** Horizontal lines every 5 px across the box, as one stroke. */
	static void fill(Activity screen, int left, int top, int right, int bottom) {
		touch(screen, MotionEvent.ACTION_DOWN, left, top);
		// For 40..280 by 145..325 this gives rows 145, 150 and so on up to 325, 37 in all, each
		// crossed left to right, with a diagonal back to the next row's left end.
		for (int y = top; y <= bottom; y += 5) {
			touch(screen, MotionEvent.ACTION_MOVE, left, y);
			touch(screen, MotionEvent.ACTION_MOVE, right, y);
		}
		touch(screen, MotionEvent.ACTION_UP, right, bottom);
	}

	/** Opens the bottom panels and picks orange and the size 7 pen. */
	static void pickOrangeSeven(Activity screen) {
		tap(screen, 20, H - 20);
		tap(screen, 168, H - 168); // the fan's rim, inside radius 240 but on no swatch: stays open
		tap(screen, 137, H - 61);
		tap(screen, W - 20, H - 20);
		tap(screen, W - 95, H - 164);
	}

	static void save(Activity screen) {
		// The second tap lands at x 320 - 218 + 100 = 202 on the top row; the idle gives the save
		// time to finish before callers look for the file or the next screen.
		tap(screen, W - 40, 40);
		tap(screen, W - 218 + 100, 40);
		Screens.idle(60);
	}

	/**
	 * The Palette is rebuilt from the intent the grid cell started, so it gets exactly the extras
	 * the grid sends.
	 */
	private Palette openLesson(int category, int cell) {
		Guanka2 grid = Robolectric.buildActivity(Guanka2.class,
				new Intent().putExtra("guanka", category)).setup().get();
		grid.findViewById(cell).performClick();
		lesson = Robolectric.buildActivity(Palette.class, Screens.started(grid, Palette.class)).setup();
		screen = lesson.get();
		return lesson.get();
	}

	@Test
	public void tracedLessonIsSavedScoredAndShownWithStars() {
		Palette palette = openLesson(0, R.id.imageView1);
		assertEquals("眉头处较圆，然后慢慢过渡到眉尾~",
				Screens.dialogSays());
		// Pixel checks on the saved PNG reuse touch coordinates, which holds only if the palette
		// spans the full 320 px.
		assertEquals(W, palette.findViewById(R.id.palette).getWidth());
		pickOrangeSeven(palette);
		fill(palette, 40, 145, 280, 325);
		save(palette);

		Intent result = Screens.started(palette, CompletelActivity.class);
		int score = result.getIntExtra("score", -1);
		assertTrue("score " + score, score >= 65);
		String uri = result.getStringExtra("uri");
		assertEquals(new File(letsDraw, "eyebrow1.png").getPath(), uri);
		Bitmap saved = BitmapFactory.decodeFile(uri);
		// (160, 235) is the centre of the filled box.
		assertEquals(ORANGE, saved.getPixel(160, 235));
		// Lines 5 px apart touch only with the size 7 pen: row 237 lies between two of them, and the
		// zigzag back to the left crosses x 270 near row 235.
		assertEquals(ORANGE, saved.getPixel(270, 237));
		// A score of at least 65 is expected to earn three stars for this item and 2 money.
		assertEquals(3, Screens.data().getInt("eyebrow_star1", 0));
		assertEquals(2, Screens.data().getInt("money", 0));

		CompletelActivity done = Robolectric.buildActivity(CompletelActivity.class, result).setup().get();
		ImageView third = (ImageView) done.findViewById(R.id.star33);
		assertEquals(0, third.getImageAlpha());
		// The wait grows with the score: a 1000 ms start, 50 ms per point, and 500 ms for each of
		// three stars; a score of 70 waits 6000 ms.
		Screens.idle(1000 + 50 * score + 3 * 500);
		assertEquals("  " + score + "  ", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
		assertEquals(255, third.getImageAlpha());
		done.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(done).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(uri)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		done.findViewById(R.id.exit).performClick();
		Screens.started(done, Guanka1.class);
	}

	private void panelButton(Activity palette, int x, int y) {
		tap(palette, 40, 40);
		tap(palette, x, y);
	}

	@Test
	public void undoAndRedoStopAtTheirEnds() {
		Palette palette = openLesson(0, R.id.imageView2);
		pickOrangeSeven(palette);
		fill(palette, 60, 150, 150, 200);
		fill(palette, 170, 250, 260, 300);
		// Two strokes, then three undos, the third with nothing left; then four redos, two with
		// nothing to redo; then one undo removes only the second stroke, as the white pixel at its
		// centre shows.
		for (int i = 0; i < 3; i++)
			panelButton(palette, 40, 250);
		panelButton(palette, 250, 40);
		for (int i = 0; i < 3; i++)
			panelButton(palette, 250, 40);
		panelButton(palette, 40, 250);
		save(palette);

		Bitmap saved = BitmapFactory.decodeFile(new File(letsDraw, "eyebrow2.png").getPath());
		assertEquals(ORANGE, saved.getPixel(100, 175));
		assertEquals(Color.WHITE, saved.getPixel(215, 275));
	}

	@Test
	public void eraserLeavesPixelsUndrawnAndEarnsNoStar() {
		Palette palette = openLesson(0, R.id.imageView3);
		pickOrangeSeven(palette);
		fill(palette, 40, 145, 280, 325);
		// The pen panel again, now picking the eraser; the erase box runs 10 px past the orange
		// box on every side, so no orange is left.
		tap(palette, W - 20, H - 20);
		tap(palette, W - 33, H - 187);
		fill(palette, 30, 140, 290, 330);
		save(palette);

		Intent result = Screens.started(palette, CompletelActivity.class);
		assertEquals(0, result.getIntExtra("score", -1));
		assertEquals(Color.WHITE, BitmapFactory.decodeFile(result.getStringExtra("uri")).getPixel(160, 235));
		assertEquals(0, Screens.data().getInt("eyebrow_star3", -1));

		CompletelActivity done = Robolectric.buildActivity(CompletelActivity.class, result).setup().get();
		Screens.idle(5000);
		assertEquals(0, ((ImageView) done.findViewById(R.id.star11)).getImageAlpha());
		assertTrue(done.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		Screens.pressBack(done);
		Screens.started(done, Guanka1.class);
	}

	@Test
	public void backAsksBeforeLeavingAndMenuShowsIntro() {
		Palette palette = openLesson(1, R.id.imageView1);
		shadowOf(palette).clickMenuItem(android.view.Menu.FIRST);
		assertEquals("普通鼻子的侧面~",
				Screens.dialogSays());
		// Back alone starts nothing; the menu opens only after the dialog is confirmed.
		Screens.pressBack(palette);
		assertEquals(null, shadowOf(palette).getNextStartedActivity());
		Screens.confirm();
		Screens.started(palette, MainActivity.class);
		lesson.pause().stop().destroy();
		// Destroying the lesson must leave no runnable posted on its handler.
		assertFalse(palette.handler.hasCallbacks(palette.runnable));
	}

	@Test
	public void cancelledStrokeIsDroppedAndTheNextOneDrawn() {
		Palette palette = openLesson(0, R.id.imageView4);
		// No colour is picked, so strokes use the default black; the cancelled stroke must leave
		// white and the next one must be drawn.
		touch(palette, MotionEvent.ACTION_DOWN, 100, 200);
		touch(palette, MotionEvent.ACTION_MOVE, 200, 200);
		touch(palette, MotionEvent.ACTION_CANCEL, 200, 200);
		touch(palette, MotionEvent.ACTION_DOWN, 100, 300);
		touch(palette, MotionEvent.ACTION_MOVE, 200, 300);
		touch(palette, MotionEvent.ACTION_UP, 200, 300);
		save(palette);

		Bitmap saved = BitmapFactory.decodeFile(new File(letsDraw, "eyebrow4.png").getPath());
		assertEquals(Color.WHITE, saved.getPixel(150, 200));
		assertEquals(Color.BLACK, saved.getPixel(150, 300));
	}

	@Test
	public void drawingGoesOnWhenTheSurfaceComesBack() throws Exception {
		PaletteView view = (PaletteView) openLesson(0, R.id.imageView5).findViewById(R.id.palette);
		// The lambda lets the helper put a new holder into mSurfaceHolder; drawing must yield at
		// least one frame afterwards.
		assertTrue(Screens.framesAfterSurfaceReturns(view, holder -> view.mSurfaceHolder = holder) > 0);
	}

	@Test
	public void lessonIsScoredWhenItsPictureCannotBeWritten() {
		// With no card the save still leads to CompletelActivity, which must also set up.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Palette palette = openLesson(0, R.id.imageView1);
		save(palette);
		Robolectric.buildActivity(CompletelActivity.class, Screens.started(palette, CompletelActivity.class)).setup();
		stopDrawingThread();

		Screens.mountCard();
		palette = openLesson(0, R.id.imageView2);
		new File(letsDraw, "eyebrow2.png").mkdir(); // a folder where the picture goes: it cannot be opened
		save(palette);
		Screens.started(palette, CompletelActivity.class);
	}
}
