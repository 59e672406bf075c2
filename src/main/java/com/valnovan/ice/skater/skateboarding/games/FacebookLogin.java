/*
 * Runs a login through q, then writes profile data onto ac.o() in a chain of background tasks.
 * login shows a progress dialog and calls q.a. On an error, a null user or q.a(user) being false,
 * it reports to the listener and closes the dialog. Otherwise UserDetailsTask, FriendsFetchTask
 * and ProfilePictureTask run in turn, each started from the previous task's onPostExecute. The
 * chain shares progressDialog and loginListener, so login must run first. The score methods build
 * y and x objects for "Score" and pass their results to EmptyScoreFallback and RankLookupCallback.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dralafen.bitmap.ImageCache;
import com.velrelor.ac;
import com.velrelor.ae;
import com.velrelor.d_2;
import com.velrelor.f_2;
import com.velrelor.p;
import com.velrelor.q;
import com.velrelor.s;
import com.velrelor.x;
import com.velrelor.y;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLogin {
	private static final String TAG = "PSHandler";

	private Activity activity;
	private ProgressDialog progressDialog;
	/**
	 * Kept as a field because FriendsFetchTask reports success long after login has returned; the
	 * q.a callback uses the captured listener parameter instead.
	 */
	private FacebookEnabledAndroidApplication.ErrorCallback loginListener;

	public FacebookLogin(Activity activity) {
		this.activity = activity;
	}

	public void login(final FacebookEnabledAndroidApplication.ErrorCallback listener) {
		progressDialog = ProgressDialog.show(activity, "", "Logging in to Facebook");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		loginListener = listener;

		q.a(activity, new f_2() {
			@Override
			public void a(ac user, p err) {
				// Three outcomes: a non-null p is forwarded as is, and a null or rejected user
				// becomes a new "Login cancelled by user" exception. Only these two branches close
				// the dialog here; on success it stays open so the tasks can change its text.
				if (err != null) {
					Log.d(TAG, "Exception while logging in " + err.getMessage());
					listener.onError(err);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else if (user == null || !q.a(user)) {
					Log.d(TAG, "User not linked to faceook");
					listener.onError(new Exception("Login cancelled by user"));
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					Log.d(TAG, "Logged in successfully");
					// Only the first task is started here; each later one is started by its
					// predecessor, so their order is fixed.
					new UserDetailsTask().execute();
				}

			}
		});
	}

	/**
	 * Finds the current user's "Score" object; EmptyScoreFallback makes one when there is none.
	 */
	public void getScoreObjectId(d_2 callback) {
		y query = new y("Score");
		query.e("user", ac.o());
		query.a(new EmptyScoreFallback(this, callback));
	}

	public void postScore(String objectId, int score) {
		// Addresses an existing object by objectId, such as the one getScoreObjectId yields,
		// rather than creating a new one. postScore gets no ae, so its outcome is not reported to
		// the caller.
		x scoreObject = new x("Score", objectId);
		scoreObject.a("score", Integer.valueOf(score));
		scoreObject.a((ae) null);
	}

	/**
	 * Counts the other players' scores above score; RankLookupCallback builds the ranked list from it.
	 */
	public void computeGlobalRank(int score, FacebookEnabledAndroidApplication.ScoresCallback callback) {
		y greaterScores = new y("Score");
		// The same score is passed on to RankLookupCallback, which uses it again for the
		// neighbouring lookups and for the player's own row.
		greaterScores.d("score", Integer.valueOf(score));
		greaterScores.c("user", ac.o());
		greaterScores.a(new RankLookupCallback(this, score, callback));
	}

	// Encodes the bitmap as PNG at full quality.
	private static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * First task of the chain: reads "me" through q.a().a and copies "id" and "name" onto ac.o()
	 * as "facebookId" and "displayName", then calls i(). Any exception is only logged, and the
	 * chain still moves on.
	 */
	private final class UserDetailsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String jsonResponse = q.a().a("me");
				JSONObject json = new JSONObject(jsonResponse);
				// optString gives an empty string for a missing key instead of throwing, so a
				// partial response still stores both fields.
				ac.o().a("facebookId", json.optString("id"));

				ac.o().a("displayName", json.optString("name"));
				ac.o().i();
			} catch (Exception e) {
				Log.d(TAG, "Exception while getting user details, " + e.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs whether doInBackground succeeded or not, so a failed details
			// lookup does not stop the friends step.
			new FriendsFetchTask().execute();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setMessage("Getting details from facebook");
			}
		}
	}

	/**
	 * Second task: when ac.o().c("facebookFriends") is already non-null, the request is skipped
	 * entirely. Otherwise each friend id from "me/friends" is added with b, then i() is called
	 * once.
	 */
	private final class FriendsFetchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) { 
			if(ac.o().c("facebookFriends") == null){
				try {
					String jsonResponse = q.a().a("me/friends");
					JSONObject json = new JSONObject(jsonResponse);

					JSONArray jsonArray = json.getJSONArray("data");
					ac user =  ac.o();
					// getString throws JSONException for an entry without "id". That ends the loop
					// and skips i(), so ids added before it are not followed by i().
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject jsonFriend = jsonArray.getJSONObject(i);
						user.b("facebookFriends", jsonFriend.getString("id"));
					}

					user.i();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (p e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On the success path this is the only place the dialog closes.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			new ProfilePictureTask().execute();
			// the current user is fetched before the listener is told of success
			ac.o();
			// A null argument to onError is the success signal, matching the error branches in
			// login that pass a non-null exception. The picture task started above has its result
			// reported to no one.
			loginListener.onError(null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setMessage("Getting friends from facebook");
			}
		}
	} 

	/**
	 * Last task: downloads the small and normal pictures for the stored "facebookId" and puts a
	 * 64x64 copy of the small one into ImageCache under that id. It then encodes both full-size
	 * bitmaps, stores them as "displayPictureSmall" and "displayPictureMedium", and calls k(). An
	 * IOException is logged, and nothing later in the task runs.
	 */
	private final class ProfilePictureTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			InputStream in = null;
			InputStream inNormal = null;
			
			try {
				ac user = ac.o();
				String id = user.b("facebookId");
				String urlString = "https://graph.facebook.com/" + id + "/picture?type=small";
				in = new URL(urlString).openStream();
				Bitmap picture = BitmapFactory.decodeStream(in);
				in.close();
				// BitmapFactory.decodeStream returns null for data it cannot decode. Throwing
				// routes that case to the catch, so nothing is cached or stored.
				if (picture == null) throw new IOException("Profile picture could not be decoded");
				// The scaled copy goes only to ImageCache; bitmapToBytes below encodes the
				// unscaled picture.
				Bitmap scaled = Bitmap.createScaledBitmap(picture, 64, 64, false);
				ImageCache.getInstance(activity).put(id, scaled);
				
				String urlStringNormal = "https://graph.facebook.com/" + id + "/picture?type=normal";
				inNormal = new URL(urlStringNormal).openStream();
				Bitmap pictureNormal = BitmapFactory.decodeStream(inNormal);
				if (pictureNormal == null) throw new IOException("Profile picture could not be decoded");
				

				s pictureFile = new s("profilePicSmall.jpg", bitmapToBytes(picture));
				s pictureFileNormal = new s("profilePicMedium.jpg", bitmapToBytes(pictureNormal));
				pictureFile.e();
				pictureFileNormal.e();
				user.a("displayPictureSmall", pictureFile);
				user.a("displayPictureMedium", pictureFileNormal);
				user.k();
			} catch (IOException e) {
				Log.d(TAG, "Exception while getting profile pictures, " + e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
						if (inNormal != null) {
							inNormal.close();
						}
					} catch (IOException e) {}
				} 
			}
			return null;
		} 
	} 
}
