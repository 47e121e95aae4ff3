/*
 * Passes white to MyPath instead of the given colour, so it follows the finger exactly as a pen
 * stroke does.
 */
package com.galvetor.letsdraw;

import android.graphics.Color;

/**
 * Eraser: a path drawn in white whatever colour it is given, so the pixels it covers count as
 * undrawn when a drawing is scored.
 */
public class MyEraser extends MyPath {

	public MyEraser(float x, float y, int size, int color) {
		super(x, y, size, Color.WHITE);
	}
}
