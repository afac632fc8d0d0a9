package com.borland.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for arrays.
 */
public class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * Unlike {@link Arrays#asList(Object...)} the result is a copy that can grow and shrink.
	 */
	@SafeVarargs
	public static <T> List<T> asModifiableList(T... elements) {
		// The ArrayList copy detaches the result from the varargs array, so a later write to
		// either does not show in the other.
		return new ArrayList<T>(Arrays.asList(elements));
	}
}
