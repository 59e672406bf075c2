/*
 * Four Luck stat levels, numbered 1 to 4, each labelled "Luck".
 */
package com.app.core.stats;

public enum Luck {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Luck";
	public final int level;

	Luck(int level) {
		this.level = level;
	}
}
