/*
 * Only the press point and the latest point count, so intermediate moves leave no trace; each
 * draw() paints one segment.
 */
package com.galvetor.letsdraw;

import android.graphics.Canvas;

//直线：从按下点到最新点
public class MyLine extends Action {

	public MyLine(float x, float y, int size, int color) {
		super(x, y, size, color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
}
