/*
 * Holds no state; its constructor ignores the given Activity.
 */
package net.pushad.ad.poster;

import android.app.Activity;

/**
 * Stand-in for the ads SDK (an ad service, not rebuilt): shows no ads.
 */
public class AppPosterManager {
	public AppPosterManager(Activity activity) {
	}
}
