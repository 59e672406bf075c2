/*
 * Four Jump stat levels, numbered 1 to 4, each labelled "Jump".
 */
package com.app.core.stats;

public enum Jump {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Jump";
	public final int level;

	Jump(int level) {
		this.level = level;
	}
}
