package com.c.d;

/**
 * Stand-in (Facebook SDK): an error that Facebook answers.
 */
public class d extends RuntimeException {
	public d(String message) {
		super(message);
	}
}
