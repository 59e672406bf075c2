/*
 * Four shield stat levels, numbered 1 to 4, each labelled "Shield".
 */
package com.app.core.stats;

public enum shield {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Shield";
	public final int level;

	shield(int level) {
		this.level = level;
	}
}
