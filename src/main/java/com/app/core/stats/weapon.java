/*
 * Four weapon stat levels, numbered 1 to 4, each labelled "Weapon".
 */
package com.app.core.stats;

public enum weapon {
	LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	public final String label = "Weapon";
	public final int level;

	weapon(int level) {
		this.level = level;
	}
}
