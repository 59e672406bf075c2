package com.velrelor;

/**
 * Stand-in (score service SDK): the error a load of {@link AsyncLoader} hands on.
 */
public class LoadException extends Exception {
	public LoadException(String message) {
		super(message);
	}
}
