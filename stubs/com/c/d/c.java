package com.c.d;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt). The device's account,
 * its friends and the app requests live in this process's memory; {@link #setAccount} sets the
 * account, and the score service's sign-in opens the session for it.
 */
public class c {
	private static String accountId;
	private static String openFor;
	private static final Map<String, String> names = new HashMap<String, String>();
	private static final List<String> friends = new ArrayList<String>();
	private static final List<JSONObject> requests = new ArrayList<JSONObject>();
	private static int lastRequest;

	private final String appId;

	public c(String appId) {
		this.appId = appId;
	}

	/**
	 * The account signed in to Facebook on this device (null for none) and its friends, given as id,
	 * name pairs. The app's session stays closed until the app signs in.
	 */
	public static synchronized void setAccount(String id, String name, String... friendIdsAndNames) {
		accountId = id;
		openFor = null;
		names.put(id, name);
		friends.clear();
		for (int i = 0; i + 1 < friendIdsAndNames.length; i += 2) {
			friends.add(friendIdsAndNames[i]);
			names.put(friendIdsAndNames[i], friendIdsAndNames[i + 1]);
		}
	}

	/** Opens the session for the device's account; returns that account's id, or null when none. */
	public synchronized String open() {
		openFor = accountId;
		return accountId;
	}

	public synchronized boolean a() {
		return openFor != null && openFor.equals(accountId);
	}

	/** The session needs no refresh when the app comes back. */
	public void a(Context context) {
	}

	public String a(String path) throws IOException {
		return graph(path, null);
	}

	synchronized String graph(String path, Bundle parameters) {
		try {
			if (!a()) {
				return error("Not signed in");
			}
			if (parameters != null && "delete".equals(parameters.getString("method"))) {
				for (Iterator<JSONObject> it = requests.iterator(); it.hasNext();) {
					if (it.next().getString("id").equals(path)) {
						it.remove();
						return "true";
					}
				}
				return error("No request " + path);
			}
			JSONArray data = new JSONArray();
			if (path.equals("me")) {
				return account(accountId).toString();
			} else if (path.equals("me/friends")) {
				for (String friend : friends) {
					data.put(account(friend));
				}
			} else if (path.equals("me/apprequests")) {
				for (JSONObject request : requests) {
					if (request.getJSONObject("to").getString("id").equals(accountId)) {
						data.put(request);
					}
				}
			} else {
				return error("Unknown path " + path);
			}
			return new JSONObject().put("data", data).toString();
		} catch (JSONException e) {
			return error(e.getMessage());
		}
	}

	/**
	 * The "apprequests" dialog: sends a request from the account to "to", or to every friend (an
	 * invite) when there is none, with the message and data given.
	 */
	public synchronized void a(Activity activity, String action, Bundle parameters, a_2 listener) {
		if (!a()) {
			listener.a(new d("Not signed in"));
			return;
		}
		if (!action.equals("apprequests")) {
			listener.a(new b("Unknown dialog " + action));
			return;
		}
		String requestId = String.valueOf(++lastRequest);
		List<String> recipients = parameters.containsKey("to") ? List.of(parameters.getString("to")) : friends;
		Bundle values = new Bundle();
		values.putString("request", requestId);
		try {
			for (int i = 0; i < recipients.size(); i++) {
				JSONObject request = new JSONObject().put("id", requestId + "_" + recipients.get(i))
						.put("application", new JSONObject().put("id", appId).put("name", appId))
						.put("from", account(accountId)).put("to", account(recipients.get(i)))
						.put("message", parameters.getString("message"))
						.put("created_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
				if (parameters.containsKey("data")) {
					request.put("data", parameters.getString("data"));
				}
				requests.add(request);
				values.putString("to[" + i + "]", recipients.get(i));
			}
		} catch (JSONException e) {
			listener.a(new d(e.getMessage()));
			return;
		}
		listener.a(values);
	}

	private static JSONObject account(String id) throws JSONException {
		return new JSONObject().put("id", id).put("name", names.get(id));
	}

	private static String error(String message) {
		return "{\"error\":{\"type\":\"OAuthException\",\"message\":" + JSONObject.quote(message) + "}}";
	}

	public interface a_2 {
		void a(Bundle values);

		void a(d error);

		void a(b error);

		void a();
	}
}
