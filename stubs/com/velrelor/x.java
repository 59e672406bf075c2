package com.velrelor;

/**
 * Stand-in (score service SDK): a stored object with its put, reads and save in background.
 */
public class x extends LoaderObject {

	public x(String className) {
		super(className, null);
	}

	/** Stands for the stored object with this id: saving it updates that object's values. */
	public x(String className, String objectId) {
		super(className, objectId);
	}

	public final void a(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public final String b(String key) {
		return (String) values.get(key);
	}

	public final int d(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** The object linked under key. */
	public final x e(String key) {
		return (x) values.get(key);
	}

	public final String f() {
		return objectId;
	}

	public final void a(ae callback) {
		AsyncLoader.launch(new AsyncLoader<Void>(callback) {
			@Override
			public Void fetch() throws LoadException {
				ObjectStore.save(x.this);
				return null;
			}
		});
	}
}
