/*
 * Drives the game through GameTest's helpers and checks the two score lists that game().facebook
 * keeps after a score is submitted. Each list is read only after a frame that follows the submit.
 * The first test also checks what the score service stored, by querying it directly.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertEquals;

import com.dralafen.store.CacheItem;
import com.dralafen.store.Listener;
import com.velrelor.ac;
import com.velrelor.d_2;
import com.velrelor.p;
import com.velrelor.x;
import com.velrelor.y;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScoresTest extends GameTest {

	@Test
	public void postedScoreFillsTheRankedWindowAroundThePlayer() throws Exception {
		start();
		// Eleven other players score 100 to 1100, in steps of 100.
		for (int i = 1; i <= 11; i++) {
			otherPlayer("p" + i, "Player " + i, i * 100);
		}
		signIn("300", "Me Myself");
		// 650 falls between 700 and 600, so it ranks sixth of the twelve scores.
		game().facebook.submitScore(650);
		frame();

		List<String> window = new ArrayList<String>();
		for (CacheItem item : game().facebook.getGlobalScores()) {
			window.add(item.getRank() + ". " + item.getScore());
		}
		// The expected window is ranks 1 to 10, from 1100 down to 300, with the player's 650 at
		// rank 6. The scores 200 and 100 fall outside it.
		assertEquals(List.of("1. 1100", "2. 1000", "3. 900", "4. 800", "5. 700", "6. 650", "7. 600", "8. 500",
				"9. 400", "10. 300"), window);

		final List<Integer> stored = new ArrayList<Integer>();
		// Finds the Score objects whose user is the current user, to see what the submit stored.
		y myScore = new y("Score");
		myScore.e("user", ac.o());
		myScore.a(new d_2() {
			public void a(List<x> objects, p error) {
				// If nothing matched, get(0) would throw before the add, so stored would stay
				// empty and the check below would fail.
				stored.add(objects.get(0).d("score"));
			}
		});
		// The query answers through its callback rather than by returning, so stored is read only
		// after another frame.
		frame();
		assertEquals(List.of(650), stored);
	}

	@Test
	public void friendsScoresComeBackWithThePlayersOwn() throws Exception {
		start();
		// Only ids 200 and 201 are passed to signIn as friends, so the stranger's 500 must not
		// show up.
		otherPlayer("200", "Bob Ray", 300);
		otherPlayer("201", "Cy Doe", 700);
		otherPlayer("999", "Stranger", 500);
		ride(10);
		final List<String> pictures = new ArrayList<String>();
		// Records friend-list and picture events in the order they arrive; global loads are
		// ignored.
		game().facebook.setListener(new Listener() {
			public void onFriendScoresLoaded() {
				pictures.add("friends");
			}

			public void onPictureLoaded(String picture) {
				pictures.add(picture);
			}

			public void onGlobalScoresLoaded() {
			}
		});
		// Signs in as Ann Lee, id 100, with friends 200 and 201 given as id, name pairs.
		signIn("100", "Ann Lee", "200", "Bob Ray", "201", "Cy Doe");
		game().facebook.submitScore(450);
		frame();

		// Every picture download fails here, so no picture is announced.
		assertEquals(List.of("friends"), pictures);

		List<String> scores = new ArrayList<String>();
		for (CacheItem item : game().facebook.getFriendScores()) {
			scores.add(item.getDisplayName() + " " + item.getScore());
		}
		// The player's own 450 leads, and the friends follow as 300 then 700, so this list is not
		// sorted by score.
		assertEquals(List.of("Ann Lee 450", "Bob Ray 300", "Cy Doe 700"), scores);
	}
}
