/*
 * Checks two rules of the score service's classes under Robolectric: the JSON that a RelationState
 * makes of its pending changes, and that an AsyncLoader whose fetch throws hands that error on,
 * with no result, to its callback.
 */
package com.velrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

	/**
	 * Builds a _User relation named friends with at most one added id and one removed id. The ids
	 * are written straight into the private addedIds and removedIds sets through reflection, and a
	 * null id leaves that set untouched.
	 */
	private static RelationState relation(String added, String removed) throws Exception {
		RelationState relation = new RelationState(null, "friends");
		relation.setTargetClassName("_User");
		for (String[] ids : new String[][] {{"addedIds", added}, {"removedIds", removed}}) {
			Field field = RelationState.class.getDeclaredField(ids[0]);
			field.setAccessible(true);
			if (ids[1] != null) {
				((Set<String>) field.get(relation)).add(ids[1]);
			}
		}
		return relation;
	}

	@Test
	public void relationBecomesTheOperationOfItsChanges() throws Exception {
		// A Pointer to a _User; %s takes the object id.
		String pointer = "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"%s\"}";
		String add = String.format("{\"__op\":\"AddRelation\",\"objects\":[" + pointer + "]}", "a1");
		String remove = String.format("{\"__op\":\"RemoveRelation\",\"objects\":[" + pointer + "]}", "r1");

		// Additions alone give one AddRelation op, and removals alone give one RemoveRelation op.
		assertEquals(add, relation("a1", null).toJSON().toString());
		assertEquals(remove, relation(null, "r1").toJSON().toString());
		// Both kinds together give a Batch with the add op first. With no changes at all, the
		// relation describes itself by type and class name.
		assertEquals("{\"__op\":\"Batch\",\"ops\":[" + add + "," + remove + "]}", relation("a1", "r1").toJSON().toString());
		assertEquals("{\"__type\":\"Relation\",\"className\":\"_User\"}", relation(null, null).toJSON().toString());
	}

	@Test
	public void loaderHandsOnItsError() {
		// Makes AsyncTask background work run at once on the calling thread. That leaves only what
		// waits on the main looper, which idle() below runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Slot 0 gets the result and slot 1 the error. An array is used because the lambda can
		// capture only effectively final locals.
		final Object[] handedOn = new Object[2];
		AsyncLoader.launch(new AsyncLoader<String>((result, error) -> {
			handedOn[0] = result;
			handedOn[1] = error;
		}) {
			@Override
			public String fetch() throws LoadException {
				throw new LoadException("offline");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(handedOn[0]);
		// The error handed on carries the message that fetch threw with.
		assertEquals("offline", ((LoadException) handedOn[1]).getMessage());
	}
}
