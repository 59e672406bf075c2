package com.velrelor;

/**
 * Stand-in (score service SDK): the error the service's calls throw and its callbacks receive.
 */
public class p extends LoadException {
	public p(String message) {
		super(message);
	}
}
