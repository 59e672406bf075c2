/*
 * Draws a modal prompt and resolves taps on its two buttons. While visible is true, draw dims the
 * screen behind a black copy of the panel at 75% alpha. It then draws the centred panel, both
 * buttons and a green message wrapped to the panel's width. handleTouch hides the popup on a tap
 * inside either button's enlarged area. It returns true for the OK area and false for the coins
 * area. A tap elsewhere also returns false but leaves the popup visible. The caller sets visible
 * and must pass the touch in the same world units used for the layout.
 */
package com.app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.app.core.Hits;

public final class NoCoinsPopup {

	public boolean visible = false;
	private final Rectangle okBounds = new Rectangle();
	private final Rectangle coinsBounds = new Rectangle();

	private Sprite dimmer = new Sprite();
	private Sprite panel;
	private TextureAtlas.AtlasSprite okSprite;
	private TextureAtlas.AtlasSprite coinsSprite;

	private BitmapFont font;

	private float textY;

	public NoCoinsPopup(
			final TextureAtlas.AtlasSprite okSprite,
			final TextureAtlas.AtlasSprite coinsSprite,
			final Sprite panel,
			final BitmapFont font) {
		// The dimmer reuses the panel's texture tinted black. At 1000x600 placed at -100,-100, it
		// overhangs an 800x480 view by 100 on every side.
		dimmer.set(panel);
		dimmer.setColor(Color.BLACK);
		dimmer.setSize(1000, 600);
		dimmer.setPosition(-100, -100);

		this.font = font;
		textY = 100;

		this.okSprite = okSprite;
		this.coinsSprite = coinsSprite;
		this.panel = panel;
		// Centres the panel on 400,240. For example, a 400x300 panel lands at 200,90.
		this.panel.setPosition(400 - this.panel.getWidth() / 2, 240 - this.panel.getHeight() / 2);

		// Both buttons are anchored at the panel corner, and their atlas region offsets decide
		// where their images appear. That is why the bounds below add offsetX and offsetY.
		this.okSprite.setPosition(this.panel.getX(), this.panel.getY());
		this.coinsSprite.setPosition(this.panel.getX(), this.panel.getY());

		// touch areas extend 30 units beyond each button
		okBounds.set(
				this.panel.getX() + okSprite.getAtlasRegion().offsetX - 30f,
				this.panel.getY() + okSprite.getAtlasRegion().offsetY - 30f,
				okSprite.getRegionWidth() + 60f,
				okSprite.getRegionHeight() + 60f);

		// With the panel at 200,90 and a region offset of 40,20 and size 100x50, this gives x 210,
		// y 80, width 160 and height 110.
		coinsBounds.set(
				this.panel.getX() + coinsSprite.getAtlasRegion().offsetX - 30f,
				this.panel.getY() + coinsSprite.getAtlasRegion().offsetY - 30f,
				coinsSprite.getRegionWidth() + 60f,
				coinsSprite.getRegionHeight() + 60f);
	}

	public final void draw(final SpriteBatch batch) {

		if (visible) {
			// The second argument is an alpha multiplier, so the black layer is 75% opaque.
			dimmer.draw(batch, 0.75f);

			panel.draw(batch);
			okSprite.draw(batch);
			coinsSprite.draw(batch);

			font.setColor(Color.GREEN);
			// The text box starts 50 units inside the panel and is 100 narrower than it, centred
			// and wrapped. Its y of textY + 240, which is 340, is fixed rather than relative to
			// the panel.
			font.draw(batch,
					" You do not have enough coins. Get free Coins?",
					50 + panel.getX(),
					textY + 240,
					panel.getWidth() - 100,
					Align.center, true);
			// Restores white so the font, owned by the caller, does not stay green for later text.
			font.setColor(Color.WHITE);

		}
	}

	public final boolean handleTouch(final Vector3 touchPoint) {
		if (Hits.contains(okBounds, touchPoint.x, touchPoint.y)) {
			visible = false;
			return true;
		} else if (Hits.contains(coinsBounds, touchPoint.x, touchPoint.y)) {
			visible = false;
			return false;
		} else {
			return false;

		}
	}
}
