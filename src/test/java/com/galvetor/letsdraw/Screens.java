/*
 * Static helpers shared by the Robolectric tests. They mount the shadow card and make its LetsDraw
 * folder, write single-colour PNGs there and read the app's "data" preferences. They advance the
 * paused main looper, follow the intent a screen started into the next activity, and read and
 * confirm the latest alert dialog. They also replace a drawing view's SurfaceHolder with a proxy
 * that counts lockCanvas calls across a destroy/create cycle.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** Test helpers: the phone's card, the "data" preferences and following one screen to the next. */
final class Screens {

	/**
	 * Safe to call repeatedly: writePng calls it for every file, and mkdirs simply returns false,
	 * ignored here, when the folder already exists.
	 */
	static File mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "LetsDraw");
		dir.mkdirs();
		return dir;
	}

	/** Writes a picture of one colour as LetsDraw/name.png, as a saved drawing or stamp. */
	static void writePng(String name, int color, int width, int height) throws IOException {
		// eraseColor fills every pixel, so the file is one flat colour; PNG is lossless, so the
		// quality of 100 makes no difference.
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		FileOutputStream out = new FileOutputStream(new File(mountCard(), name + ".png"));
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	static void idle(long millis) {
		// Advances the main looper clock by millis and runs tasks due by then; idle(0) runs only
		// what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the screen that {@code from} started last, with its intent, and checks its class. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// The started intent is reused, so its extras (e.g. stamp_num) reach the new activity, and
		// setup() carries it through resume.
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Asserts that {@code from} started {@code expected} last and returns its intent. */
	static Intent started(Activity from, Class<?> expected) {
		// This removes the intent from the shadow's queue, so a second call for the same start
		// finds nothing; when nothing was started, next is null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static void pressBack(Activity screen) {
		// Calls the activity's handler directly instead of dispatching the event, so only its own
		// onKeyDown runs.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static String dialogSays() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the positive button of the dialog shown last. */
	static void confirm() {
		// idle(0) runs whatever the button's listener posted to the main looper before the test
		// checks state.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	static Bitmap shown(Activity screen, int id) {
		// Assumes the ImageView holds a BitmapDrawable; any other drawable throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * Lets a drawing view's surface go and come back, as when the app is left and reopened, and
	 * counts the frames its drawing loop asks for afterwards through a holder handed to it.
	 */
	static int framesAfterSurfaceReturns(SurfaceHolder.Callback view, Consumer<SurfaceHolder> useHolder)
			throws InterruptedException {
		// Atomic because lockCanvas is called from whatever thread runs the view's loop while this
		// thread resets and reads the count.
		AtomicInteger frames = new AtomicInteger();
		// Every SurfaceHolder method on the proxy returns null, so lockCanvas hands the loop a
		// null canvas; only lockCanvas calls are counted.
		useHolder.accept((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (holder, method, args) -> {
					if (method.getName().equals("lockCanvas"))
						frames.incrementAndGet();
					return null;
				}));
		// The 200 ms sleeps give the loop time to react. Resetting the count after the first sleep
		// drops frames from before the destroy, so the result counts only lockCanvas calls in the
		// 200 ms after surfaceCreated.
		view.surfaceDestroyed(null);
		Thread.sleep(200);
		frames.set(0);
		view.surfaceCreated(null);
		Thread.sleep(200);
		return frames.get();
	}

	/** The drawable resource an ImageView shows. */
	static int shownRes(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
