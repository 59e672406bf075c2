package android.support.v4.c;

import android.util.LruCache;

/**
 * Stand-in for the support library's LRU cache (under its shrunk name), handing on to
 * android.util.LruCache: a(key) gets, a(key, value) puts, b(value) sizes an entry.
 */
public class c<K, V> {
	private final LruCache<K, V> cache;

	public c(int maxSize) {
		cache = new LruCache<K, V>(maxSize) {
			@Override
			protected int sizeOf(K key, V value) {
				return b(value);
			}
		};
	}

	public final V a(K key) {
		return cache.get(key);
	}

	public final V a(K key, V value) {
		return cache.put(key, value);
	}

	protected int b(V value) {
		return 1;
	}
}
