package com.c.d;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Stand-in (Facebook SDK): runs graph requests of a session in background and hands each response,
 * with the caller's state, to its listener on that background thread.
 */
public class a_2 {
	private final c session;

	public a_2(c session) {
		this.session = session;
	}

	public void a(String path, a_3 listener, Object state) {
		a(path, null, listener, state);
	}

	public void a(final String path, final Bundle parameters, final a_3 listener, final Object state) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				listener.a(session.graph(path, parameters), state);
				return null;
			}
		}.execute();
	}

	public interface a_3 {
		void a(String response, Object state);
	}
}
