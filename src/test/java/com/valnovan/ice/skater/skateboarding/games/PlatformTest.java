/*
 * Checks the platform bindings: offer wall coins, BACK on the ride, the ads callback, and the
 * picture caches in memory and on disk.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.app.core.Settings;
import com.dralafen.bitmap.BitmapDiskCache;
import com.dralafen.bitmap.ImageCache;
import com.game.skater.core.app.Platform;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlatformTest extends GameTest {

	@Test
	public void offerWallPointsAddToTheGamesCoins() {
		start();
		Settings.putInt("totalCoins", 50);
		// The test expects the 10 earned to be added to the 50 stored, giving 60, along with a
		// toast.
		com.tapjoy.b.earn(10);
		frame();

		assertEquals(60, Settings.getInt("totalCoins", 0));
		assertEquals("You have successfully removed ads for 10 more days", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheRideFinishesTheActivity() {
		start();
		// The ride keeps BaseScreen.restart, so BACK leaves through the platform callbacks.
		back();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void showAdsShowsTheOfferWall() {
		start();
		Platform.services.showAds();
		frame();

		assertEquals("Offer wall: no offers available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureCachedComesBackFromDisk() {
		start();
		ImageCache cache = ImageCache.getInstance(activity);
		cache.put("picture-15", Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));

		// The lookup is expected to find the entry under the key without its hyphen, with the
		// 64x32 size kept.
		assertTrue(cache.containsKey("picture15"));
		assertEquals(32, cache.get("picture-15").getHeight());
	}

	@Test
	public void pictureCacheWhoseFolderCannotBeOpenedKeepsNothing() throws Exception {
		start();
		// A plain file named Blocked takes the folder's place, so the cache cannot open its
		// directory and keeps nothing.
		new File(activity.getExternalCacheDir(), "Blocked").createNewFile();
		BitmapDiskCache cache = new BitmapDiskCache(activity, "Blocked", Bitmap.CompressFormat.PNG);
		cache.put("picture", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

		assertFalse(cache.contains("picture"));
		assertNull(cache.get("picture"));
	}
}
