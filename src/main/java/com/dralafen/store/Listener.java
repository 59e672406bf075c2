package com.dralafen.store;

/**
 * Told when the friend scores, the global scores or a player's picture have been loaded.
 */
public interface Listener
{
	public abstract void onFriendScoresLoaded();
	
	/**
	 * The Facebook id is the only detail passed about the picture.
	 */
	public abstract void onPictureLoaded(String facebookId);
	
	public abstract void onGlobalScoresLoaded();
}
