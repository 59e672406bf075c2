package com.velrelor;

/**
 * Stand-in (score service SDK): receives what an {@link AsyncLoader} loaded, or its error.
 */
interface ResultCallback<T> {
	void onResult(T result, LoadException error);
}
