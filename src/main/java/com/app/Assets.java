/*
 * Loads every image the screens draw, each from its own PNG under data/ in the app's internal
 * files, into public static fields that the screens read directly. load() creates textures, so it
 * must run after the GL context exists and before any screen draws; Platform.create calls it after
 * Settings.load and before opening the first screen. Three small helpers build a Texture,
 * TextureRegion or Sprite from a name, and atlasSprite adds a draw offset on top. The Sprites are
 * shared objects, so a position one screen sets stays for every later user.
 */
package com.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The game's art, from data/ (placeholders: one plain shape each, words on the buttons).
 */
public final class Assets {
	// score screen
	public static Sprite backgroundLayer1, backgroundLayer2, backgroundLayer3, backgroundLayer4,
			backgroundLayer5, backgroundLayer6, backgroundDetail, scorePanel;
	public static Sprite playLabel, menuLabel, shareLabel, loginLabel, countBadge, missionBadge, bonusIcon;
	public static TextureRegion playButton, menuButton;
	/**
	 * These draw at their position plus their region offset; most have offset zero, so setPosition
	 * alone places them.
	 */
	public static TextureAtlas.AtlasSprite friendsTab, friendsTabSelected, globalTab, globalTabSelected,
			worldTab, worldTabSelected, shareButton, profileButton, achievementsButton;
	// score lists
	public static Texture separator;
	public static TextureRegion defaultAvatar;
	public static Drawable bragLocked;
	// menu and stats
	public static TextureRegion background;
	public static Sprite leftButton, topRightButton, overlay, bottomRightButton, leftBadge, rightBadge;
	public static TextureRegion separatorRegion, activeIcon, inactiveIcon;
	// message box
	public static TextureRegion okButtonRegion, popupBackground, titleRegion;

	public static void load() {
		backgroundLayer1 = sprite("backgroundLayer1");
		backgroundLayer2 = sprite("backgroundLayer2");
		backgroundLayer3 = sprite("backgroundLayer3");
		backgroundLayer4 = sprite("backgroundLayer4");
		backgroundLayer5 = sprite("backgroundLayer5");
		backgroundLayer6 = sprite("backgroundLayer6");
		backgroundDetail = sprite("backgroundDetail");
		// Placed once here at (680, 370); the other sprites start at (0, 0) and are placed by
		// whoever draws them.
		backgroundDetail.setPosition(680, 370);
		scorePanel = sprite("scorePanel");
		playLabel = sprite("playLabel");
		menuLabel = sprite("menuLabel");
		shareLabel = sprite("shareLabel");
		loginLabel = sprite("loginLabel");
		countBadge = sprite("countBadge");
		missionBadge = sprite("missionBadge");
		bonusIcon = sprite("bonusIcon");
		playButton = region("playButton");
		menuButton = region("menuButton");
		friendsTab = atlasSprite("friendsTab", 0, 0);
		friendsTabSelected = atlasSprite("friendsTabSelected", 0, 0);
		globalTab = atlasSprite("globalTab", 0, 0);
		globalTabSelected = atlasSprite("globalTabSelected", 0, 0);
		worldTab = atlasSprite("worldTab", 0, 0);
		worldTabSelected = atlasSprite("worldTabSelected", 0, 0);
		shareButton = atlasSprite("shareButton", 0, 0);
		// With offset (10, 380) this button draws at (10, 380) while its position is still (0, 0).
		profileButton = atlasSprite("profileButton", 10, 380);
		// Drawn from (700, 290) at position (0, 0), which is why the tests tap (745, 335) to reach
		// it.
		achievementsButton = atlasSprite("achievementsButton", 700, 290);

		separator = texture("separator");
		defaultAvatar = region("defaultAvatar");
		// Wrapped as a Drawable so it can serve directly as a scene2d button image.
		bragLocked = new TextureRegionDrawable(region("bragLocked"));

		background = region("background");
		leftButton = sprite("leftButton");
		topRightButton = sprite("topRightButton");
		overlay = sprite("overlay");
		bottomRightButton = sprite("bottomRightButton");
		leftBadge = sprite("leftBadge");
		rightBadge = sprite("rightBadge");
		separatorRegion = region("separatorRegion");
		activeIcon = region("activeIcon");
		inactiveIcon = region("inactiveIcon");

		okButtonRegion = region("okButton");
		popupBackground = region("popupBackground");
		titleRegion = region("title");
	}

	/**
	 * Each call creates a new Texture, so loading the same name twice gives two textures; for
	 * example "separator" reads data/separator.png.
	 */
	private static Texture texture(String name) {
		return new Texture(Gdx.files.internal("data/" + name + ".png"));
	}

	private static TextureRegion region(String name) {
		return new TextureRegion(texture(name));
	}

	private static Sprite sprite(String name) {
		return new Sprite(texture(name));
	}

	/** A sprite that draws at its position plus the offset. */
	private static TextureAtlas.AtlasSprite atlasSprite(String name, int offsetX, int offsetY) {
		Texture texture = texture(name);
		// The region spans the whole texture, so the sprite's size is the image's size in pixels.
		TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(),
				texture.getHeight());
		// AtlasSprite adds these offsets to every setPosition, so the sprite draws at its position
		// plus the offset.
		region.offsetX = offsetX;
		region.offsetY = offsetY;
		return new TextureAtlas.AtlasSprite(region);
	}
}
