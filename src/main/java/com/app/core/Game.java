/*
 * Adds key routing to libGDX's Game: the game object is itself the input processor that the
 * screens install, and BACK goes to the shown screen's restart().
 */
package com.app.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.dralafen.store.CacheStore;

/**
 * Shows one screen at a time and hands BACK to the shown screen's restart().
 */
public abstract class Game extends com.badlogic.gdx.Game implements InputProcessor {
	/** Facebook for the screens. */
	public CacheStore facebook;

	@Override
	public boolean keyDown(int keycode) {
		// BACK is consumed only when a BaseScreen handled it; any other key, or BACK on another
		// kind of screen, returns false so the event is not taken.
		if (keycode == Input.Keys.BACK && getScreen() instanceof BaseScreen) {
			((BaseScreen) getScreen()).restart();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// None of the remaining input events is ever consumed.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
