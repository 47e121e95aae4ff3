/*
 * Checks the gallery screens on a card holding eleven green lesson pictures and the blue fruit1
 * picture. TukuActivity opens a group only when it has pictures, TukuShow pages nine to a screen
 * and opens FullScreen for a filled cell, and FullScreen shares a picture or sets it as the menu
 * background. Each screen is followed by rebuilding it from the intent the previous one started.
 */
package com.galvetor.letsdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private File letsDraw;

	@Before
	public void setUp() throws Exception {
		letsDraw = Screens.mountCard();
		// Names of lesson items, each written as a 40 x 60 green PNG.
		String[] lessons = { "eyebrow1", "eyebrow2", "nose1", "mouth3", "ear2", "eye5", "eye12",
				"hair20", "all1", "all7", "mouth11" };
		for (String name : lessons)
			Screens.writePng(name, Color.GREEN, 40, 60);
		Screens.writePng("fruit1", Color.BLUE, 40, 60);
	}

	private TukuActivity openGallery() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.tuku).performClick();
		return Screens.follow(menu, TukuActivity.class);
	}

	@Test
	public void groupsArePagedByNineAndEmptyOnesStartNothing() {
		TukuActivity gallery = openGallery();
		// The creat group has no pictures here, so a toast is shown and nothing starts.
		gallery.findViewById(R.id.tuku_creat).performClick();
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals("这个图库里还没有图片哦~", ShadowToast.getTextOfLatestToast());
		gallery.findViewById(R.id.exit).performClick();
		Screens.started(gallery, MainActivity.class);
		// The email group opens TukuShow with tuku 3.
		gallery.findViewById(R.id.tuku_email).performClick();
		assertEquals(3, Screens.started(gallery, TukuShow.class).getIntExtra("tuku", 0));

		gallery = openGallery();
		gallery.findViewById(R.id.tuku_teach).performClick();
		TukuShow pages = Screens.follow(gallery, TukuShow.class);
		// Cells are a third of 320 px, 106, and colours are read at their centre, (53, 53).
		int cell = 320 / 3;
		assertEquals(View.INVISIBLE, pages.findViewById(R.id.button1).getVisibility());
		// Eleven pictures give a full first page, with imageView9 filled, and a second page with
		// two.
		assertEquals(Color.GREEN, Screens.shown(pages, R.id.imageView9).getPixel(cell / 2, cell / 2));
		pages.findViewById(R.id.button2).performClick();
		// The second press is past the last page; the next arrow hides and the previous one shows.
		pages.findViewById(R.id.button2).performClick();
		assertEquals(View.INVISIBLE, pages.findViewById(R.id.button2).getVisibility());
		assertEquals(View.VISIBLE, pages.findViewById(R.id.button1).getVisibility());
		assertEquals(Color.GREEN, Screens.shown(pages, R.id.imageView2).getPixel(cell / 2, cell / 2));
		assertEquals(Color.TRANSPARENT, Screens.shown(pages, R.id.imageView3).getPixel(cell / 2, cell / 2));
		// An empty cell starts nothing; a filled one opens FullScreen with a path inside the
		// folder from mountCard.
		pages.findViewById(R.id.imageView3).performClick();
		assertNull(shadowOf(pages).getNextStartedActivity());
		pages.findViewById(R.id.imageView1).performClick();
		String uri = Screens.started(pages, FullScreen.class).getStringExtra("uri");
		assertTrue(new File(uri).getParentFile().equals(letsDraw));

		// Back leads from the pages to the group list, and from there to the menu.
		Screens.pressBack(pages);
		TukuActivity back = Screens.follow(pages, TukuActivity.class);
		Screens.pressBack(back);
		Screens.started(back, MainActivity.class);
	}

	@Test
	public void fullScreenSharesAndSetsTheMenuBackground() {
		String uri = new File(letsDraw, "fruit1.png").getPath();
		FullScreen full = Robolectric.buildActivity(FullScreen.class, new Intent().putExtra("uri", uri))
				.setup().get();
		Bitmap shown = Screens.shown(full, R.id.imageView1);
		// The 40 x 60 picture is shown inside a white surround: white at the left edge, blue in
		// the middle.
		assertEquals(Color.WHITE, shown.getPixel(1, 235));
		assertEquals(Color.BLUE, shown.getPixel(160, 235));

		full.findViewById(R.id.share).performClick();
		// Sharing first writes share.png and then sends that file through a chooser.
		assertTrue(new File(letsDraw, "share.png").exists());
		Intent send = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(letsDraw, "share.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// After confirming, the picture is written as background.png, and a newly set up Guanka1
		// uses it for its window background.
		full.findViewById(R.id.bg).performClick();
		Screens.confirm();
		assertTrue(new File(letsDraw, "background.png").exists());
		full.findViewById(R.id.exit).performClick();
		assertTrue(full.isFinishing());

		Guanka1 menu = Robolectric.setupActivity(Guanka1.class);
		Bitmap background = ((BitmapDrawable) menu.getWindow().getDecorView().getBackground()).getBitmap();
		assertEquals(Color.BLUE, background.getPixel(160, 235));
	}

	@Test
	public void settingTheBackgroundWithNoPictureOrNoWritableFileChangesNothing() {
		// Without a uri extra there is nothing to write, so confirming creates no file.
		FullScreen nothing = Robolectric.buildActivity(FullScreen.class, new Intent().putExtra("email_num", 17))
				.setup().get();
		nothing.findViewById(R.id.bg).performClick();
		Screens.confirm();
		assertFalse(new File(letsDraw, "background.png").exists());

		new File(letsDraw, "background.png").mkdir(); // a folder where the file goes: it cannot be opened
		FullScreen full = Robolectric.buildActivity(FullScreen.class,
				new Intent().putExtra("uri", new File(letsDraw, "fruit1.png").getPath())).setup().get();
		full.findViewById(R.id.bg).performClick();
		Screens.confirm();
		// A folder in the file's place stays untouched, and the screen survives the failed write.
		assertTrue(new File(letsDraw, "background.png").isDirectory());
	}

	@Test
	public void withNoCardEveryGroupIsEmpty() {
		// With the card removed, even the teaching group, which is full in the other tests, counts
		// as empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		TukuActivity gallery = openGallery();
		gallery.findViewById(R.id.tuku_teach).performClick();
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals("这个图库里还没有图片哦~", ShadowToast.getTextOfLatestToast());
	}
}
