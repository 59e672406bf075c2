/*
 * Four magic stat levels, numbered 1 to 4, each labelled "Magic".
 */
package com.app.core.stats;

public enum magic {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Magic";
	public final int level;

	magic(int level) {
		this.level = level;
	}
}
