package com.dralafen.store;

import java.util.ArrayList;

/**
 * Facebook for the screens: sign-in, scores, requests and pictures. Loads are reported through
 * the Listener set here.
 */
public interface CacheStore
{
	public abstract boolean isLoggedIn();

	public abstract void submitScore(int score);
	
	/**
	 * Set the listener that is notified when scores and pictures are loaded.
	 * 
	 * @param listener 
	 * 			the listener to notify
	 */
	public abstract void setListener(Listener listener);
	
	public abstract void login();
	
	public abstract void share(String message);
	
	public abstract ArrayList<CacheItem> getGlobalScores();
	
	public abstract ArrayList<CacheItem> getFriendScores();
		
	
	public abstract ArrayList<Topic> getPendingRequests();
	
	public abstract void challenge(String friendId, String message, int score);
	
	public abstract byte[] getPictureBytes(String facebookId);	
	
	public abstract String getFacebookId();
}
