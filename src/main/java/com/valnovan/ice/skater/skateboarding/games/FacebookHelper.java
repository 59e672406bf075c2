/*
 * Static helpers for the Facebook code: one turns a Bitmap into PNG bytes, and the other turns one
 * app-request JSON object into a Topic.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.graphics.Bitmap;

import com.dralafen.store.Topic;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookHelper {

	public static byte[] toPngBytes(Bitmap picture) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value 100.
		picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Any missing field, or a "data" string that is not JSON with a "score", makes this return
	 * null instead of throwing. The score is kept as a string, which callers parse as an int.
	 */
	public static Topic parseRequest(JSONObject jsonObject) {
		try {

			String requestId = jsonObject.getString("id");

			String appId = jsonObject.getJSONObject("application")
					.getString("id");
			String appName = jsonObject.getJSONObject("application").getString(
					"name");

			String toId = jsonObject.getJSONObject("to").getString("id");
			String toName = jsonObject.getJSONObject("to").getString("name");

			String fromId = jsonObject.getJSONObject("from").getString("id");
			String fromName = jsonObject.getJSONObject("from")
					.getString("name");

			String data = jsonObject.getString("data");
			String score = new JSONObject(data).getString("score");

			String time = jsonObject.getString("created_time");
			return new Topic(requestId, appId, appName, fromId,
					fromName, toId, toName, time, score);
		} catch (JSONException je) {
		}
		return null;
	}
}
