package com.dralafen.store;

import java.util.ArrayList;

/**
 * Stage events of the store are reported through the Listener set here.
 */
public interface CacheStore
{
	public abstract boolean isOpen();

	public abstract void setMaxSize(int maxSize);
	
	/**
	 * Set the listener that is notified about the stages of the cache.
	 * 
	 * @param listener 
	 * 			the listener to interact with the cache
	 */
	public abstract void setListener(Listener listener);
	
	public abstract void flush();
	
	public abstract void remove(String topic);
	
	public abstract ArrayList<CacheItem> getPendingEntries();
	
	public abstract ArrayList<CacheItem> getEntries();
		
	
	public abstract ArrayList<Topic> getTopics();
	
	public abstract void put(String url, String topic, int articleNumber);
	
	public abstract byte[] readBytes(String path);	
	
	public abstract String getName();
}
