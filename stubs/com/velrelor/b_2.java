package com.velrelor;

/**
 * Stand-in (score service SDK): callback of a query's count.
 */
public abstract class b_2 implements ResultCallback<Integer> {
	public abstract void a(int count, p error);

	@Override
	public final void onResult(Integer count, LoadException error) {
		a(count == null ? 0 : count, (p) error);
	}
}
