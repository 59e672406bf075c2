package com.tapjoy;

/**
 * Stand-in (offer-wall SDK): turns on the offer wall's log.
 */
public final class n {
	static boolean logging;

	public static void a() {
		logging = true;
	}
}
