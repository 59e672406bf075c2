package com.velrelor;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in (score service SDK): the Facebook link of users, through the Facebook stand-in's session.
 */
public final class q {
	private static com.c.d.c session;

	public static void a(String facebookAppId) {
		session = new com.c.d.c(facebookAppId);
	}

	public static com.c.d.c a() {
		return session;
	}

	public static boolean a(ac user) {
		return user.facebookId != null;
	}

	/**
	 * Opens the session for the device's Facebook account and makes the user linked to it current:
	 * the one linked before, else the current user, linked now. Without an account the callback gets
	 * no user.
	 */
	public static void a(Activity activity, f_2 callback) {
		AsyncLoader.launch(new AsyncLoader<ac>(callback) {
			@Override
			public ac fetch() throws LoadException {
				String account = session.open();
				if (account == null) {
					return null;
				}
				ac user = ObjectStore.userLinkedTo(account);
				if (user == null) {
					user = ac.o() != null && ac.o().facebookId == null ? ac.o() : new ac();
					user.facebookId = account;
				}
				ac.current = user;
				user.i();
				return user;
			}
		});
	}

	/** The sign-in above needs no activity result, so there is nothing to finish here. */
	public static void a(int requestCode, int resultCode, Intent data) {
	}
}
