/*
 * Draws MyCircle's circle filled, switching the inherited Paint's style after the base constructor
 * has set stroke.
 */
package com.galvetor.letsdraw;

import android.graphics.Paint;

//实心圆
public class MyFillCircle extends MyCircle {

	public MyFillCircle(float x, float y, int size, int color) {
		super(x, y, size, color);
		paint.setStyle(Paint.Style.FILL);
	}
}
