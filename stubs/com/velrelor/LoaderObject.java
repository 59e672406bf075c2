package com.velrelor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (score service SDK): a stored object, its class, the id that its first save gives it and
 * its values. {@link ObjectStore} keeps the saved ones.
 */
public abstract class LoaderObject {
	final String className;
	volatile String objectId;
	final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	LoaderObject(String className, String objectId) {
		this.className = className;
		this.objectId = objectId;
	}
}
