/*
 * Shows a full-screen score popup with a message and an OK button. The constructor takes its
 * regions from Assets, centres the title at 400,240 and centres the OK bounds horizontally at y
 * 50. When visible, draw paints the background, the title, the message in a highlight colour
 * wrapped to 350 units, then the OK image and its label. handleTouch hides the popup and returns
 * true only for a tap inside the OK bounds.
 */
package com.app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.app.Assets;
import com.app.core.Hits;

public final class ScorePopup {

	public boolean visible = false;
	/**
	 * This field is static, so each new ScorePopup overwrites the bounds that every instance
	 * tests.
	 */
	public static final Rectangle okButtonBounds = new Rectangle();

	/**
	 * Packed colour with r 255, g 209, b 0 and full alpha. Each draw decodes it into bodyFont's
	 * colour.
	 */
	float highlightColor = Color.toFloatBits(255, 209, 0, 255);
	private String message = " Beat this score and brag about it";
	Sprite background, title;
	TextureRegion okButtonRegion;

	public ScorePopup() {
		okButtonRegion = Assets.okButtonRegion;

		// Integer division halves the width. A 121-wide region gives x 400 - 60 = 340.
		okButtonBounds.set(400 - (okButtonRegion.getRegionWidth() / 2), 50, okButtonRegion.getRegionWidth(), okButtonRegion.getRegionHeight());

		background = new Sprite(Assets.popupBackground);
		title = new Sprite(Assets.titleRegion);
		title.setPosition(400 - (title.getRegionWidth() / 2), 240 - (title.getRegionHeight() / 2));
		background.setPosition(0, 0);
	}

	public final void draw(final SpriteBatch batch) {
		if (visible) {
			background.draw(batch);
			title.draw(batch);
			Color.abgr8888ToColor(Fonts.bodyFont.getColor(), highlightColor);
			Fonts.bodyFont.draw(batch, message, 30 + title.getX(), 300, 350, Align.center, true);
			// Resets the shared body font so later text is not drawn in the highlight colour.
			Fonts.bodyFont.setColor(Color.WHITE);
			batch.draw(okButtonRegion, okButtonBounds.x, okButtonBounds.y);
			Fonts.font.draw(batch, "O.K.", 400, 5);
		}
	}

	/**
	 * The new text appears on the next draw while the popup is visible.
	 */
	public final void setMessage(final String message) {
		this.message = message;
	}

	public final boolean handleTouch(final Vector3 touchPoint) {
		if (Hits.contains(okButtonBounds, touchPoint.x, touchPoint.y)) {
			visible = false;
			return true;
		}
		return false;
	}
}
