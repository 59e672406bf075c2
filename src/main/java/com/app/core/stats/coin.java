/*
 * Four coin stat levels, numbered 1 to 4, each labelled "Coins".
 */
package com.app.core.stats;

public enum coin {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Coins";
	public final int level;

	coin(int level) {
		this.level = level;
	}
}
