/*
 * Renders three frames after the start and expects a GameScreen to be shown. The printed line
 * reports the activity, the screen and graphics' frame count.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.junit.Assert.assertTrue;

import com.app.screens.GameScreen;

import org.junit.Test;

/** The start: MainActivity up and the ride's screen rendering. Also the README's start command. */
public class StartTest extends GameTest {

	@Test
	public void startsOnTheRide() {
		start();
		for (int i = 0; i < 3; i++) {
			frame();
		}
		System.out.println("Started " + activity.getClass().getSimpleName() + "; screen shown: "
				+ screen().getClass().getSimpleName() + "; frames rendered: " + graphics.getFrameId());
		assertTrue(screen() instanceof GameScreen);
	}
}
