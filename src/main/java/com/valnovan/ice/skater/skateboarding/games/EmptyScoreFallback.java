/*
 * Wraps a d_2 so that an error, a null list or an empty list never reaches it as is. In that case
 * it builds an x for "Score" with mode "endless", score 0 and user ac.o(), then hands the delegate
 * that single x when its ae is called. A non-empty result with no error passes through unchanged.
 */
package com.valnovan.ice.skater.skateboarding.games;

import com.velrelor.ac;
import com.velrelor.ae;
import com.velrelor.d_2;
import com.velrelor.p;
import com.velrelor.x;

import java.util.Arrays;
import java.util.List;

final class EmptyScoreFallback extends d_2 {
	private final d_2 delegate;
	
	EmptyScoreFallback(FacebookLogin facebookLogin, d_2 delegate) {
		this.delegate = delegate;
	}

	@Override
	public void a(List<x> scores, final p err) {
		if (err != null || scores == null || scores.size() <= 0) {
			final x score = new x("Score");
			score.a("mode", "endless");
			score.a("score", Integer.valueOf(0));
			score.a("user", ac.o());
			score.a(new ae() {					
				@Override
				public void a(p saveError) {
					delegate.a(Arrays.asList(score), saveError);
				}
			});
		} else {
			delegate.a(scores, err);
		}
	}
}
