/*
 * Four Health stat levels, numbered 1 to 4, each labelled "Health".
 */
package com.app.core.stats;

public enum Health {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Health";
	public final int level;

	Health(int level) {
		this.level = level;
	}
}
