package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the offer-wall SDK (an ad service, not rebuilt). It has no offers and never awards
 * points by itself; only {@link #earn}, a test's own call, does.
 */
public final class b {
	private static b connected;
	private static Context context;
	private static o earnedNotifier;
	private static int points;

	public static void a(Context appContext, String appId, String secretKey) {
		context = appContext;
		connected = new b();
		log("connected " + appId);
	}

	public static b a() {
		return connected;
	}

	/** Shows the offer wall, which here has no offers to show. */
	public static void b() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "Offer wall: no offers available", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void c() {
		earnedNotifier = null;
		log("session ended");
	}

	public static void a(i balanceNotifier) {
		balanceNotifier.a("Coins", points);
	}

	public static void a(o notifier) {
		earnedNotifier = notifier;
	}

	/** Awards points as if an offer had been completed. */
	public static void earn(int earned) {
		points += earned;
		if (earnedNotifier != null) {
			earnedNotifier.b(earned);
		}
	}

	private static void log(String message) {
		if (n.logging) {
			Log.i("OfferWall", message);
		}
	}
}
