package com.valnovan.ice.skater.skateboarding.games;

import android.os.Handler;

import com.dralafen.store.CacheItem;
import com.dralafen.store.CacheStore;
import com.dralafen.store.Listener;
import com.dralafen.store.Topic;

import java.util.ArrayList;

/**
 * Methods that return a value call the app directly on the caller's thread; void methods are
 * posted to the handler and return before the app call runs.
 */
public final class PlatformBridge implements CacheStore {
	/**
	 * A Handler built with no Looper binds to the constructing thread, so the bridge must be
	 * created on a thread that has a Looper, usually the UI thread.
	 */
	Handler handler = new Handler();
	FacebookEnabledAndroidApplication app;
	
	public PlatformBridge(FacebookEnabledAndroidApplication app) {
		this.app = app;
	}

	@Override
	public void flush() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.signInIfNeeded();
			}
		});
	}

	@Override
	public void remove(final String topic) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.inviteFriends(topic);
			}
		});
	}

	@Override
	public void setMaxSize(final int size) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.postHighscore(size);
			}
		});
	}

	@Override
	public boolean isOpen() {
		// Read synchronously, so a sign-in still queued by flush() is not yet reflected here.
		return app.isSignedIn();
	}

	@Override
	public void put(final String opponent, final String score, final int rank) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.challengeFriends(opponent, score, rank);
			}
		});
	}

	@Override
	public ArrayList<CacheItem> getEntries() {
		return app.getFriendScores();
	}

	@Override
	public ArrayList<CacheItem> getPendingEntries() {
		return app.getGlobalScores();
	}

	@Override
	public byte[] readBytes(String tag) {
		return app.getPictureBytes(tag);
	}

	@Override
	public void setListener(Listener listener) {
		app.setUpdateListener(listener);
	}

	@Override
	public String getName() {
		return app.getFacebookId();
	}
	
	@Override
	public ArrayList<Topic> getTopics() {
		return app.getPendingRequests();
	}
}
