/*
 * Extends the libGDX Android activity with Facebook sign-in, score lists, profile pictures and app
 * requests. onCreate sets up the session, builds a graph requester whose answers go to
 * RequestResponseHandler, restores the saved score object id, makes a 64x64 default picture, asks
 * for "me/apprequests" and loads friend scores. The friend and global lists are filled by
 * asynchronous callbacks, which then tell updateListener through postRunnable. getFriendScores and
 * getGlobalScores merge the local high score into those lists. PictureLoadTask downloads pictures
 * for both lists on a background thread. postHighscore, refreshFriendScores, challengeFriends and
 * inviteFriends log and return early when isSignedIn would be false.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.velrelor.ac;
import com.velrelor.d_2;
import com.velrelor.g;
import com.velrelor.h;
import com.velrelor.p;
import com.velrelor.q;
import com.velrelor.x;
import com.velrelor.y;
import com.dralafen.bitmap.ImageCache;
import com.dralafen.store.CacheItem;
import com.dralafen.store.Listener;
import com.dralafen.store.Topic;
import com.valnovan.ice.skater.skateboarding.gameses.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookEnabledAndroidApplication extends AndroidApplication {

	/**
	 * Id of the user's score record. onCreate reads it from preferences and signInIfNeeded saves
	 * it again; postHighscore posts a score only while it is non-null.
	 */
	String scoreObjectId;
	SharedPreferences preferences;
	private FacebookLogin scoreService;
	private com.c.d.c session;

	/**
	 * Holds the same list object for the whole run; refreshGlobalScores' callback clears and
	 * refills it, and getGlobalScores may return it directly.
	 */
	ArrayList<CacheItem> globalScores;

	/**
	 * Read from ac.o() under "facebookId" in onCreate when ac.o() is non-null, otherwise on the
	 * first getFacebookId call.
	 */
	private String facebookId;

	private ArrayList<CacheItem> friendScores;
	/**
	 * PNG bytes per user id, written by PictureLoadTask on its background thread and read through
	 * getPictureBytes.
	 */
	private HashMap<String, byte[]> pictureBytes;
	private ImageCache pictureCache;
	private byte[] defaultPicture;
	/**
	 * Incoming app requests, with at most one per sender key, kept by RequestResponseHandler.
	 */
	private ArrayList<Topic> pendingRequests;
	private com.c.d.a_2 graphRequester;
	private RequestResponseHandler requestHandler;

	/**
	 * Set by postHighscore. While it is null, both score getters return the lists as they were
	 * loaded.
	 */
	private CacheItem localScore;

	/**
	 * refreshGlobalScores hands this to computeGlobalRank and gets the loaded list back through
	 * it.
	 */
	public interface ScoresCallback {
		void onScoresLoaded(ArrayList<CacheItem> scores);
	}

	/**
	 * signInIfNeeded treats a null exception as a finished login.
	 */
	public interface ErrorCallback {
		void onError(Exception e);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must exist before the "me/apprequests" call below, because RequestResponseHandler adds
		// the parsed requests to it.
		this.pendingRequests = new ArrayList<Topic>();

		g.a(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		q.a("YOUR_FACEBOOK_APP_ID");
		ac.q();

		h options = new h();
		options.e();
		h.a(options);

		// This session backs graphRequester and every signed-in check, so it has to be obtained
		// before the requester is built.
		session = q.a();
		this.graphRequester = new com.c.d.a_2(session);
		this.requestHandler = new RequestResponseHandler();

		scoreService = new FacebookLogin(this);

		preferences = getPreferences(Context.MODE_PRIVATE);

		// Left null when no id was ever saved, and postHighscore then skips posting.
		if (preferences.contains("scoreObjectId")) {
			scoreObjectId = preferences.getString("scoreObjectId", "");
		}

		if (ac.o() != null) {
			facebookId = ac.o().b("facebookId");
		}

		this.getIntent().getData();

		friendScores = new ArrayList<CacheItem>();
		globalScores = new ArrayList<CacheItem>();

		try {
			pictureCache = ImageCache.getInstance(this);
		} catch (Exception e) {
		}
		pictureBytes = new HashMap<String, byte[]>();

		// The default drawable is scaled to 64x64, the same size PictureLoadTask uses for
		// downloaded pictures.
		defaultPicture = FacebookHelper
				.toPngBytes(Bitmap.createScaledBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.facebook_default), 64, 64, true));

		// CHALLENGES is returned as the state object to RequestResponseHandler, which parses the
		// response into pendingRequests.
		this.graphRequester.a("me/apprequests", this.requestHandler,
				RequestType.CHALLENGES);

		// Returns at once when not signed in; signInIfNeeded calls it again after a login.
		this.refreshFriendScores();
	}

	@Override
	protected void onResume() {
		super.onResume();

		session.a(this);
	}

	public final boolean isSignedIn() {
		return session.a();
	}

	private void deleteRequest(String id) {
		final Bundle parameters = new Bundle();
		parameters.putString("method", "delete");
		this.graphRequester.a(id, parameters, this.requestHandler,
				RequestType.DELETE_REQUEST);
	}

	/**
	 * Passed as the state with each graph request so that RequestResponseHandler can tell the
	 * responses apart.
	 */
	private enum RequestType {
		CHALLENGES, DELETE_REQUEST
	}

	/**
	 * Does nothing when already signed in. Otherwise it starts a login, and on success looks up
	 * the user's score object id and reloads friend scores. The lookup answers asynchronously, so
	 * refreshFriendScores can run before scoreObjectId is set.
	 */
	public final void signInIfNeeded() {

		if (!session.a()) {

			scoreService.login(new ErrorCallback() {

				@Override
				public final void onError(Exception e) {
					if (e == null) {
						Log.d("FBEnabledAndroidApplication",
								"Getting score object id for current user");
						// A login can finish with no error while the session still reports not
						// signed in; only the friend refresh then runs, and it returns early.
						if (!session.a()) {
							Log.d("FBEnabledAndroidApplication",
									"User not signed in to facebook yet");
						} else {
							scoreService.getScoreObjectId(new d_2() {

								@Override
								public final void a(List<x> parseObjects,
										p parseException) {

									// An error or an empty result leaves the stored id as it was;
									// with several results only the first one is used.
									if (parseException == null
											&& parseObjects.size() > 0) {
										x object = parseObjects.get(0);
										String newScoreObjectId = object
												.f();
										Log.d("FBEnabledAndroidApplication",
												"Score object id found, "
														+ newScoreObjectId);
										SharedPreferences.Editor editor = preferences
												.edit();
										editor.putString("scoreObjectId",
												newScoreObjectId);
										editor.commit();
										scoreObjectId = newScoreObjectId;
									}
								}
							});
						}

						refreshFriendScores();
					}
				}
			});
		}
	}

	/**
	 * With an empty global list the local score is not merged in, so nothing is shown before the
	 * first rank load. Otherwise mergeScore edits globalScores in place.
	 */
	public final ArrayList<CacheItem> getGlobalScores() {
		if (this.globalScores.size() > 0 && this.localScore != null) {
			return FacebookEnabledAndroidApplication.mergeScore(this.localScore,
					this.globalScores);
		} else {
			return this.globalScores;
		}
	}

	/**
	 * Unlike getGlobalScores, it merges even into an empty list, which gives a one-entry list
	 * holding the local score.
	 */
	public final ArrayList<CacheItem> getFriendScores() {
		if (localScore != null) {
			return FacebookEnabledAndroidApplication.mergeScore(localScore,
					friendScores);
		} else {
			return friendScores;
		}
	}

	/**
	 * Each entry's user id is a Facebook id and its score a decimal string. The
	 * list is changed in place and returned.
	 */
	private static ArrayList<CacheItem> mergeScore(CacheItem myScore,
			ArrayList<CacheItem> scores) {
		boolean containsMyself = false;
		for (final CacheItem entry : scores) {
			if (entry != null) {
				// When user ids match and the local score is higher, the entry takes it. For
				// example, local "120" over entry "90" sets the entry to "120". Null entries are
				// skipped.
				if (entry.getUserId().equals(myScore.getUserId())) {
					containsMyself = true;
					// A non-numeric score makes parseInt throw NumberFormatException.
					if (Integer.parseInt(myScore.getScore()) > Integer.parseInt(entry
							.getScore())) {
						entry.setScore(myScore.getScore());
						// Stops after the first entry it raises. A matching entry whose score is
						// equal or higher does not stop the loop.
						break;
					}
				}
			}
		}
		// With no match the local score goes first; for example [A 300, B 200] with local C 50
		// becomes [C 50, A 300, B 200].
		if (!containsMyself) {
			scores.add(0, myScore);
		}
		return scores;
	}

	public final String getFacebookId() {
		if (this.facebookId == null) {
			this.facebookId = ac.o().b("facebookId");
		}
		return this.facebookId;
	}

	/**
	 * Returns the live list, so callers see later changes made by RequestResponseHandler.
	 */
	public final ArrayList<Topic> getPendingRequests() {
		return this.pendingRequests;
	}

	/**
	 * Null means no picture has been stored yet for this id.
	 */
	public final byte[] getPictureBytes(String facebookId) {
		if (this.pictureBytes.containsKey(facebookId)) {
			return this.pictureBytes.get(facebookId);
		} else {
			return null;
		}
	}

	/**
	 * Needs a signed-in session. Keeps the score as localScore so both getters merge it, posts it
	 * when the score object id is known, and reloads the global list for this score.
	 */
	public final void postHighscore(int highscore) {
		Log.d("FBEnabledAndroidApplication", "Posting highscore " + highscore);
		if (!session.a()) {
			Log.d("FBEnabledAndroidApplication",
					"User not signed in to facebook yet");
			return;
		}
		// The Facebook id goes in as the user id, the field that mergeScore compares.
		this.localScore = new CacheItem(String.valueOf(highscore), ac.o()
				.b("facebookId"), ac.o().b(
				"displayName"));
		if (scoreObjectId != null) {
			scoreService.postScore(scoreObjectId, highscore);
		}
		if (this.localScore != null) {
			this.refreshGlobalScores(highscore);
		}
	}

	/**
	 * Reads the friend ids stored on ac.o() under "facebookFriends" and builds the chained y
	 * objects; scoreQuery.a receives the callback below. On success the callback rebuilds
	 * friendScores, starts PictureLoadTask and tells updateListener on the render thread.
	 */
	public final void refreshFriendScores() {
		Log.d("FBEnabledAndroidApplication", "facebook refresh user scores");

		if (!session.a()) {
			Log.d("FBEnabledAndroidApplication",
					"User not signed in to facebook yet");
			return;
		}

		final d_2 callback = new d_2() {
			@Override
			public final void a(List<x> parseObjects,
					p parseException) {
				if (parseException == null) {
					// Cleared only on success, so an error keeps the previous list.
					friendScores.clear();
					for (x parseObject : parseObjects) {
						// Each result goes through ScoreEntry and is stored with its score as a
						// decimal string, the form that mergeScore parses.
						ScoreEntry scoreEntry = new ScoreEntry(parseObject);
						friendScores.add(new CacheItem(String
								.valueOf(scoreEntry.getScore()), scoreEntry
								.getUserId(), scoreEntry.getDisplayName()));
					}
					Log.d("FBEnabledAndroidApplication", "Found "
							+ parseObjects.size() + " friends" + " scores.");
					// Started after friendScores is refilled, so the task picks up the new entries
					// along with globalScores as it is at that moment.
					new PictureLoadTask().execute();
					postRunnable(new Runnable() {
						@Override
						public final void run() {
							updateListener.onFriendScoresLoaded();
						}
					});
				} else {
					Log.d("FBEnabledAndroidApplication",
							"Error refreshing scores : "
									+ parseException.getMessage());
				}
			}
		};

		try {

			// A missing array leaves friendsIds empty, and the chain below still runs with no ids.
			JSONArray friendsArray = ac.o().c(
					"facebookFriends");
			ArrayList<String> friendsIds = new ArrayList<String>();

			if (friendsArray != null) {
				for (int i = 0; i < friendsArray.length(); i++) {
					friendsIds.add(friendsArray.getString(i));
				}
			}

			y usersQuery = new y("_User");
			usersQuery.a("facebookId", friendsIds);

			y scoreQuery = new y("Score");
			scoreQuery.a("user", usersQuery);
			scoreQuery.a("user");
			scoreQuery.a(callback);

		} catch (JSONException e) {
			// A bad friends array is only logged; friendScores keeps its last contents.
			Log.d("PSHandler", "JSON Error " + e.getMessage());
		}
	}

	/**
	 * Passes the score to computeGlobalRank. The results replace globalScores and updateListener
	 * is told on the render thread.
	 */
	private void refreshGlobalScores(int score) {
		Log.d("FBEnabledAndroidApplication", "refreshing global scores");
		if (!session.a()) {
			Log.d("FBEnabledAndroidApplication",
					"User not signed in to facebook yet");
			return;
		}
		scoreService.computeGlobalRank(score, new ScoresCallback() {

			@Override
			public final void onScoresLoaded(ArrayList<CacheItem> scores) {
				Log.d("FBEnabledAndroidApplication", "found " + scores.size()
						+ " global scores");
				globalScores.clear();
				// Sorting by score descending ranks the highest score first.
				globalScores.addAll(CacheItem.sortByScoreDescending(scores));
				postRunnable(new Runnable() {
					@Override
					public final void run() {
						updateListener.onGlobalScoresLoaded();
					}
				});
			}
		});
	}

	/**
	 * Sends an app request to one friend with the score embedded as JSON data, which
	 * FacebookHelper.parseRequest reads back from incoming requests. For example, firstRun 450
	 * gives data {"score":"450"}.
	 */
	public final void challengeFriends(String friendId, String challengeText,
			int firstRun) {
		Log.d("FBEnabledAndroidApplication", "Facebook challenge friends");

		if (!session.a()) {
			Log.d("FBEnabledAndroidApplication",
					"User not signed in to facebook yet");
			return;
		}
		final Bundle parameters = new Bundle();
		parameters.putString("message", challengeText);
		parameters.putString("data", "{\"score\":\"" + firstRun + "\"}");
		parameters.putString("to", friendId);
		session.a(this, "apprequests", parameters,
				new FacebookListener());
	}

	/**
	 * Works like challengeFriends but sends only the message, with no recipient or score data.
	 */
	public final void inviteFriends(String inviteText) {
		Log.d("FBEnabledAndroidApplication", "Facebook invite friends");

		if (!session.a()) {
			Log.d("FBEnabledAndroidApplication",
					"User not signed in to facebook yet");
			return;
		}

		final Bundle parameters = new Bundle();
		parameters.putString("message", inviteText);
		session.a(this, "apprequests", parameters,
				new FacebookListener());
	}

	/**
	 * Each callback only logs, so no app state changes whatever the outcome of the request.
	 */
	private final class FacebookListener implements com.c.d.c.a_2 {

		@Override
		public final void a(Bundle values) {
			Log.d("FBEnabledAndroidApplication",
					"FB onComplete, values are " + values.toString());
		}

		@Override
		public final void a(com.c.d.d e) {
			Log.d("FBEnabledAndroidApplication",
					"FB onFBError, error is " + e.getMessage());
		}

		@Override
		public final void a(com.c.d.b e) {
			Log.d("FBEnabledAndroidApplication",
					"FB onError, error is " + e.getMessage());
		}

		@Override
		public final void a() {
			Log.d("FBEnabledAndroidApplication", "FB onCancel");
		}
	}

	/**
	 * Runs over the global scores and then the friend scores. For each user id it downloads the
	 * Graph picture when the cache lacks it, scales it to 64x64, caches it, stores its PNG bytes
	 * and publishes the id. It iterates over clones so that callbacks replacing the lists on other
	 * threads do not disturb the loop.
	 */
	private final class PictureLoadTask extends
			AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			for (final CacheItem score : (ArrayList<CacheItem>) globalScores.clone()) {

				// Cancellation is checked once per entry, never during a download.
				if (this.isCancelled()) {
					break;
				}

				final String id = score.getUserId();

				if (!pictureCache.containsKey(id)) {
					InputStream is = null;
					try {
						is = new URL("https://graph.facebook.com/" + id
								+ "/picture").openStream();
						Bitmap picture = BitmapFactory.decodeStream(is);
						// decodeStream gives null for data it cannot decode; raising IOException
						// skips caching for this id.
						if (picture == null) throw new IOException("Picture could not be decoded");
						picture = Bitmap.createScaledBitmap(picture, 64, 64,
								true);
						pictureCache.put(id, picture);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				// Progress is published only for entries whose picture bytes were stored.
				if (pictureCache.containsKey(id)) {
					pictureBytes.put(id,
							FacebookHelper.toPngBytes(pictureCache.get(id)));
					this.publishProgress(score.getUserId());
				}

			}
			// Same steps for friend scores. An id already handled in the global pass is found in
			// the cache, so it is not downloaded again, but its bytes are encoded and published
			// again.
			for (final CacheItem score : (ArrayList<CacheItem>) friendScores.clone()) {

				if (this.isCancelled()) {
					break;
				}

				final String id = score.getUserId();

				if (!pictureCache.containsKey(id)) {
					InputStream is = null;
					try {
						is = new URL("https://graph.facebook.com/" + id
								+ "/picture").openStream();
						Bitmap picture = BitmapFactory.decodeStream(is);
						if (picture == null) throw new IOException("Picture could not be decoded");
						picture = Bitmap.createScaledBitmap(picture, 64, 64,
								true);
						pictureCache.put(id, picture);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				if (pictureCache.containsKey(id)) {
					pictureBytes.put(id,
							FacebookHelper.toPngBytes(pictureCache.get(id)));
					this.publishProgress(score.getUserId());
				}

			}
			return null;
		}

		@Override
		protected final void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			final String userId = values[0];
			if (updateListener != null) {
				postRunnable(new Runnable() {
					@Override
					public final void run() {
						updateListener.onPictureLoaded(userId);
					}
				});
			}
		}
	}

	/**
	 * Receives the friend-score, global-score and picture notifications, each one posted through
	 * postRunnable.
	 */
	Listener updateListener;

	public final void setUpdateListener(Listener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also passed to q.a, after the superclass has handled it.
		q.a(requestCode, resultCode, data);
	}

	/**
	 * Receives graphRequester responses; state is the RequestType that was given when the request
	 * was sent.
	 */
	private final class RequestResponseHandler implements com.c.d.a_2.a_3 {

		@Override
		public final void a(String response, Object state) {
			JSONArray data = null;
			switch ((RequestType) state) {
			case CHALLENGES:
				try {
					// Expects a top-level "data" array. A JSON error is logged and stops the loop,
					// and entries added before it stay in pendingRequests.
					data = new JSONObject(response).getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						Topic request = FacebookHelper.parseRequest(data
								.getJSONObject(i));
						System.out.println(data.getJSONObject(i));
						// parseRequest returns null for entries that lack a field, and those
						// entries are skipped.
						if (request != null) {
							boolean deletedDuplicate = false;
							// Only one request per sender is listed. Of two, the lower score is
							// deleted on the server, and a tie deletes the incoming one; the list
							// keeps the one the server keeps. For example, existing "300" against
							// incoming "250" deletes the incoming request.
							for (Topic existing : pendingRequests) {
								if (existing.getKey().equals(
										request.getKey())) {
									if (Integer
											.parseInt(existing.getScore()) >= Integer
											.parseInt(request.getScore())) {
										deleteRequest(request.getId());
									} else {
										deleteRequest(existing.getId());
										// Replaced at the same index, so the list order is kept.
										pendingRequests.set(pendingRequests.indexOf(existing), request);
									}
									Log.d("FBEnabledAndroidApplication",
											"Deleted duplicate request");
									deletedDuplicate = true;
									break;
								}
							}
							if (!deletedDuplicate) {
								pendingRequests.add(request);
							}
						}
					}
					Log.d("FBEnabledAndroidApplication", "Found "
							+ pendingRequests.size() + " requests.");
				} catch (JSONException e) {
					Log.d("FBEnabledAndroidApplication",
							"Error reading requests : " + e.getMessage());
				}
				break;
			}
		}
	}
}
