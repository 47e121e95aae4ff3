/*
 * The constructor starts the Path at the press point and each move() appends a line, so draw()
 * paints every point the finger passed.
 */
package com.galvetor.letsdraw;

import android.graphics.Canvas;
import android.graphics.Path;

//自由曲线：经过每一个移动点
public class MyPath extends Action {
	private Path path = new Path();

	public MyPath(float x, float y, int size, int color) {
		super(x, y, size, color);
		path.moveTo(x, y);
		// A zero-length segment gives a tap with no move something to paint.
		path.lineTo(x, y);
	}

	@Override
	public void move(float x, float y) {
		super.move(x, y);
		path.lineTo(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
