/*
 * A LeaderboardScreen titled "Share", so a tap on it likewise returns to a new ride.
 */
package com.app.screens;

import com.app.core.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the missing share screen: its title, and a tap goes back to the ride.
 */
public final class ShareScreen extends LeaderboardScreen {

	public ShareScreen(Game game, SpriteBatch batch, boolean fromScores) {
		super(game, batch, "Share");
	}
}
