package com.dralafen.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Only id can change after construction, through setId. Ids must hold decimal integers wherever
 * they are sorted.
 */
public final class CacheItem
{
	private String id;
	private String title;
	private String path;
	private int size;

	public CacheItem(String id, String title, String path,
			int size)
	{
		this.id = id;
		this.title = title;
		this.path = path;
		this.size = size;
	}

	public CacheItem(String id, String title, String path)
	{
		this.id = id;
		this.title = title;
		this.path = path;
		this.size = 0;
	}

	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public int getSize()
	{
		return size;
	}
	
	/**
	 * Sorts the given list in place and returns that same list. Equal ids end up in the reverse of
	 * their input order, since the stable sort is then reversed.
	 */
	public static ArrayList<CacheItem> sortByIdDescending(
			ArrayList<CacheItem> topics)
	{
		Collections.sort(topics, new IdComparator());
		Collections.reverse(topics);
		
		return topics;
	}
	
	// Orders items by their numeric id, ascending
	static final class IdComparator implements Comparator<CacheItem>
	{
		@Override
		public final int compare(CacheItem me, CacheItem other)
		{
			final int id0 = Integer.parseInt(me.getId());
			final int id1 = Integer.parseInt(other.getId());
		
			// Explicit comparisons avoid the overflow that subtraction would hit, for example with
			// 2147483647 against -1.
			return (id0 > id1) ? 1 : (id0 < id1) ? -1 : 0;
		}
	}
}
