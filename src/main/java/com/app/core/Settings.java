/*
 * Holds the player's saved progress in static fields backed by libGDX Preferences. load() must run
 * first: until it sets preferences, every getter and setter throws a NullPointerException. Each
 * put writes and flushes at once, so the value reaches storage even if the app stops right after.
 * load() reads only four of the fields; the others keep their Java defaults (zero or false) until
 * something sets them.
 */
package com.app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's state, kept in the preferences "SkateBoardPref" (on Android the SharedPreferences that
 * the offer wall's coins are added to).
 */
public final class Settings {
	public static int lastScore;
	public static int highScore;
	public static int achievementProgress;
	public static boolean[] missionDone = new boolean[40];

	public static boolean firstSetClaimed2500, firstSetClaimed5000, firstSetClaimed7500,
			firstSetClaimed10000, firstSetClaimed15000;
	public static boolean secondSetClaimed1000, secondSetClaimed2000, secondSetClaimed3000,
			secondSetClaimed4000, secondSetClaimed5000, secondSetClaimed6000;
	public static boolean thirdSetClaimed500, thirdSetClaimed1000, thirdSetClaimed1500,
			thirdSetClaimed2000;

	public static boolean[] coinUnlocked = new boolean[4];
	public static boolean[] speedUnlocked = new boolean[4];
	public static boolean[] luckUnlocked = new boolean[4];
	public static boolean[] magicUnlocked = new boolean[4];
	public static boolean[] armorUnlocked = new boolean[4];
	public static boolean[] rangeUnlocked = new boolean[4];
	public static boolean[] healthUnlocked = new boolean[4];
	public static boolean[] jumpUnlocked = new boolean[4];
	public static boolean[] shieldUnlocked = new boolean[4];
	public static boolean[] weaponUnlocked = new boolean[4];

	private static Preferences preferences;

	public static void load() {
		preferences = Gdx.app.getPreferences("SkateBoardPref");
		// The stored keys differ from the field names: lastScore reads "previousBest" and
		// highScore reads "fbHighScore".
		lastScore = getInt("previousBest", 0);
		highScore = getInt("fbHighScore", 0);
		achievementProgress = getInt("achievementProgress", 0);
		// Only the first of the forty mission flags is loaded, from "isMissionFbDone".
		missionDone[0] = getBoolean("isMissionFbDone", false);
	}

	public static int getInt(String key, int defaultValue) {
		return preferences.getInteger(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}
}
