/*
 * Plays through the score screen that a ride ends on, using GameTest's taps, keys and frames, and
 * checks its score, buttons, tabs, popups and saved rewards. Tap points are world coordinates of
 * the screen's buttons in the 800x480 view. Tests that change static Settings or Platform fields
 * put them back in finally, so a failed assertion does not leave them changed.
 */
package com.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.Assets;
import com.app.core.Settings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralafen.bitmap.ImageCache;
import com.game.skater.core.app.Platform;
import com.game.skater.core.app.platform.Callback;
import com.valnovan.ice.skater.skateboarding.games.GameTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ScoreScreenTest extends GameTest {

	/**
	 * Valid only while the score screen is shown; on any other screen the cast throws
	 * ClassCastException.
	 */
	private FacebookScreen scores() {
		return (FacebookScreen) screen();
	}

	@Test
	public void rideEndsOnTheScoreScreenWithItsScore() throws Exception {
		start();
		// 600 ms between the start and stop taps, at 60 units per second, gives about 36 units and
		// so at least one coin.
		ride(600);

		assertTrue(scores().bonus > 0);
		// These assertions hold only if progress started at 0, which makes it equal to this ride's
		// distance: 36 units give 36 / 25 = 1 coin and a score of 36 + 10 = 46.
		assertEquals(Settings.achievementProgress / 25, scores().bonus);
		assertEquals(Settings.achievementProgress + 10 * scores().bonus, scores().displayScore);
	}

	@Test
	public void buttonsLeadWhereTheirCodeSays() throws Exception {
		start();
		ride(10);
		// (150, 85) is expected to be play, (650, 85) the leaderboard and (55, 425) share; the
		// leaderboard goes back to the ride on any tap, such as (400, 240).
		tap(150, 85);
		assertTrue(screen() instanceof GameScreen);
		ride(10);
		tap(650, 85);
		assertTrue(screen() instanceof LeaderboardScreen);
		tap(400, 240);
		assertTrue(screen() instanceof GameScreen);
		ride(10);
		tap(55, 425);
		assertTrue(screen() instanceof ShareScreen);
		// The share screen keeps BaseScreen.restart, so BACK leaves through the platform and
		// finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bestScoreStaysAndTheSignInCoinsArePaidOnce() throws Exception {
		start();
		// A stored best of 5000, above this ride's tiny score, must survive both on screen and in
		// the preferences.
		Settings.putInt("fbHighScore", 5000);
		Settings.achievementProgress = 5200;
		// Set only around the ride that opens the score screen, and cleared in finally even if the
		// ride fails.
		Settings.firstSetClaimed2500 = true;
		try {
			ride(10);
		} finally {
			Settings.firstSetClaimed2500 = false;
		}
		assertEquals(5000, scores().bestScore);
		assertEquals(5000, Settings.getInt("fbHighScore", 0));
		assertTrue(scores().displayScore < 5000);
		assertEquals(10, scores().beatenCount);

		signIn("150", "Ann Lee");
		// Signing in is expected to pay 500 coins and mark mission 0 done; another ride and frame
		// must not pay them again.
		assertEquals(500, Settings.getInt("totalCoins", 0));
		assertTrue(Settings.missionDone[0]);
		ride(10);
		frame();
		assertEquals(500, Settings.getInt("totalCoins", 0));
		assertEquals(1, scores().missionProgress);
		// On this screen BACK is expected to return to the ride rather than exit.
		back();
		assertTrue(screen() instanceof GameScreen);
	}

	@Test
	public void withoutAConnectionTheShareButtonSaysSo() throws Exception {
		start();
		// Robolectric's shadow reports Wi-Fi as disconnected, so the button at (400, 80) must show
		// the network error.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		ride(10);
		tap(400, 80);

		assertTrue(scores().networkErrorShown);
		assertTrue(scores().messageBox.visible);
		// (400, 75) is the message box's OK button; the popup test below shows that (339, 75)
		// misses it.
		tap(400, 75);
		assertFalse(scores().messageBox.visible);
	}

	@Test
	public void friendsTabListsBragsLockedAndUnlockedAndBraggingDropsOne() throws Exception {
		start();
		// Each sender signs in, challenges the player with a score, and a frame lets the request
		// go out; then the player signs in and the activity restarts to fetch the requests.
		signIn("250", "Low Sender", "160", "Ann Lee");
		game().facebook.challenge("160", "I made 0!! Try and beat me?", 0);
		frame();
		signIn("251", "High Sender", "160", "Ann Lee");
		game().facebook.challenge("160", "I made 100000!! Try and beat me?", 100000);
		frame();
		signIn("160", "Ann Lee");
		start();
		ride(10);
		tap(200, 410);
		List<String> rows = labels(stage());
		// Rows come in pairs of sender name and score, in the order the challenges were sent.
		assertEquals(List.of("Low Sender", "0", "High Sender", "100000"), rows.subList(0, 4));

		List<ImageButton> brags = actors(stage(), ImageButton.class);
		// The second brag, for the 100000 challenge, is expected to show the locked image.
		assertEquals(Assets.bragLocked, brags.get(1).getStyle().imageUp);
		click(brags.get(0));
		// Bragging on the first removes its two rows; bragging on the one that remains opens a
		// dialog.
		assertEquals(rows.subList(2, rows.size()), labels(stage()));
		click(actors(stage(), ImageButton.class).get(0));
		assertTrue(scores().dialogOpen);
	}

	@Test
	public void friendsPicturesAreShownAndReleasedWhenTheListIsRebuilt() throws Exception {
		start();
		otherPlayer("215", "Bob Ray", 10);
		// An 8x8 bitmap cached under the friend's id is expected to become that friend's picture.
		ImageCache.getInstance(activity).put("215", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		signIn("115", "Ann Lee", "215", "Bob Ray");
		ride(10);
		tap(200, 410);
		Texture picture = ((TextureRegionDrawable) actors(stage(), Image.class).get(0).getDrawable()).getRegion()
				.getTexture();
		// A real picture has its own texture, not the default avatar's, and a live GL handle.
		assertTrue(picture != Assets.defaultAvatar.getTexture() && picture.getTextureObjectHandle() != 0);

		tap(400, 410);
		// The global tab at (400, 410) rebuilds the list and disposes the picture; libGDX resets a
		// disposed texture's handle to 0.
		assertEquals(0, picture.getTextureObjectHandle());
	}

	@Test
	public void withoutFacebookOrPlatformServicesTheScoreScreenStillWorks() throws Exception {
		start();
		Callback services = Platform.services;
		// Both are cleared to check that the screen copes without either; services is static, so
		// the finally block restores it.
		game().facebook = null;
		Platform.services = null;
		try {
			ride(10);
			tap(200, 410);
			assertTrue(scores().friendsSelected);
			tap(400, 80);
			assertTrue(scores().networkErrorShown);
			back();
			// Two BACK presses are expected to leave the score screen for the ride.
			back();
			assertTrue(screen() instanceof GameScreen);
		} finally {
			Platform.services = services;
		}
	}

	@Test
	public void globalTabRanksThePlayersAndNamesShortOnesPlayer() throws Exception {
		start();
		otherPlayer("p1", "Al", 900);
		otherPlayer("p2", "Bea Long Name Here", 800);
		signIn("170", "Ann Lee");
		ride(10);
		tap(400, 410);

		List<String> rows = labels(stage());
		// Rows are rank, name and score triples, highest score first; a very short name shows as
		// "Player", a long one is cut short, and the signed-in player comes third.
		assertEquals(List.of("1", "Player", "900", "2", "Bea Long Name", "800", "3", "Ann Lee"), rows.subList(0, 8));
		tap(570, 410);
		// (570, 410) is the third tab, expected to list nothing here.
		assertEquals(List.of(), labels(stage()));
	}

	@Test
	public void achievementsButtonListsEveryStatWithItsState() throws Exception {
		start();
		ride(10);
		Settings.speedUnlocked[0] = true;
		try {
			// The unlock must be in place while the tap builds the menu.
			tap(745, 335);
		} finally {
			Settings.speedUnlocked[0] = false;
		}
		assertTrue(screen() instanceof MenuScreen);
		float elapsed = LeaderboardScreen.elapsed;
		frame();
		// One frame must add less than a second to the shared elapsed counter.
		assertTrue(LeaderboardScreen.elapsed - elapsed < 1);

		List<Label> stats = actors(stage(), Label.class);
		assertEquals(80, stats.size());
		int active = 0;
		for (Label label : stats) {
			active += label.getStyle().fontColor.equals(Color.YELLOW) ? 1 : 0;
		}
		// Only two labels are expected yellow; the third label must read "Speed" in yellow, and
		// the third image must use the active icon.
		assertEquals(2, active);
		assertEquals("Speed", stats.get(2).getText().toString());
		assertEquals(Color.YELLOW, stats.get(2).getStyle().fontColor);
		assertEquals(Assets.activeIcon, ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) actors(stage(),
				Image.class).get(2).getDrawable()).getRegion());
	}

	@Test
	public void popupsAnswerTouchesInTheirButtonsOnly() {
		start();
		// ScorePopup's OK button is expected to cover (400, 75) but not (339, 75); a hit hides the
		// box.
		ScorePopup box = new ScorePopup();
		box.visible = true;
		assertFalse(box.handleTouch(new Vector3(339, 75, 0)));
		assertTrue(box.visible);
		assertTrue(box.handleTouch(new Vector3(400, 75, 0)));
		assertFalse(box.visible);

		Texture texture = new Texture(80, 40, Pixmap.Format.RGBA8888);
		// Both buttons are 80x40 textures with offsets (50, 20) and (200, 20), on a 400x200 panel.
		NoCoinsPopup popup = new NoCoinsPopup(button(texture, 50), button(texture, 200),
				new Sprite(new Texture(400, 200, Pixmap.Format.RGBA8888)), Fonts.main);
		popup.visible = true;
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		// The draws happen between begin and end, as SpriteBatch requires.
		popup.draw(batch);
		box.draw(batch);
		batch.end();
		assertFalse(popup.handleTouch(new Vector3(600, 400, 0)));
		assertTrue(popup.visible);
		// Expected: (600, 400) changes nothing, (400, 180) hides the popup without reporting a
		// button, and (222, 132) hides it and reports one.
		assertFalse(popup.handleTouch(new Vector3(400, 180, 0)));
		assertFalse(popup.visible);
		popup.visible = true;
		assertTrue(popup.handleTouch(new Vector3(222, 132, 0)));
		assertFalse(popup.visible);
	}

	/**
	 * Builds a button sprite that draws offsetX to the right and 20 up from its position, as
	 * Assets.atlasSprite does.
	 */
	private static TextureAtlas.AtlasSprite button(Texture texture, int offsetX) {
		TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, 0, 0, 80, 40);
		region.offsetX = offsetX;
		region.offsetY = 20;
		return new TextureAtlas.AtlasSprite(region);
	}
}
