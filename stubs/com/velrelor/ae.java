package com.velrelor;

/**
 * Stand-in (score service SDK): callback of a save in background.
 */
public abstract class ae implements ResultCallback<Void> {
	public abstract void a(p error);

	@Override
	public final void onResult(Void result, LoadException error) {
		a((p) error);
	}
}
