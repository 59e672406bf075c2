/*
 * Four Speed stat levels, numbered 1 to 4, each labelled "Speed".
 */
package com.app.core.stats;

public enum Speed {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Speed";
	public final int level;

	Speed(int level) {
		this.level = level;
	}
}
