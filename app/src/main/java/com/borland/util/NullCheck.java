package com.borland.util;

/**
 * Argument checks that fail fast on {@code null}.
 */
public class NullCheck {

	private NullCheck() {
	}

	/**
	 * Returns the given value, or throws if it is {@code null}.
	 * @param value the value to check
	 * @return the value itself
	 * @throws NullPointerException if the value is {@code null}
	 */
	public static <T> T checkNotNull(T value) {
		if (value == null) {
			throw new NullPointerException("Value must not be null");
		}
		// Returning the argument lets the check sit inline, for example in a field assignment.
		return value;
	}
}
