package com.velrelor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the score service's server: the saved objects and files, kept in the memory of the
 * application that started the service; a new application (a new process) starts empty.
 */
final class ObjectStore {
	private static final Map<String, x> objects = new LinkedHashMap<String, x>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static Object application;
	private static int lastId;

	static synchronized void open(Object app) {
		if (app != application) {
			application = app;
			objects.clear();
			files.clear();
			ac.current = null;
		}
	}

	/** Gives a new object its id, or updates the stored one; unsaved linked objects are saved too. */
	static synchronized void save(x object) throws p {
		if (object.objectId == null) {
			object.objectId = "o" + ++lastId;
			objects.put(object.objectId, object);
		} else if (!objects.containsKey(object.objectId)) {
			throw new p("No object with id " + object.objectId);
		} else if (objects.get(object.objectId) != object) {
			objects.get(object.objectId).values.putAll(object.values);
		}
		for (Object value : object.values.values()) {
			if (value instanceof x && ((x) value).objectId == null) {
				save((x) value);
			}
		}
	}

	static synchronized List<x> all() {
		return new ArrayList<x>(objects.values());
	}

	static synchronized void saveFile(String name, byte[] data) {
		files.put(name, data);
	}

	/** The user that signed in with this Facebook account before, if any. */
	static synchronized ac userLinkedTo(String facebookId) {
		for (x object : objects.values()) {
			if (object instanceof ac && facebookId.equals(((ac) object).facebookId)) {
				return (ac) object;
			}
		}
		return null;
	}
}
