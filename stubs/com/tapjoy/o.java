package com.tapjoy;

/**
 * Stand-in (offer-wall SDK): told of points earned on the offer wall.
 */
public interface o {
	void b(int points);
}
