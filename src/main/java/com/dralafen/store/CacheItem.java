package com.dralafen.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Only the score can change after construction, through setScore. Scores must hold decimal
 * integers wherever they are sorted.
 */
public final class CacheItem
{
	private String score;
	private String userId;
	private String displayName;
	private int rank;

	public CacheItem(String score, String userId, String displayName,
			int rank)
	{
		this.score = score;
		this.userId = userId;
		this.displayName = displayName;
		this.rank = rank;
	}

	public CacheItem(String score, String userId, String displayName)
	{
		this.score = score;
		this.userId = userId;
		this.displayName = displayName;
		this.rank = 0;
	}

	public String getScore()
	{
		return score;
	}
	
	public void setScore(String score)
	{
		this.score = score;
	}
	
	public String getUserId()
	{
		return userId;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public int getRank()
	{
		return rank;
	}
	
	/**
	 * Sorts the given list in place and returns that same list. Equal scores end up in the reverse of
	 * their input order, since the stable sort is then reversed.
	 */
	public static ArrayList<CacheItem> sortByScoreDescending(
			ArrayList<CacheItem> topics)
	{
		Collections.sort(topics, new ScoreComparator());
		Collections.reverse(topics);
		
		return topics;
	}
	
	// Orders items by their numeric score, ascending
	static final class ScoreComparator implements Comparator<CacheItem>
	{
		@Override
		public final int compare(CacheItem me, CacheItem other)
		{
			final int score0 = Integer.parseInt(me.getScore());
			final int score1 = Integer.parseInt(other.getScore());
		
			// Explicit comparisons avoid the overflow that subtraction would hit, for example with
			// 2147483647 against -1.
			return (score0 > score1) ? 1 : (score0 < score1) ? -1 : 0;
		}
	}
}
