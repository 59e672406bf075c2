/*
 * Checks what signing in through the game leaves on the score service's current user and on the
 * activity, and that with no account nothing is signed in or stored.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrelor.ac;

import org.junit.Test;

public class SignInTest extends GameTest {

	@Test
	public void loginButtonSignsInAndKeepsTheScoreObject() throws Exception {
		start();
		// Ann Lee signs in with one friend, Bob Ray (id 200).
		signIn("100", "Ann Lee", "200", "Bob Ray");

		assertTrue(game().facebook.isLoggedIn());
		assertEquals("100", ac.o().b("facebookId"));
		assertEquals("Ann Lee", ac.o().b("displayName"));
		// Only the friends' ids are kept on the user, as a JSON array.
		assertEquals("[\"200\"]", ac.o().c("facebookFriends").toString());
		assertNotNull(activity.scoreObjectId);
		// The activity's field and the saved preference must hold the same score object id.
		assertEquals(activity.scoreObjectId, activity.preferences.getString("scoreObjectId", null));
	}

	@Test
	public void withoutAnAccountTheLoginIsCancelled() throws Exception {
		start();
		// An account id of null, so the sign-in must end without a user.
		signIn(null, null);

		assertFalse(game().facebook.isLoggedIn());
		assertNull(activity.scoreObjectId);
	}
}
