/*
 * Tests the letters screen: EmailActivity pages through received letters, each with picture slots
 * that start Palette for a piece not yet drawn. Saving the piece stores the picture, a rating and
 * money, and advances the letter counts in Screens.data(). saveBlank saves a piece untouched so
 * the story can move on without drawing. The counts email_all and email_show are preset where a
 * test starts further into the story.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {
	private File letsDraw;

	@Before
	public void setUp() {
		letsDraw = Screens.mountCard();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private EmailActivity openLetters() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.email).performClick();
		return Screens.follow(menu, EmailActivity.class);
	}

	/** Saves the piece without drawing on it, and returns where Palette went next. */
	private static Intent saveBlank(Intent piece) {
		// Palette is built from the intent EmailActivity started, so it carries the piece's
		// extras.
		Palette palette = Robolectric.buildActivity(Palette.class, piece).setup().get();
		DrawingTest.save(palette);
		((PaletteView) palette.findViewById(R.id.palette)).surfaceDestroyed(null);
		return shadowOf(palette).getNextStartedActivity();
	}

	@Test
	public void arrowsStopAtBothEndsAndShowTheirState() {
		EmailActivity letters = openLetters();
		// Two letters are received at the start.
		assertEquals("1 / 2", text(letters, R.id.emailnum));
		assertEquals(R.drawable.email_kuang23, Screens.shownRes(letters, R.id.imageView1));
		// The previous arrow on the first letter changes nothing.
		letters.findViewById(R.id.imageView1).performClick();
		assertEquals("1 / 2", text(letters, R.id.emailnum));
		// The second press is past the last letter.
		letters.findViewById(R.id.imageView3).performClick();
		letters.findViewById(R.id.imageView3).performClick();
		assertEquals("2 / 2", text(letters, R.id.emailnum));
		assertTrue(text(letters, R.id.textView1).contains("王叔叔"));
		// Each arrow swaps between two drawables as it reaches or leaves an end: 23 and 21 for the
		// previous arrow, 24 and 22 for the next.
		assertEquals(R.drawable.email_kuang21, Screens.shownRes(letters, R.id.imageView1));
		assertEquals(R.drawable.email_kuang24, Screens.shownRes(letters, R.id.imageView3));
		letters.findViewById(R.id.imageView1).performClick();
		assertEquals(R.drawable.email_kuang22, Screens.shownRes(letters, R.id.imageView3));
		letters.findViewById(R.id.tuichu).performClick();
		Screens.started(letters, MainActivity.class);
	}

	@Test
	public void lettersOpenWithNoCard() {
		// With no card the letters still open, and a piece can still be started.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		EmailActivity letters = openLetters();
		assertEquals("1 / 2", text(letters, R.id.emailnum));
		letters.findViewById(R.id.imageView3).performClick();
		letters.findViewById(R.id.iv4).performClick();
		Screens.started(letters, Palette.class);
	}

	@Test
	public void drawnPieceAdvancesTheStoryAndIsAnswered() {
		EmailActivity letters = openLetters();
		letters.findViewById(R.id.imageView3).performClick();
		letters.findViewById(R.id.iv4).performClick();
		Intent piece = Screens.started(letters, Palette.class);
		// The second letter's piece opens Palette with 104, 2 and the fruit1 picture.
		assertEquals(104, piece.getIntExtra("guanka1", 0));
		assertEquals(2, piece.getIntExtra("guanka2", 0));
		assertEquals(R.drawable.fruit1, piece.getIntExtra("drawable", 0));

		// A blank save returns to the menu, writes fruit1.png, rates the piece 0 and pays 10.
		assertEquals(MainActivity.class.getName(), saveBlank(piece).getComponent().getClassName());
		assertTrue(new File(letsDraw, "fruit1.png").exists());
		assertEquals(0, Screens.data().getInt("fruit1_pingjia", -1));
		assertEquals(10, Screens.data().getInt("money", 0));

		letters = openLetters();
		// The saved piece brings a third letter, whose reply text is checked for two phrases.
		assertEquals("3 / 3", text(letters, R.id.emailnum));
		assertTrue(text(letters, R.id.textView2).contains("南瓜画得不怎么样"));
		assertTrue(text(letters, R.id.textView2).contains("随邮件附上了10元"));
		// Back on the second letter, its piece is done, so a toast shows and nothing starts.
		letters.findViewById(R.id.imageView1).performClick();
		letters.findViewById(R.id.iv4).performClick();
		assertNull(shadowOf(letters).getNextStartedActivity());
		assertEquals("已经完成了该图片~", ShadowToast.getTextOfLatestToast());
		Screens.pressBack(letters);
		Screens.started(letters, MainActivity.class);
	}

	@Test
	public void letterOfTwoPiecesWaitsForBoth() {
		// Starts at the letter with two pieces, iv1 and iv4.
		Screens.data().edit().putInt("email_all", 16).putInt("email_show", 16).commit();
		EmailActivity letters = openLetters();
		letters.findViewById(R.id.iv1).performClick();
		Intent first = Screens.started(letters, Palette.class);
		assertEquals(101, first.getIntExtra("guanka1", 0));
		saveBlank(first);
		// One piece alone writes its picture but does not advance email_all.
		assertEquals(16, Screens.data().getInt("email_all", 0));
		assertTrue(new File(letsDraw, "cartoon61.png").exists());

		letters = openLetters();
		letters.findViewById(R.id.iv4).performClick();
		saveBlank(Screens.started(letters, Palette.class));
		// Saving the second piece moves both counts from 16 to 17.
		assertEquals(17, Screens.data().getInt("email_all", 0));
		assertEquals(17, Screens.data().getInt("email_show", 0));
	}

	@Test
	public void joinedPiecesAreShownOnTheirTileAndFullScreen() throws Exception {
		// Two 320 x 470 pieces, red and blue, for the letter whose picture is shown joined.
		Screens.writePng("cartoon61", Color.RED, 320, 470);
		Screens.writePng("cartoon62", Color.BLUE, 320, 470);
		Screens.data().edit().putInt("email_all", 19).putInt("email_show", 18).commit();
		EmailActivity letters = openLetters();
		// With both pieces on the card, iv4 shows a bitmap and opens FullScreen for letter 18.
		assertTrue(((ImageView) letters.findViewById(R.id.iv4)).getDrawable() instanceof BitmapDrawable);
		letters.findViewById(R.id.iv4).performClick();
		Intent full = Screens.started(letters, FullScreen.class);
		assertEquals(18, full.getIntExtra("email_num", 0));

		FullScreen screen = Robolectric.buildActivity(FullScreen.class, full).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// The pieces sit side by side, red on the left half and blue on the right, with white
		// above them.
		assertEquals(Color.WHITE, shown.getPixel(160, 20));
		assertEquals(Color.RED, shown.getPixel(80, 235));
		assertEquals(Color.BLUE, shown.getPixel(240, 235));
	}
}
