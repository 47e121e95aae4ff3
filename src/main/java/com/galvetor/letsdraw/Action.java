/*
 * Holds the Paint and the press and latest points that every shape shares; MyLine, MyRect and
 * MyCircle turn those two points into a shape when draw() runs, while MyPath also records each
 * moved point.
 */
package com.galvetor.letsdraw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One stroke on a drawing surface. It starts at the press point, move() follows the finger, and
 * draw() paints it with a Paint of the given size and colour.
 */
public abstract class Action {
	protected Paint paint;
	protected float startX, startY, stopX, stopY;

	public Action(float x, float y, int size, int color) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(size);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// Until the first move() both points are the press point, so a shape drawn at once has
		// zero size.
		startX = stopX = x;
		startY = stopY = y;
	}

	public abstract void draw(Canvas canvas);

	//记下最新的点
	public void move(float x, float y) {
		stopX = x;
		stopY = y;
	}
}
