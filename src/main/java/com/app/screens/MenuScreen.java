/*
 * Runs the main menu screen. The constructor points the shared batch at a fixed 800x480 camera and
 * installs an input multiplexer with the stats stage first and this screen second. Each frame,
 * render converts the pointer to world coordinates and acts on a fresh touch: the top button opens
 * a new GameScreen, and the bottom button opens a LeaderboardScreen, but only when the menu is
 * unlocked. It then draws the background, buttons, badges and overlay in one batch pass, and draws
 * the stats stage over them. All the InputProcessor callbacks return false, so this screen never
 * marks an event as handled.
 */
package com.app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.app.Assets;
import com.app.core.BaseScreen;
import com.app.core.Game;
import com.app.core.Hits;

public final class MenuScreen extends BaseScreen implements InputProcessor {
	SpriteBatch batch;
	/**
	 * Tap area in world units for starting a game, tested in render against the unprojected
	 * pointer. It spans x 730..795 and y 400..465.
	 */
	private final Rectangle topButtonBounds = new Rectangle(730, 400, 65, 65);
	/**
	 * Tap area for the leaderboard, at the spot where the bottom-right sprite is placed. It is
	 * tested only when unlocked is true.
	 */
	private final Rectangle bottomButtonBounds = new Rectangle(730, 60, 65, 60);
	Game game;
	StatsStage statsStage;
	private OrthographicCamera camera;
	Vector3 touchVector;
	boolean unlocked;
	private final Vector3 touchPoint = new Vector3();

	public MenuScreen(Game game, SpriteBatch batch, boolean unlocked) {
		super(game);
		this.batch = batch;
		this.game = game;
		this.unlocked = unlocked;

		// An unlocked menu lists every stat with its state, a locked one lists only the locked
		// stats.
		statsStage = new StatsStage(unlocked);

		// With the camera centred at 400,240, the world origin is the bottom-left corner of an
		// 800x480 view. Setting the projection on the shared batch makes everything drawn with it
		// afterwards use this space.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		touchVector = new Vector3();

		// The stage is added first, so its scroll pane sees touches and drags before this screen's
		// callbacks do.
		InputMultiplexer im = new InputMultiplexer();
		im.addProcessor(statsStage);
		im.addProcessor(this);

		// Replaces any input processor the previous screen installed.
		Gdx.input.setInputProcessor(im);
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Advances a static timer kept on LeaderboardScreen while the menu is showing.
		LeaderboardScreen.elapsed += delta;

		// Unproject turns window pixels, with y pointing down, into world units with y pointing
		// up. On an 800x480 window, pixel (760, 40) becomes (760, 440), which is inside
		// topButtonBounds.
		camera.unproject(touchVector.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (Gdx.input.justTouched()) {

			// The two rectangles do not overlap, so a single touch calls setScreen at most once.
			if (Hits.contains(topButtonBounds, touchVector.x, touchVector.y)) {
				game.setScreen(new GameScreen(game, batch));
			}

			if (unlocked) {
				if (Hits.contains(bottomButtonBounds, touchVector.x, touchVector.y)) {
					game.setScreen(new LeaderboardScreen(game, batch));
				}
			}
		}

		batch.begin();

		batch.enableBlending();

		batch.draw(Assets.background, 0, 0);
		Assets.leftButton.setPosition(30, 70);
		Assets.leftButton.draw(batch);
		Assets.topRightButton.setPosition(715, 400);
		Assets.topRightButton.draw(batch);
		Assets.overlay.setPosition(0, 0);
		Assets.overlay.draw(batch);
		// The sprite is placed every frame, but it is drawn only when unlocked is true.
		Assets.bottomRightButton.setPosition(730, 60);
		Assets.leftBadge.setPosition(200, 390);
		Assets.rightBadge.setPosition(630, 390);
		Assets.leftBadge.draw(batch);
		Assets.rightBadge.draw(batch);

		if (unlocked) {
			Assets.bottomRightButton.draw(batch);
		}

		Fonts.font.setColor(Color.YELLOW);

		// The batch is ended before the stage draws, because the stage renders through its own
		// batch.
		batch.end();

		if (statsStage != null) {
			// act advances the stage's actors, including scroll-pane flinging, before they are
			// drawn.
			statsStage.act(delta);
			statsStage.draw();
		} else {
			System.out.println("stage = null");
		}

		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		}

	}

	@Override
	public final boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public final boolean touchDragged(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public final boolean scrolled(float arg0, float arg1) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public final void dispose() {
		// Frees the stage's resources. The batch came from the caller and is not disposed here.
		statsStage.dispose();
	}

}
