/*
 * Runs the ride on an 800x480 camera with y pointing up. The first tap starts the distance
 * counter; the second adds the distance to the saved achievement progress and replaces this screen
 * with the score screen. The SpriteBatch it receives is passed on to the next screen rather than
 * recreated. show() installs the Game as input processor so that BACK reaches restart().
 */
package com.app.screens;

import com.app.Assets;
import com.app.core.BaseScreen;
import com.app.core.Game;
import com.app.core.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the missing ride (the home screen). A tap starts the ride; the distance grows with the
 * time ridden and every stretch of it brings a coin. The next tap ends the ride on the score screen,
 * with a score of the distance plus ten per coin.
 */
public final class GameScreen extends BaseScreen {
	/**
	 * Distance units per second; with COIN_STRETCH at 25, a coin comes every 25 / 60, about 0.42
	 * seconds.
	 */
	private static final float SPEED = 60f;
	private static final int COIN_STRETCH = 25;

	private final Game game;
	private final SpriteBatch batch;
	private final OrthographicCamera camera = new OrthographicCamera();
	private boolean riding;
	private float distance;

	public GameScreen(Game game, SpriteBatch batch) {
		super(game);
		this.game = game;
		this.batch = batch;
		camera.setToOrtho(false, 800, 480);
	}

	/**
	 * Counts the true entries of Settings.missionDone; with only index 0 set, the answer is 1.
	 */
	public int countCompletedMissions() {
		int completed = 0;
		for (boolean done : Settings.missionDone) {
			if (done) {
				++completed;
			}
		}
		return completed;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(game);
	}

	@Override
	public void render(float delta) {
		if (riding) {
			// Grows only while riding; delta is the frame time in seconds.
			distance += SPEED * delta;
		}
		int covered = (int) distance;
		// covered is truncated first, so a coin counts only after a full 25 units: 0.9 seconds
		// gives 54 units and 54 / 25 = 2 coins.
		int bonus = covered / COIN_STRETCH;
		if (Gdx.input.justTouched()) {
			if (!riding) {
				riding = true;
			} else {
				// The progress is the sum of every ride's distance, stored at once.
				Settings.achievementProgress += covered;
				Settings.putInt("achievementProgress", Settings.achievementProgress);
				// The score is sent as text: 54 units and 2 coins give "74". The return keeps this
				// frame from drawing after the screen has been replaced.
				game.setScreen(new FacebookScreen(game, String.valueOf(covered + 10 * bonus), covered, bonus, batch));
				return;
			}
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		Assets.backgroundLayer1.setPosition(0, 0);
		Assets.backgroundLayer1.draw(batch);
		Assets.backgroundLayer6.setPosition(0, 0);
		Assets.backgroundLayer6.draw(batch);
		Fonts.main.draw(batch, riding ? "Distance: " + covered + "   Coins: " + bonus + "   (tap to stop)"
				: "Tap to ride", 300, 260);
		batch.end();
	}
}
