/*
 * Base class for the Robolectric tests. start() launches MainActivity and drives libGDX's Android
 * graphics by hand, and the helpers act as the device. Every helper ends with frame(), so the game
 * has handled an input before the next line checks it. Coordinates passed in are in the game's
 * 800x480 world, which equals the surface size start() sets, so no scaling is needed.
 */
package com.valnovan.ice.skater.skateboarding.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.app.core.Game;
import com.app.screens.FacebookScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velrelor.ae;
import com.velrelor.q;
import com.velrelor.x;

import device.Gpu;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts MainActivity and plays the device's part: the GPU's surface and frames, taps and keys.
 * Background tasks run at once, so each frame sees what they did.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final GL10 GL = Gpu.gl10();
	protected MainActivity activity;
	protected AndroidGraphics graphics;

	@Before
	public void noFacebookAccount() {
		// AsyncTasks run on the calling thread, so their results are in place when the call
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		com.c.d.c.setAccount(null, null);
	}

	protected MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		GL20 gl20 = Gpu.gl20();
		graphics.setGL20(gl20);
		// Gdx.gl and Gdx.gl20 are set as well, since game code calls them directly.
		Gdx.gl = Gdx.gl20 = gl20;
		// 800x480 matches the game cameras, so touch points need no scaling.
		graphics.onSurfaceChanged(GL, 800, 480);
		frame();
		return activity;
	}

	protected void frame() {
		// Idling the main looper before and after the draw runs work posted to the UI thread on
		// both sides of the frame.
		shadowOf(Looper.getMainLooper()).idle();
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at (x, y) of the game's 800x480 world, y up, between two frames. */
	protected void tap(float x, float y) {
		// The frames before and after bracket the touch, so the render that follows sees it as
		// just touched.
		frame();
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		// Android's y grows downward, so world y is flipped: tap(150, 85) sends y 395. Down and up
		// carry the same time, a press of zero length.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 480 - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 480 - y, 0));
		frame();
	}

	protected void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
	}

	protected Screen screen() {
		return game().getScreen();
	}

	protected Game game() {
		// The game is the activity's application listener; the cast assumes it is a Game.
		return (Game) activity.getApplicationListener();
	}

	/** A ride of about the given time, ended on the score screen; from there, play starts it. */
	protected void ride(long millis) throws InterruptedException {
		if (screen() instanceof FacebookScreen) {
			// (150, 85) is the score screen's play button, which leads back to the ride.
			tap(150, 85);
		}
		tap(400, 240);
		// The sleep becomes the next frame's delta, so the ride lasts about millis plus the
		// frames' own time.
		Thread.sleep(millis);
		tap(400, 240);
	}

	/** Signs in with the score screen's login button, as the account given (id, name, friends). */
	protected void signIn(String id, String name, String... friends) throws InterruptedException {
		com.c.d.c.setAccount(id, name, friends);
		if (!(screen() instanceof FacebookScreen)) {
			// Signing in happens on the score screen, so a short ride leads there first; (400, 80)
			// is its login button.
			ride(10);
		}
		tap(400, 80);
		frame();
	}

	/** Another player's score, saved with the score service as that player's game saves it. */
	protected static void otherPlayer(String facebookId, String name, int score) {
		x user = new x("_User");
		user.a("facebookId", facebookId);
		user.a("displayName", name);
		x scoreObject = new x("Score");
		scoreObject.a("user", user);
		scoreObject.a("score", score);
		scoreObject.a((ae) null);
	}

	/** The actors of a kind in a stage or group, in the order they were added. */
	protected static <T extends Actor> List<T> actors(Group group, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : group.getChildren()) {
			if (kind.isInstance(actor)) {
				found.add(kind.cast(actor));
			} else if (actor instanceof Group) {
				found.addAll(actors((Group) actor, kind));
			}
		}
		return found;
	}

	protected static List<String> labels(Group group) {
		List<String> texts = new ArrayList<String>();
		for (Label label : actors(group, Label.class)) {
			texts.add(label.getText().toString());
		}
		return texts;
	}

	/** What the first stage to take input holds: the score screen's lists, the menu's stats. */
	protected static Group stage() {
		// Assumes the input processor is an InputMultiplexer whose first processor is a Stage;
		// otherwise a cast throws.
		return ((Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0)).getRoot();
	}

	/** A tap on the middle of an actor of a stage. */
	protected void click(Actor actor) {
		// The middle is taken in stage coordinates and passed to tap as world coordinates, so this
		// assumes the stage's view is the 800x480 world.
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(middle.x, middle.y);
	}

	/** The app requests to an account, as Facebook answers them. */
	protected static JSONArray requestsTo(String id, String name) throws Exception {
		com.c.d.c.setAccount(id, name);
		q.a().open();
		// Returns the "data" array of the JSON answer for "me/apprequests".
		return new JSONObject(q.a().a("me/apprequests")).getJSONArray("data");
	}
}
