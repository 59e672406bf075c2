/*
 * Checks three rules through direct calls: the order that CacheItem.sortByScoreDescending gives,
 * how the private static mergeScore places the player's own score in a fetched list, and which app
 * requests FacebookHelper.parseRequest accepts. Lists are built from alternating score and user id
 * strings. They are compared as userId=score text, so a failing check shows the whole order at
 * once.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dralafen.store.CacheItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The rules that the score lists and the challenges rest on. */
public class RulesTest {

	/**
	 * Reads the arguments as score, user id pairs in turn, so an odd count reads past the end and
	 * throws ArrayIndexOutOfBoundsException. Every item gets the same display name, which these
	 * checks never read.
	 */
	private static ArrayList<CacheItem> items(String... scoresAndUserIds) {
		ArrayList<CacheItem> items = new ArrayList<CacheItem>();
		for (int i = 0; i < scoresAndUserIds.length; i += 2) {
			items.add(new CacheItem(scoresAndUserIds[i], scoresAndUserIds[i + 1], "name"));
		}
		return items;
	}

	/**
	 * Keeps only the user id and the score, so "90" for user a becomes a=90.
	 */
	private static List<String> render(List<CacheItem> items) {
		List<String> texts = new ArrayList<String>();
		for (CacheItem item : items) {
			texts.add(item.getUserId() + "=" + item.getScore());
		}
		return texts;
	}

	@Test
	public void scoresSortByValueHighestFirstAndTiesReversed() {
		// Scores compare as numbers, not as text: 120 leads and -5 comes last, although "120"
		// sorts before "90" as a string. Of the two 90s, b was given after a but comes first, so
		// ties end up in reverse input order.
		assertEquals(List.of("c=120", "b=90", "a=90", "d=-5"),
				render(CacheItem.sortByScoreDescending(items("90", "a", "120", "c", "90", "b", "-5", "d"))));
	}

	@Test
	public void localScoreRaisesOnlyALowerEntryOrGoesOnTop() throws Exception {
		// mergeScore is private, so it is looked up by its exact parameter types (CacheItem,
		// ArrayList) and then opened with setAccessible. Invoking it on a null target works only
		// because it is static.
		Method merge = FacebookEnabledAndroidApplication.class.getDeclaredMethod("mergeScore", CacheItem.class,
				ArrayList.class);
		merge.setAccessible(true);
		CacheItem mine = new CacheItem("120", "me", "Me");

		// The list has me at 90, below the local 120, so that entry becomes 120 and keeps its
		// place after x.
		assertEquals(List.of("x=5", "me=120"), render((List<CacheItem>) merge.invoke(null, mine, items("5", "x", "90", "me"))));
		// A listed 300 beats the local 120, so the entry is kept as it is.
		assertEquals(List.of("me=300"), render((List<CacheItem>) merge.invoke(null, mine, items("300", "me"))));
		// With no entry for me, the local score is put first, ahead of x=5.
		assertEquals(List.of("me=120", "x=5"), render((List<CacheItem>) merge.invoke(null, mine, items("5", "x"))));
	}

	@Test
	public void requestWithoutValidScoreDataIsDropped() throws Exception {
		// A complete request with no data field. Each put below replaces data on this same object,
		// so each call sees only the newest value.
		JSONObject request = new JSONObject("{id:'1_2', application:{id:'a', name:'app'}, to:{id:'2', name:'Ann'},"
				+ " from:{id:'3', name:'Bob'}, created_time:'now'}");
		assertNull(FacebookHelper.parseRequest(request));
		// Data that is not JSON gives null rather than an exception.
		assertNull(FacebookHelper.parseRequest(request.put("data", "not json")));
		// Valid JSON without a score key is still dropped.
		assertNull(FacebookHelper.parseRequest(request.put("data", "{\"level\":\"2\"}")));
		// Only data holding a score yields a request, and its score is that same string.
		assertEquals("250", FacebookHelper.parseRequest(request.put("data", "{\"score\":\"250\"}")).getScore());
	}
}
