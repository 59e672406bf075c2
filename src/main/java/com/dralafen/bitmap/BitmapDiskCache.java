/*
 * Keeps bitmaps on disk as compressed files in a size-bounded LRU cache keyed by string. The cache
 * lives in the external cache folder when external storage is usable, and in the app's internal
 * cache folder otherwise. The constructor opens the cache once. put compresses a bitmap through
 * writeBitmap into a single-value editor, while get and contains read through snapshots that are
 * closed in finally. Each public method returns early when the cache failed to open.
 */
package com.dralafen.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapDiskCache
{
	private DiskLruCache cache;
	private final boolean readOnly = false;
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	private int quality = 70;

	public BitmapDiskCache(Context context, String uniqueName,
			Bitmap.CompressFormat format)
	{
		try {
			String path;
			// use external storage when it is mounted or cannot be removed
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable()))
			{
				File cacheLocation;
				// From API 8 on, the platform gives the external cache folder; before that the
				// path is built by hand under the storage root as /Android/data/<package>/cache/.
				if (hasExternalCacheDir()) cacheLocation = context.getExternalCacheDir();
				else
				{
					final String cacheDir = "/Android/data/"
							+ context.getPackageName() + "/cache/";
					cacheLocation = new File(Environment.getExternalStorageDirectory()
							.getPath() + cacheDir);
				}

				path = cacheLocation.getPath();
			} else path = context.getCacheDir().getPath();
		
			// If opening throws, the exception is only printed, cache stays null (nothing is then
			// stored or found), and format and quality keep their defaults.
			cache = DiskLruCache.open(new File(path + File.separator + uniqueName), 1, 1, 10 * 1024 * 1024);
			this.format = format;
			quality = 100;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private boolean hasExternalCacheDir()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) return true;
		else return false;
	}

	public final void put(String key, Bitmap data)
	{
		DiskLruCache.Editor editor = null;
		if (cache == null) return;
		try
		{
			editor = cache.edit(key);
			// DiskLruCache returns null while another edit of the same key is open, and this put
			// is then dropped.
			if (editor == null) return;
			// The entry is committed only when compress reports success; abort discards a partial
			// file so no broken image sits under the key.
			if (writeBitmap(data, editor))
			{
				cache.flush();
				editor.commit();
			}
			else editor.abort();
		}
		catch (IOException e)
		{
			try
			{
				if (editor != null) editor.abort();
			}
			catch (IOException ignored)
			{/*leave it alone*/}
		}
	}
	
	
	/**
	 * Writes value index 0, the only index since the cache was opened with one value per entry.
	 * Exceptions from compress or flush turn into false, but an IOException from close still
	 * reaches put.
	 */
	private boolean writeBitmap(Bitmap bitmap,
			DiskLruCache.Editor editor) throws IOException, FileNotFoundException
	{
		OutputStream out = null;
		boolean compressSucceded = false;
		try
		{
			out = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
			compressSucceded = bitmap.compress(format, quality, out);
			out.flush();
		}
		catch (Exception e) { compressSucceded = false; }
		finally
		{
			if (out != null) out.close();
		}
		
		return compressSucceded;
	}
	
	public final boolean contains(String key)
	{
		DiskLruCache.Snapshot snapshot = null;
		if (cache == null) return false;
		try
		{
			snapshot = cache.get(key);
			// The snapshot is opened only to test existence; finally closes it even on this
			// return.
			return snapshot != null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (snapshot != null) snapshot.close();
		}
		
		return false;
	}
	
	public final Bitmap get(String key)
	{	
		DiskLruCache.Snapshot snapshot = null;
		if (cache == null) return null;
		try
		{
			Bitmap bitmap = null;
			snapshot = cache.get(key);
			if (snapshot == null) 
			{
				return null;
			}
			final InputStream in = snapshot.getInputStream(0);
			if (in != null)
			{
				final BufferedInputStream buffIn = new BufferedInputStream(in, 8 * 1024);
				// decodeStream yields null for undecodable data, so a corrupt entry reads as a
				// miss.
				bitmap = BitmapFactory.decodeStream(buffIn);
			}
			
			return bitmap;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (snapshot != null) snapshot.close();
		}
		
		return null;
	}	
}
