/*
 * Tests the lesson menus: Guanka1 is a sliding carousel of categories that shows stored stars on
 * its cards and sends the chosen category to Guanka2. Guanka2 pages a category's items, shows
 * saved drawings with their stars, and starts Palette for an item that exists. Stars and drawings
 * are planted through Screens.data() and Screens.writePng before the screens are opened from
 * MainActivity.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class LessonMenusTest {
	@Before
	public void setUp() {
		Screens.mountCard();
	}

	private Guanka1 openCategories() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.teach).performClick();
		return Screens.follow(menu, Guanka1.class);
	}

	@Test
	public void categoryCardCarriesStoredStarTotal() {
		// Eyebrow stars 3 and 2 add up to five, and the card picture must change once they are
		// stored.
		Bitmap none = Screens.shown(openCategories(), R.id.imageView1);
		Screens.data().edit().putInt("eyebrow_star1", 3).putInt("eyebrow_star8", 2).commit();
		Bitmap five = Screens.shown(openCategories(), R.id.imageView1);
		assertFalse(none.sameAs(five));
		// The earned star is stamped at (50,225) of the 300 px card, scaled here to 128 px.
		int star = five.getPixel((50 + 32) * 128 / 300, (225 + 40) * 128 / 300);
		// (82 * 128 / 300, 265 * 128 / 300) is pixel (34, 113); alpha is forced to 255 so only the
		// colour is compared.
		assertEquals(Color.rgb(255, 200, 0), star | 0xFF000000);
	}

	/** The colour the carousel shows at x on its middle row, once the slide has ended. */
	private static int shownAt(Guanka1 carousel, int x) {
		Screens.idle(1100);
		View row = (View) carousel.findViewById(R.id.imageView1).getParent();
		Bitmap screen = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		// No surface here, so nothing sets the drawing time that the slides' animations are read at.
		ReflectionHelpers.setField(ReflectionHelpers.getField(row, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		// Two frames, as on the phone: the first one sets the slides' animations going.
		row.draw(new Canvas(screen));
		row.draw(new Canvas(screen));
		return screen.getPixel(x, row.getHeight() / 2);
	}

	@Test
	public void carouselSlidesWithinItsEndsAndSelectOpensItems() {
		Guanka1 carousel = openCategories();
		carousel.findViewById(R.id.button_right).performClick();
		carousel.findViewById(R.id.button_right).performClick();
		assertEquals(Color.rgb(90, 58, 34), shownAt(carousel, 28)); // eyebrow, far left
		carousel.findViewById(R.id.button_right).performClick();
		carousel.findViewById(R.id.button_left).performClick();
		assertEquals(Color.rgb(31, 63, 120), shownAt(carousel, 292)); // eye, far right
		carousel.findViewById(R.id.button_left).performClick();
		// Nine presses are more than the carousel can move, so it stops at the last category; one
		// step back and select gives 5.
		for (int i = 0; i < 9; i++)
			carousel.findViewById(R.id.button_right).performClick();
		carousel.findViewById(R.id.button_left).performClick();
		carousel.findViewById(R.id.button_select).performClick();
		Intent items = Screens.started(carousel, Guanka2.class);
		assertEquals(5, items.getIntExtra("guanka", -1));

		Guanka1 again = openCategories();
		// A fresh carousel pressed left and then selected gives category 0, so the left end holds
		// too.
		again.findViewById(R.id.button_left).performClick();
		again.findViewById(R.id.button_select).performClick();
		assertEquals(0, Screens.started(again, Guanka2.class).getIntExtra("guanka", -1));
		again = openCategories();
		Screens.pressBack(again);
		Screens.started(again, MainActivity.class);
	}

	@Test
	public void itemGridPagesShowsSavedDrawingsAndStartsPalette() throws Exception {
		// Item 10 of mouth is marked with three stars and has a saved green picture.
		Screens.data().edit().putInt("mouth_star10", 3).commit();
		Screens.writePng("mouth10", Color.GREEN, 40, 40);

		Guanka1 carousel = openCategories();
		carousel.findViewById(R.id.button_right).performClick();
		carousel.findViewById(R.id.button_right).performClick();
		carousel.findViewById(R.id.button_select).performClick();
		Guanka2 grid = Screens.follow(carousel, Guanka2.class);
		assertEquals(View.INVISIBLE, grid.findViewById(R.id.button1).getVisibility());

		// The first page has no previous arrow; one press reaches the last page, so the next arrow
		// hides too.
		grid.findViewById(R.id.button2).performClick();
		assertEquals(View.INVISIBLE, grid.findViewById(R.id.button2).getVisibility());
		int cell = 320 / 3;
		// With nine cells a page, item 10 is the first cell of page two.
		Bitmap saved = Screens.shown(grid, R.id.imageView1);
		assertEquals(Color.GREEN, saved.getPixel(cell / 2, cell / 2 - 10));
		int stripLeft = cell * 4 / 20, stripWidth = cell * 12 / 20;
		// For a 106 px cell the star strip starts at 21, is 63 wide, and its row is 74 + 10 = 84;
		// the third star sits at 21 + 52 = 73, the first at 21 + 10 = 31.
		int starY = cell * 14 / 20 + cell * 2 / 20;
		assertEquals(Color.rgb(255, 200, 0), saved.getPixel(stripLeft + stripWidth * 5 / 6, starY));
		Bitmap notEarned = Screens.shown(grid, R.id.imageView2);
		// Item 11 has no stars, so its first star is grey.
		assertEquals(Color.rgb(154, 154, 154), notEarned.getPixel(stripLeft + stripWidth / 6, starY));

		// Cell three of page two has no item and starts nothing; cell two starts Palette for mouth
		// item 11.
		grid.findViewById(R.id.imageView3).performClick();
		assertNull(shadowOf(grid).getNextStartedActivity());
		grid.findViewById(R.id.imageView2).performClick();
		Intent palette = Screens.started(grid, Palette.class);
		assertEquals(2, palette.getIntExtra("guanka1", -1));
		assertEquals(11, palette.getIntExtra("guanka2", -1));
		assertEquals(R.drawable.mouth11, palette.getIntExtra("drawable", -1));

		// A grid built directly for category 2 returns to the carousel on back.
		grid = Robolectric.buildActivity(Guanka2.class, new Intent().putExtra("guanka", 2)).setup().get();
		Screens.pressBack(grid);
		Screens.started(grid, Guanka1.class);
	}
}
