package com.velrelor;

import android.content.Context;

/**
 * Stand-in (score service SDK): starts the service for the app, in this process's memory.
 */
public final class g {
	public static void a(Context context, String applicationId, String clientKey) {
		ObjectStore.open(context.getApplicationContext());
	}
}
