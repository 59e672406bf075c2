/*
 * Starts the game. The constructor stores the platform callbacks in a static field that BaseScreen
 * reads. create() loads settings, images and fonts before opening the ride, because the first
 * screen draws with them straight away. Catching BACK keeps the system from handling the key, so
 * it reaches Game.keyDown.
 */
package com.game.skater.core.app;

import com.app.Assets;
import com.app.core.Game;
import com.app.core.Settings;
import com.app.screens.Fonts;
import com.app.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dralafen.store.CacheStore;
import com.game.skater.core.app.platform.Callback;

/**
 * The game's entry point: keeps the platform's callbacks and Facebook, and starts on the ride.
 */
public class Platform extends Game {
	public static Callback services;

	public Platform(Callback services, CacheStore facebook) {
		Platform.services = services;
		this.facebook = facebook;
	}

	@Override
	public void create() {
		Settings.load();
		Assets.load();
		Fonts.load();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		setScreen(new GameScreen(this, new SpriteBatch()));
	}
}
