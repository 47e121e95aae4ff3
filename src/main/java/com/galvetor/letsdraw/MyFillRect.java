/*
 * Draws MyRect's rectangle filled, switching the inherited Paint's style after the base
 * constructor has set stroke.
 */
package com.galvetor.letsdraw;

import android.graphics.Paint;

//实心矩形
public class MyFillRect extends MyRect {

	public MyFillRect(float x, float y, int size, int color) {
		super(x, y, size, color);
		paint.setStyle(Paint.Style.FILL);
	}
}
