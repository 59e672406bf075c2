/*
 * Calls the game makes into its host: exit, messages, network check and ads.
 */
package com.game.skater.core.app.platform;

/**
 * What the game asks of the platform it runs on.
 */
public interface Callback {
	void onExit();

	void onMessage(String message);

	boolean isNetworkAvailable();

	void showAds();
}
