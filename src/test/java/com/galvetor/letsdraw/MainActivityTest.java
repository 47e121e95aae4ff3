/*
 * Robolectric tests of the main menu, run with the card mounted before each test. The first test
 * starts whatever activity the package's launch intent names and checks that it is MainActivity.
 * It also checks that each of five buttons shows a drawable named like its view id, and that a
 * LetsDraw folder exists on the card after setup. The second test clicks each button on a fresh
 * menu and checks which screen starts next, that the menu finishes, and the extras handed to
 * Palette.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void mountCard() {
		// The folder check at the end of launcherShowsMainMenu can only pass if the shadow card
		// reports itself mounted before the activity is set up.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The README's start command: launches what the manifest marks MAIN/LAUNCHER. */
	@Test
	public void launcherShowsMainMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(start, launch).setup().get();

		assertEquals(MainActivity.class, menu.getClass());
		System.out.println("Started " + start.getSimpleName() + "; the main menu shows:");
		for (String name : new String[] { "teach", "creat", "shop", "email", "tuku" }) {
			ImageView button = (ImageView) menu.findViewById(
					menu.getResources().getIdentifier(name, "id", app.getPackageName()));
			int art = shadowOf(button.getDrawable()).getCreatedFromResId();
			System.out.println("  button " + name + " showing drawable/"
					+ menu.getResources().getResourceEntryName(art));
			assertEquals(name, menu.getResources().getResourceEntryName(art));
		}
		// This test never creates the folder itself, so it must exist as a result of setting up
		// the launched activity.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "LetsDraw").isDirectory());
	}

	@Test
	public void eachButtonOpensItsScreen() {
		// Parallel arrays: button ids[i] must start screens[i].
		int[] ids = { R.id.teach, R.id.creat, R.id.shop, R.id.email, R.id.tuku };
		Class<?>[] screens = { Guanka1.class, Palette.class, ShopActivity.class,
				EmailActivity.class, TukuActivity.class };
		for (int i = 0; i < ids.length; i++) {
			MainActivity menu = Robolectric.setupActivity(MainActivity.class);
			menu.findViewById(ids[i]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertTrue(menu.isFinishing());
			if (ids[i] == R.id.creat) {
				// The default of -1 makes a missing extra fail rather than match 0.
				assertEquals(105, next.getIntExtra("guanka1", -1));
				assertEquals(0, next.getIntExtra("guanka2", -1));
				assertEquals(R.drawable.white, next.getIntExtra("drawable", -1));
			}
		}
	}
}
