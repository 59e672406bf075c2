/*
 * Four Range stat levels, numbered 1 to 4, each labelled "Range".
 */
package com.app.core.stats;

public enum Range {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Range";
	public final int level;

	Range(int level) {
		this.level = level;
	}
}
