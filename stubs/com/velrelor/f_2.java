package com.velrelor;

/**
 * Stand-in (score service SDK): callback of the Facebook sign-in; no user means no account signed in.
 */
public abstract class f_2 implements ResultCallback<ac> {
	public abstract void a(ac user, p error);

	@Override
	public final void onResult(ac user, LoadException error) {
		a(user, (p) error);
	}
}
