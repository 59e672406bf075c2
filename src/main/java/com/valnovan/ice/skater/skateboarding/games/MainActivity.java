/*
 * Main game activity. After the Facebook setup in the superclass, it builds a Platform from an
 * AdCallbackHandler and a PlatformBridge, starts the libGDX game with a default configuration and
 * calls com.tapjoy.b.a with the application context. It implements i and o, passes itself to
 * com.tapjoy.b.a on each resume, and gets point callbacks through a, b and c. Earned points are
 * added to "totalCoins" in the "SkateBoardPref" preferences.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.skater.core.app.Platform;
import com.tapjoy.i;
import com.tapjoy.n;
import com.tapjoy.o;

import net.pushad.ad.poster.AppPosterManager;

public class MainActivity extends FacebookEnabledAndroidApplication implements i, o {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs first because the superclass sets up the session, score lists and preferences that
		// the rest of the activity relies on.
		super.onCreate(savedInstanceState);
		new AppPosterManager(this);
		AdCallbackHandler adCallbackHandler = new AdCallbackHandler(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		PlatformBridge platformBridge = new PlatformBridge(this);
		Platform platform = new Platform(adCallbackHandler, platformBridge);
		// Starts the libGDX application, and platform carries the ad callbacks and the bridge into
		// the game code.
		initialize(platform, cfg);

		n.a();

		com.tapjoy.b.a(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		com.tapjoy.b.a();
		com.tapjoy.b.c();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tapjoy.b.a();
		com.tapjoy.b.a((i) this);
		com.tapjoy.b.a();
		com.tapjoy.b.a((o) this);
	}

	/**
	 * AdCallbackHandler.isNetworkAvailable forwards to this method.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// An active network must exist and be connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// For Tapjoy Currency Management
	@Override
	public final void a(String currencyName, int pointTotal)
	{
		Log.i("check", "getUpdatePoints called" + currencyName + "  " + pointTotal);
	}

	@Override
	public final void b(final int pointTotal)
	{
		Log.i("check", "earnedTapPoints called" + pointTotal);
		Log.i("check", "my addearned Points called");
		SharedPreferences highscorePreferences = getSharedPreferences("SkateBoardPref", 0);
		if (highscorePreferences != null) {
			int coins = highscorePreferences.getInt("totalCoins", 0);
			coins += pointTotal;
			SharedPreferences.Editor e = highscorePreferences.edit();
			e.putInt("totalCoins", coins);
			e.commit();
		}
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MainActivity.this,
						"You have successfully removed ads for " + pointTotal + " more days",
						Toast.LENGTH_LONG)
						.show();
			}
		});

	}

	// For Tapjoy Currency Management(In case of failure)
	@Override
	public final void c(String error) {
		Log.i("check", "getUpdatePointsFailed called" + error);
	}
	// For Tapjoy Currency Management ends
}
