/*
 * Creates five separate default BitmapFonts in load(), which must run once the GL context exists
 * and before any screen draws text.
 */
package com.app.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The game's fonts, each libGDX's built-in one, so that a colour set on one leaves the others.
 */
public final class Fonts {
	public static BitmapFont font, main, badge, labelFont, bodyFont;

	public static void load() {
		font = new BitmapFont();
		main = new BitmapFont();
		badge = new BitmapFont();
		labelFont = new BitmapFont();
		bodyFont = new BitmapFont();
	}
}
