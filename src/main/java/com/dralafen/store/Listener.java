package com.dralafen.store;

/**
 * A listener to publish the different stages of the cache. 
 */
public interface Listener
{
	public abstract void onStart();
	
	/**
	 * The message is the only detail passed about a failure.
	 */
	public abstract void onFailure(String message);
	
	public abstract void onComplete();
}
