/*
 * Implements CacheStore by forwarding every call to the application. login, share, submitScore and
 * challenge post a Runnable to the handler, so they run later on the handler's thread and return
 * at once. The getters and setListener call the application directly on the caller's thread.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.os.Handler;

import com.dralafen.store.CacheItem;
import com.dralafen.store.CacheStore;
import com.dralafen.store.Listener;
import com.dralafen.store.Topic;

import java.util.ArrayList;

public final class PlatformBridge implements CacheStore {
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this bridge, and
	 * construction throws on a thread without one. That thread is where the posted actions later
	 * run.
	 */
	Handler handler = new Handler();
	FacebookEnabledAndroidApplication app;
	
	public PlatformBridge(FacebookEnabledAndroidApplication app) {
		this.app = app;
	}

	@Override
	public void login() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.signInIfNeeded();
			}
		});
	}

	@Override
	public void share(final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.inviteFriends(message);
			}
		});
	}

	@Override
	public void submitScore(final int score) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.postHighscore(score);
			}
		});
	}

	@Override
	public boolean isLoggedIn() {
		// Read synchronously, so a sign-in still queued by login() is not yet reflected here.
		return app.isSignedIn();
	}

	@Override
	public void challenge(final String friendId, final String message, final int score) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				app.challengeFriends(friendId, message, score);
			}
		});
	}

	@Override
	public ArrayList<CacheItem> getFriendScores() {
		// Returns whatever list the application holds at this moment; no posting is involved, so
		// it does not wait for queued submitScore calls.
		return app.getFriendScores();
	}

	@Override
	public ArrayList<CacheItem> getGlobalScores() {
		return app.getGlobalScores();
	}

	@Override
	public byte[] getPictureBytes(String facebookId) {
		return app.getPictureBytes(facebookId);
	}

	@Override
	public void setListener(Listener listener) {
		app.setUpdateListener(listener);
	}

	@Override
	public String getFacebookId() {
		return app.getFacebookId();
	}
	
	@Override
	public ArrayList<Topic> getPendingRequests() {
		return app.getPendingRequests();
	}
}
