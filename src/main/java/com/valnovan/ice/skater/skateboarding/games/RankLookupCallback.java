/*
 * Turns the count of higher scores from computeGlobalRank into a ranked list around the player.
 * The player's rank is the count plus one. A first nested lookup supplies rows placed above that
 * rank, then the player's own row is added, and a second lookup supplies rows below.
 * ScoresCallback receives the shared list only after all three lookups succeed.
 */
package com.valnovan.ice.skater.skateboarding.games;

import android.util.Log;

import com.dralafen.store.CacheItem;
import com.velrelor.ac;
import com.velrelor.b_2;
import com.velrelor.d_2;
import com.velrelor.p;
import com.velrelor.x;
import com.velrelor.y;

import java.util.ArrayList;
import java.util.List;

final class RankLookupCallback extends b_2 {
	private static final String TAG = "PSHandler";

	private final FacebookEnabledAndroidApplication.ScoresCallback callback;
	/**
	 * The player's score: used as the bound in both nested lookups and as the value of the
	 * player's own row.
	 */
	private final int score;

	RankLookupCallback(FacebookLogin facebookLogin, int score, FacebookEnabledAndroidApplication.ScoresCallback callback) {
		this.score = score;
		this.callback = callback;
	}

	@Override
	public void a(int greaterRank, p countError) {
		if (countError != null) {
			Log.d(TAG, "Exception while getting rank: " + countError.getMessage());
		} else {
			// Example: 7 higher scores give rank 8.
			final int rank = greaterRank + 1;
			final ArrayList<CacheItem> scores = new ArrayList<CacheItem>();
			Log.d(TAG, "Found rank: " + rank);

			y greaterScores = new y("Score");
			greaterScores.b("score");
			greaterScores.a(5);
			greaterScores.d("score", score);
			greaterScores.a("user");
			greaterScores.c("user", ac.o());
			greaterScores.a(new d_2() {				
				@Override
				public void a(List<x> results, p greaterError) {
					if (greaterError == null) {
						Log.d(TAG, "Found " + results.size() + " greater scores.");
						for (int i = 0; i < results.size(); i++) {
							x result = results.get(i);
							
							ScoreEntry entry = new ScoreEntry(result);
							// With rank 8, results 0 to 4 get ranks 7, 6, 5, 4 and 3, so the first
							// result sits just above the player.
							CacheItem topEntry = new CacheItem(String.valueOf(entry.getScore()), entry.getUserId(), entry.getDisplayName(), rank - i - 1);
							scores.add(topEntry);
							
						}
						
						CacheItem myScore = new CacheItem(String.valueOf(score), ac.o().b("facebookId"), ac.o().b("displayName"), rank);
						scores.add(myScore);
						
						y total = new y("Score");
						total.c("score");
						// The argument is 10 minus the rows built so far: five rows above plus the
						// player's row gives 4, and two rows above plus the player's row gives 7.
						total.a(10 - scores.size());
						total.b("score", Integer.valueOf(score));
						total.a("user");
						total.c("user", ac.o());
						total.a(new d_2() {							
							@Override
							public void a(List<x> results, p smallerError) {
								if (smallerError == null) {
									Log.d(TAG, "Found " + results.size() + " smaller scores.");
									for (int i = 0; i < results.size(); i++) {
										x result = results.get(i);
										
										ScoreEntry entry = new ScoreEntry(result);
										// With rank 8, these rows get 9, 10, 11 and so on,
										// continuing below the player's own row.
										CacheItem bottomEntry = new CacheItem(String.valueOf(entry.getScore()), entry.getUserId(), entry.getDisplayName(), rank + i + 1);
										scores.add(bottomEntry);
									}
									
									// Only reached when the count and both lookups succeed. Every
									// error branch just logs, so the caller is never called back
									// on failure.
									callback.onScoresLoaded(scores);
								} else {
									Log.d(TAG, "Exception while getting rank: " + smallerError.getMessage());
								}
							}
						});
					} else {
						Log.d(TAG, "Exception while getting greater scores: " + greaterError.getMessage());
					}
				}	
			});

		}
	}
}
