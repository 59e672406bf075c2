package com.velrelor;

import java.util.List;

/**
 * Stand-in (score service SDK): callback of a query's find.
 */
public abstract class d_2 implements ResultCallback<List<x>> {
	public abstract void a(List<x> objects, p error);

	@Override
	public final void onResult(List<x> objects, LoadException error) {
		a(objects, (p) error);
	}
}
