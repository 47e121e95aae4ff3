/*
 * A press at (0,0) dragged to (3,4) draws a circle of radius 5, since hypot gives the straight
 * distance from the fixed press point.
 */
package com.galvetor.letsdraw;

import android.graphics.Canvas;

//圆：圆心为按下点，半径到最新点
public class MyCircle extends Action {

	public MyCircle(float x, float y, int size, int color) {
		super(x, y, size, color);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = (float) Math.hypot(stopX - startX, stopY - startY);
		canvas.drawCircle(startX, startY, radius, paint);
	}
}
