package com.tapjoy;

/**
 * Stand-in (offer-wall SDK): told the points balance, or why it could not be read.
 */
public interface i {
	void a(String currencyName, int pointTotal);

	void c(String error);
}
