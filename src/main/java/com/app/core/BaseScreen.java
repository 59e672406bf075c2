/*
 * Base of the game's screens: Game routes the BACK key to restart(), which by default leaves
 * through the platform callbacks.
 */
package com.app.core;

import com.badlogic.gdx.ScreenAdapter;
import com.game.skater.core.app.Platform;

/**
 * A screen of the game.
 */
public abstract class BaseScreen extends ScreenAdapter {

	public BaseScreen(Game game) {
	}

	/** What BACK does: leave the game through the platform, unless the screen says otherwise. */
	public void restart() {
		if (Platform.services != null) Platform.services.onExit();
	}
}
