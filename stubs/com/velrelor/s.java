package com.velrelor;

/**
 * Stand-in (score service SDK): a file that is saved with the service.
 */
public class s {
	private final String name;
	private final byte[] data;

	public s(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public final void e() {
		ObjectStore.saveFile(name, data);
	}
}
