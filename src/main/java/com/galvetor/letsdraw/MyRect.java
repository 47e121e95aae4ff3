/*
 * min and max order the corners, so dragging up and left still works: a press at (50,80) moved to
 * (10,20) draws the box from (10,20) to (50,80).
 */
package com.galvetor.letsdraw;

import android.graphics.Canvas;

//矩形：按下点与最新点为对角
public class MyRect extends Action {

	public MyRect(float x, float y, int size, int color) {
		super(x, y, size, color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(Math.min(startX, stopX), Math.min(startY, stopY),
				Math.max(startX, stopX), Math.max(startY, stopY), paint);
	}
}
