/*
 * Acts as the game's Callback, passing exit requests and network checks on to MainActivity,
 * storing only the latest message in pendingMessage, and making two static com.tapjoy.b calls when
 * ads are requested.
 */
package com.valnovan.ice.skater.skateboarding.games;

import com.game.skater.core.app.platform.Callback;

public final class AdCallbackHandler implements Callback {

	MainActivity activity;
	String pendingMessage;

	public AdCallbackHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExit() {
		activity.finish();
	}

	@Override
	public final void onMessage(String message) {
		pendingMessage = message;
	}

	@Override
	public final boolean isNetworkAvailable() {
		return this.activity.isNetworkAvailable();
	}

	@Override
	public final void showAds() {
		com.tapjoy.b.a();
		com.tapjoy.b.b();
	}

}
