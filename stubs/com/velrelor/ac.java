package com.velrelor;

import org.json.JSONArray;

/**
 * Stand-in (score service SDK): a user ("_User"), the current one and its Facebook link.
 */
public class ac extends x {
	static ac current;
	private static boolean automatic;

	/** The Facebook account that q's sign-in linked; null while the user is anonymous. */
	String facebookId;

	ac() {
		super("_User");
	}

	/** The current user; with automatic users on, an anonymous one until someone signs in. */
	public static ac o() {
		if (current == null && automatic) {
			current = new ac();
		}
		return current;
	}

	public static void q() {
		automatic = true;
	}

	public final JSONArray c(String key) {
		return (JSONArray) values.get(key);
	}

	/** Adds value to the array under key. */
	public final void b(String key, Object value) {
		JSONArray array = c(key);
		if (array == null) {
			array = new JSONArray();
			a(key, array);
		}
		array.put(value);
	}

	public final void i() throws p {
		ObjectStore.save(this);
	}

	public final void k() {
		a((ae) null);
	}
}
