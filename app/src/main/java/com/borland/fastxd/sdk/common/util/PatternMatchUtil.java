package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherBase;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherCaseInsensitive;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherCaseSensitive;

/**
 * Creates StringPatternMatcherBase instances.
 */
public class PatternMatchUtil {

	/**
	 * Private constructor for utility class
	 */
	private PatternMatchUtil() {
		// Nothing to do
	}
	
	/**
     * Creates a string pattern matcher.
     *
     * @param caseSensitive whether the matching should be case sensitive or not
     * @return a concrete instance of {@link StringPatternMatcherBase}. The actual class depends on the value of <code>caseSensitive</code>.
     */
    public static StringPatternMatcherBase createStringPatternMatcher(boolean caseSensitive) {
        // Each call returns a new matcher, so no instance is shared between callers.
        if (caseSensitive) {
            return new StringPatternMatcherCaseSensitive();
        } else {
            return new StringPatternMatcherCaseInsensitive();
        }
    }
}
