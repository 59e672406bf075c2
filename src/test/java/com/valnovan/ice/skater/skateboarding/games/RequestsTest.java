/*
 * Checks the app requests the game sends and receives, reading them back as the recipient through
 * GameTest.requestsTo.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.dralafen.store.Topic;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class RequestsTest extends GameTest {

	@Test
	public void challengeFromTheFriendsListCarriesTheScore() throws Exception {
		start();
		otherPlayer("210", "Bob Ray", 10);
		signIn("110", "Ann Lee", "210", "Bob Ray");
		// A 600 ms ride gives the player a best score to send.
		ride(600);
		tap(200, 410);
		List<ImageButton> buttons = actors(stage(), ImageButton.class);
		// One friend gives one brag button on the friends tab at (200, 410).
		assertEquals(1, buttons.size());
		click(buttons.get(0));

		JSONArray requests = requestsTo("210", "Bob Ray");
		assertEquals(1, requests.length());
		JSONObject challenge = requests.getJSONObject(0);
		assertEquals("110", challenge.getJSONObject("from").getString("id"));
		Topic parsed = FacebookHelper.parseRequest(challenge);
		// The parsed score must equal the best score as text, and the message must embed it.
		assertEquals(String.valueOf(((com.app.screens.FacebookScreen) screen()).bestScore), parsed.getScore());
		assertEquals("I made " + parsed.getScore() + "!! Try and beat me?", challenge.getString("message"));
	}

	@Test
	public void shareButtonInvitesTheFriends() throws Exception {
		start();
		signIn("120", "Ann Lee", "220", "Bob Ray", "221", "Cy Doe");
		// After signIn, a second tap on (400, 80) is expected to invite every friend.
		tap(400, 80);

		for (String friend : new String[] {"220", "221"}) {
			JSONArray requests = requestsTo(friend, "Friend");
			assertEquals(1, requests.length());
			assertEquals("Check out this Awesome Game! ", requests.getJSONObject(0).getString("message"));
			// Invites are expected to carry no "data" field.
			assertFalse(requests.getJSONObject(0).has("data"));
		}
	}

	@Test
	public void pendingChallengesFromOneSenderKeepTheHigher() throws Exception {
		start();
		signIn("230", "Dee Sender", "130", "Ann Lee");
		game().facebook.challenge("130", "I made 300!! Try and beat me?", 300);
		game().facebook.challenge("130", "I made 500!! Try and beat me?", 500);
		frame();
		signIn("130", "Ann Lee", "230", "Dee Sender");
		// Restarting the activity as the recipient lets the game fetch its pending requests.
		start();

		List<Topic> pending = game().facebook.getPendingRequests();
		assertEquals(1, pending.size());
		assertEquals("230", pending.get(0).getKey());
		// Of two challenges from one sender only the higher, 500, is expected to remain, and the
		// service holds just that one request, with the same id.
		assertEquals("500", pending.get(0).getScore());
		JSONArray onFacebook = requestsTo("130", "Ann Lee");
		assertEquals(1, onFacebook.length());
		assertEquals(pending.get(0).getId(), onFacebook.getJSONObject(0).getString("id"));
	}
}
