package com.c.d;

/**
 * Stand-in (Facebook SDK): an error of a dialog.
 */
public class b extends Exception {
	public b(String message) {
		super(message);
	}
}
