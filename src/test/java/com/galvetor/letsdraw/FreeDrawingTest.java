/*
 * Follows a free drawing from the menu to the sale: a stroke is saved from Palette,
 * DecorateActivity lays a chosen paper and stamp over it, and SellActivity counts up and shares
 * the result. Owned papers and stamps are set up front through Screens.data() and
 * Screens.writePng, and each screen is rebuilt from the intent the previous one started. The last
 * two tests start DecorateActivity directly with a money extra and a drawing name.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FreeDrawingTest {
	private File letsDraw;

	@Before
	public void setUp() {
		letsDraw = Screens.mountCard();
	}

	@Test
	public void freeDrawingIsDecoratedAndSold() throws Exception {
		// Papers 2 and 7 are owned and one stamp is present, so the first page of papers holds
		// exactly these two.
		Screens.data().edit().putBoolean("havepaper2", true).putBoolean("havepaper7", true)
				.putInt("stamp_num", 1).commit();
		Screens.writePng("stamp1", Color.RED, 100, 100);

		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.creat).performClick();
		Palette palette = Screens.follow(menu, Palette.class);
		// A black stroke along y 300 from x 100 to 220, drawn in the default colour.
		DrawingTest.touch(palette, MotionEvent.ACTION_DOWN, 100, 300);
		DrawingTest.touch(palette, MotionEvent.ACTION_MOVE, 200, 300);
		DrawingTest.touch(palette, MotionEvent.ACTION_UP, 220, 300);
		DrawingTest.save(palette);
		((PaletteView) palette.findViewById(R.id.palette)).surfaceDestroyed(null);

		Intent toDecorate = Screens.started(palette, DecorateActivity.class);
		String name = toDecorate.getStringExtra("name");
		assertEquals(1, toDecorate.getIntExtra("money", -1));
		// The drawing is named with digits only, at least two of them.
		assertTrue(name.matches("[1-9][0-9]+"));
		Bitmap drawing = BitmapFactory.decodeFile(new File(letsDraw, name + ".png").getPath());
		assertEquals(Color.TRANSPARENT, drawing.getPixel(5, 5));
		assertEquals(Color.BLACK, drawing.getPixel(150, 300));

		DecorateActivity decorate = Robolectric.buildActivity(DecorateActivity.class, toDecorate).setup().get();
		// Setting up the screen writes paper 7's image under paperbg.
		assertTrue(new File(letsDraw, "paperbg/paper7.png").exists());
		// All five selector views must be laid out inside the 320 px width.
		for (int id : new int[] { R.id.left, R.id.select1, R.id.select2, R.id.select3, R.id.right }) {
			View slot = decorate.findViewById(id);
			assertTrue(slot.getWidth() > 0 && slot.getLeft() >= 0 && slot.getRight() <= 320);
		}
		// Only owned papers fill the slots, in order: 2 then 7.
		assertEquals(R.drawable.paper2_de, Screens.shownRes(decorate, R.id.select1));
		assertEquals(R.drawable.paper7_de, Screens.shownRes(decorate, R.id.select2));
		// Picks paper 7, switches the slots to stamps, picks stamp 1, then uploads and confirms.
		decorate.findViewById(R.id.select2).performClick();
		decorate.findViewById(R.id.stamp).performClick();
		decorate.findViewById(R.id.select1).performClick();
		decorate.findViewById(R.id.upload).performClick();
		Screens.confirm();

		Intent toSell = Screens.started(decorate, SellActivity.class);
		// The drawing's 1 plus 30 for the paper and stamp together, also stored as the money
		// total.
		assertEquals(1 + 20 + 10, toSell.getIntExtra("money", -1));
		assertEquals(31, Screens.data().getInt("money", 0));
		Bitmap sold = BitmapFactory.decodeFile(toSell.getStringExtra("uri"));
		// The grey at the bottom left is expected from the paper, the stroke stays black, and the
		// stamp's red sits at the top.
		assertEquals(Color.rgb(0xD8, 0xD8, 0xD8), sold.getPixel(20, 400));
		assertEquals(Color.BLACK, sold.getPixel(150, 300));
		assertEquals(Color.RED, sold.getPixel(160, 30));

		SellActivity sell = Robolectric.buildActivity(SellActivity.class, toSell).setup().get();
		// Enough animation time for the count-up to end: 1000 + 800 + 300 + 12000 = 14100 ms.
		Screens.idle(1000 + 16 * 50 + 300 + 8 * 1500);
		assertEquals("  31  ", ((TextView) sell.findViewById(R.id.textView1)).getText().toString());
		assertEquals(R.drawable.con_text, Screens.shownRes(sell, R.id.imageView17));
		assertEquals(R.drawable.touming, Screens.shownRes(sell, R.id.iv1));
		sell.findViewById(R.id.share).performClick();
		Intent send = shadowOf(sell).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(toSell.getStringExtra("uri"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
		sell.findViewById(R.id.exit).performClick();
		Screens.started(sell, MainActivity.class);
		sell = Robolectric.buildActivity(SellActivity.class, toSell).setup().get();
		Screens.pressBack(sell);
		Screens.started(sell, MainActivity.class);
	}

	@Test
	public void papersAndStampsPageByThreeAndOnlyOwnedSlotsCount() throws Exception {
		// Four owned papers and four stamps make two pages of three each: papers 1, 3, 4 and then
		// paper 6.
		Screens.data().edit().putBoolean("havepaper1", true).putBoolean("havepaper3", true)
				.putBoolean("havepaper4", true).putBoolean("havepaper6", true).putInt("stamp_num", 4).commit();
		Screens.writePng("20261216", Color.BLUE, 320, 470);
		DecorateActivity decorate = Robolectric.buildActivity(DecorateActivity.class,
				new Intent().putExtra("money", 5).putExtra("name", "20261216")).setup().get();
		ImageView left = (ImageView) decorate.findViewById(R.id.left);
		ImageView right = (ImageView) decorate.findViewById(R.id.right);
		// The left arrow is hidden on the first page by alpha 0.
		assertEquals(0, left.getImageAlpha());
		assertEquals(R.drawable.paper4_de, Screens.shownRes(decorate, R.id.select3));
		// The second press is past the last page and changes nothing; the right arrow then hides.
		right.performClick();
		right.performClick();
		assertEquals(R.drawable.paper6_de, Screens.shownRes(decorate, R.id.select1));
		assertEquals(0, right.getImageAlpha());
		assertEquals(255, left.getImageAlpha());
		decorate.findViewById(R.id.select1).performClick();
		// select2 is empty on this page, so the click leaves paper 6 chosen.
		decorate.findViewById(R.id.select2).performClick();

		decorate.findViewById(R.id.stamp).performClick();
		assertEquals(255, right.getImageAlpha());
		right.performClick();
		// The empty slot on the second stamp page chooses no stamp, so the stamp view stays
		// without a drawable.
		decorate.findViewById(R.id.select2).performClick();
		assertEquals(null, ((ImageView) decorate.findViewById(R.id.image_stamp)).getDrawable());

		decorate.findViewById(R.id.upload).performClick();
		Screens.confirm();
		Intent toSell = Screens.started(decorate, SellActivity.class);
		// Only paper 6 adds to the 5 passed in.
		assertEquals(5 + 10, toSell.getIntExtra("money", -1));

		// A fresh screen checks that back asks first and then goes to the menu.
		DecorateActivity leaving = Robolectric.buildActivity(DecorateActivity.class,
				new Intent().putExtra("money", 5).putExtra("name", "20261216")).setup().get();
		Screens.pressBack(leaving);
		Screens.confirm();
		Screens.started(leaving, MainActivity.class);
	}

	@Test
	public void decoratingAndSellingGoOnWhenTheirFilesCannotBeWritten() throws Exception {
		Screens.writePng("20261217", Color.BLUE, 320, 470);
		assertTrue(new File(letsDraw, "paperbg").createNewFile()); // a file where the papers' folder goes
		DecorateActivity decorate = Robolectric.buildActivity(DecorateActivity.class,
				new Intent().putExtra("money", 5).putExtra("name", "20261217")).setup().get();
		File drawing = new File(letsDraw, "20261217.png");
		assertTrue(drawing.delete() && drawing.mkdir()); // the finished picture can no longer be opened
		// Neither the papers' folder nor the finished picture can be written, yet upload still
		// reaches SellActivity.
		decorate.findViewById(R.id.upload).performClick();
		Screens.confirm();

		SellActivity sell = Robolectric.buildActivity(SellActivity.class,
				Screens.started(decorate, SellActivity.class)).setup().get();
		// The money stays at the 5 passed in, and the count-up still ends.
		Screens.idle(1000 + 3 * 50);
		assertEquals("  5  ", ((TextView) sell.findViewById(R.id.textView1)).getText().toString());
	}
}
