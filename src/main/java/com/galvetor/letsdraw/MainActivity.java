/*
 * Builds the menu screen: onCreate makes the LetsDraw folder on external storage and gives five
 * image buttons a click handler through open(), while onResume and onPause pass each lifecycle
 * step on to MobileProbe.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

/**
 * Main menu: teaching, free drawing, shop, letters and gallery. Each button opens its screen and
 * finishes this one, as the other screens do.
 */
public class MainActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobileProbe.onResume(this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileProbe.onPause(this, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjm);
		// TukuActivity lists this folder, so it has to exist before the gallery opens.
		new File(Environment.getExternalStorageDirectory(), "LetsDraw").mkdirs();

		open(R.id.teach, Guanka1.class, null);
		// Free drawing: level 105 on a blank sheet.
		Bundle bundle = new Bundle();
		bundle.putInt("guanka1", 105);
		bundle.putInt("guanka2", 0);
		bundle.putInt("drawable", R.drawable.white);
		open(R.id.creat, Palette.class, bundle);
		open(R.id.shop, ShopActivity.class, null);
		open(R.id.email, EmailActivity.class, null);
		open(R.id.tuku, TukuActivity.class, null);
	}

	/**
	 * Each handler starts next with a fresh intent, adds the bundle's values as extras when one is
	 * given, and finishes this activity, so back from the new screen does not return here.
	 */
	private void open(int id, final Class<?> next, final Bundle bundle) {
		ImageView button = (ImageView) findViewById(id);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, next);
				// Only the free-drawing button passes a bundle; the other four screens start with
				// no extras.
				if (bundle != null)
					intent.putExtras(bundle);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
	}
}
