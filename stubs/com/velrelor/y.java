package com.velrelor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in (score service SDK): a query on the objects of one class in {@link ObjectStore}, run in
 * background.
 */
public class y {
	private final String className;
	private final List<Predicate<x>> conditions = new ArrayList<Predicate<x>>();
	private Comparator<x> order;
	private int limit = -1;

	public y(String className) {
		this.className = className;
	}

	/** The value under key is one of values. */
	public final void a(String key, Collection<?> values) {
		conditions.add(object -> values.contains(object.values.get(key)));
	}

	/** The object linked under key matches query. */
	public final void a(String key, y query) {
		conditions.add(object -> object.values.get(key) instanceof x && query.matches((x) object.values.get(key)));
	}

	/** Includes the objects linked under key: they are held by reference, so they always come along. */
	public final void a(String key) {
	}

	public final void a(int limit) {
		this.limit = limit;
	}

	public final void b(String key) {
		order = Comparator.comparing(object -> (Comparable) object.values.get(key));
	}

	public final void c(String key) {
		b(key);
		order = order.reversed();
	}

	public final void b(String key, Object value) {
		conditions.add(object -> compare(object.values.get(key), value) <= 0);
	}

	public final void c(String key, Object value) {
		conditions.add(object -> !same(object.values.get(key), value));
	}

	public final void d(String key, Object value) {
		conditions.add(object -> compare(object.values.get(key), value) > 0);
	}

	public final void e(String key, Object value) {
		conditions.add(object -> same(object.values.get(key), value));
	}

	public final void a(d_2 callback) {
		AsyncLoader.launch(new AsyncLoader<List<x>>(callback) {
			@Override
			public List<x> fetch() {
				List<x> found = find();
				if (order != null) {
					found.sort(order);
				}
				return limit >= 0 && found.size() > limit ? new ArrayList<x>(found.subList(0, limit)) : found;
			}
		});
	}

	/** Counts the matching objects, whatever the limit. */
	public final void a(b_2 callback) {
		AsyncLoader.launch(new AsyncLoader<Integer>(callback) {
			@Override
			public Integer fetch() {
				return find().size();
			}
		});
	}

	private List<x> find() {
		List<x> found = new ArrayList<x>();
		for (x object : ObjectStore.all()) {
			if (matches(object)) {
				found.add(object);
			}
		}
		return found;
	}

	private boolean matches(x object) {
		if (!object.className.equals(className)) {
			return false;
		}
		for (Predicate<x> condition : conditions) {
			if (!condition.test(object)) {
				return false;
			}
		}
		return true;
	}

	/** Numbers by value; a missing value is below every other. */
	private static int compare(Object stored, Object value) {
		if (stored == null) {
			return -1;
		}
		return Double.compare(((Number) stored).doubleValue(), ((Number) value).doubleValue());
	}

	private static boolean same(Object stored, Object value) {
		if (stored instanceof x && value instanceof x) {
			return stored == value || (((x) stored).objectId != null && ((x) stored).objectId.equals(((x) value).objectId));
		}
		if (stored instanceof Number && value instanceof Number) {
			return compare(stored, value) == 0;
		}
		return stored == null ? value == null : stored.equals(value);
	}
}
