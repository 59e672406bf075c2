/*
 * Copies one x into plain fields for a leaderboard row: its "score", plus the "facebookId" and
 * "displayName" read through its "user" entry.
 */
package com.valnovan.ice.skater.skateboarding.games;

import com.velrelor.x;

public final class ScoreEntry {
	private int score;
	private String userId;
	private String displayName;
	private String mode;
	
	public ScoreEntry(x score) {
		this.score = score.d("score");
		this.userId = score.e("user").b("facebookId");
		this.displayName = score.e("user").b("displayName");
		this.mode = score.b("mode");
	}

	public int getScore() {
		return score;
	}

	public String getUserId() {
		return userId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
