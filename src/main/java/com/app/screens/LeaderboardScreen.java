/*
 * Shows a title near the middle of an 800x480 view with y pointing up, and on the next tap returns
 * to a new ride that reuses the same SpriteBatch. The package-private constructor lets subclasses
 * set their own title.
 */
package com.app.screens;

import com.app.core.BaseScreen;
import com.app.core.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the missing leaderboard screen: its title, and a tap goes back to the ride.
 */
public class LeaderboardScreen extends BaseScreen {
	/** Time counters, in seconds, that the screens add their frame times to. */
	public static float elapsed, timeCounter;

	private final Game game;
	private final SpriteBatch batch;
	private final String title;
	private final OrthographicCamera camera = new OrthographicCamera();

	public LeaderboardScreen(Game game, SpriteBatch batch) {
		this(game, batch, "Leaderboard");
	}

	LeaderboardScreen(Game game, SpriteBatch batch, String title) {
		super(game);
		this.game = game;
		this.batch = batch;
		this.title = title;
		camera.setToOrtho(false, 800, 480);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(game);
	}

	@Override
	public void render(float delta) {
		// The tap is checked before drawing, and the return skips the draw once the screen has
		// been swapped.
		if (Gdx.input.justTouched()) {
			game.setScreen(new GameScreen(game, batch));
			return;
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// (360, 260) puts the text near the centre of the 800x480 view.
		Fonts.main.draw(batch, title, 360, 260);
		batch.end();
	}
}
