/*
 * Point-in-rectangle check for touch handling, delegating to Rectangle.contains.
 */
package com.app.core;

import com.badlogic.gdx.math.Rectangle;

public final class Hits {

	/** Whether (x, y) lies in the rectangle, its edges included. */
	public static boolean contains(Rectangle rectangle, float x, float y) {
		return rectangle.contains(x, y);
	}
}
