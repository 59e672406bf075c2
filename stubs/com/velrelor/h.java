package com.velrelor;

/**
 * Stand-in (score service SDK): access rules of new objects. The in-memory store serves this app
 * alone, so it keeps the rule and has nobody to refuse.
 */
public final class h {
	static h defaults;
	boolean publicRead;

	public void e() {
		publicRead = true;
	}

	public static void a(h acl) {
		defaults = acl;
	}
}
