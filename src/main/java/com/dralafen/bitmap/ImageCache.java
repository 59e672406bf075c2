package com.dralafen.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

/**
 * Image cache that keeps bitmaps in memory and on disk. Keys are
 * stripped of every character that is not a letter or a digit.
 */
public final class ImageCache
{
	private BitmapDiskCache diskCache;
	private LruCache<String, Bitmap> memoryCache;
	
	private static ImageCache instance;
		
	private ImageCache(Context context)
	{
		int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The product is formed before dividing. With memClass 48: 1024 * 1024 * 48 / 6 = 8388608
		// bytes.
		final int cacheSize = 1024 * 1024 * memClass/6;		
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			
			// size of an entry in bytes
			@Override 
			protected final int sizeOf(String key, Bitmap bitmap) 
			{
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		
		diskCache = new BitmapDiskCache(context, "InoxImageCache", Bitmap.CompressFormat.PNG);
	}
	
	/**
	 * The first caller's context is kept. Later contexts are ignored.
	 */
	public static ImageCache getInstance(Context context)
	{
		if (instance == null) instance = new ImageCache(context);
		return instance;
	}
	
	public final void put(String key, Bitmap data)
	{
		// Distinct keys can collide after stripping: "a-b" and "ab" both become "ab".
		final String cacheKey = key.replaceAll("[^\\p{L}\\p{N}]", ""); // trim all the unknown characters that could create a wrong path if using a file system
		Log.d("ImageCache", "Caching image with key " + cacheKey);
		
		// Memory is filled first. The disk write is skipped when an entry already decodes from
		// disk.
		putInMemory(cacheKey, data);
		
		// only put in disk if not found
		if (getFromDisk(cacheKey) == null) diskCache.put(cacheKey, data);
	}
	
	public final boolean containsKey(String key)
	{
		final String cacheKey = key.replaceAll("[^\\p{L}\\p{N}]", "");
		Log.d("ImageCache", "containsKey returning " + diskCache.contains(cacheKey) + " for key "+cacheKey);
		// Only the disk is checked, so an entry held only in memory reports false.
		return diskCache.contains(cacheKey);
	}
	
	public final Bitmap get(String key)
	{	
		final String cacheKey = key.replaceAll("[^\\p{L}\\p{N}]", "");
		Bitmap result = getFromMemory(cacheKey);
		
		if (result == null)
		{
			result = getFromDisk(cacheKey);
			// Disk hits are copied into memory so the next get skips decoding.
			if (result != null) putInMemory(cacheKey, result);
		}
		
		return result;
	}	
	
	private Bitmap getFromDisk(String key)
	{
		return diskCache.get(key);
	}
	
	private void putInMemory(String key, Bitmap bmp)
	{
		// An existing memory entry for the key is never replaced.
		if (getFromMemory(key) == null) memoryCache.put(key, bmp);
	}
		
	private Bitmap getFromMemory(String key)
	{
		return memoryCache.get(key);
	}
}
