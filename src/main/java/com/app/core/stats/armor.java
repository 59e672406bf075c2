/*
 * Four armor stat levels, numbered 1 to 4, each labelled "Armor".
 */
package com.app.core.stats;

public enum armor {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Armor";
	public final int level;

	armor(int level) {
		this.level = level;
	}
}
