package com.borland.fastxd.sdk.common.objectmatching;

/**
 * Provides the string pattern matcher used for locator values.
 */
public interface ILocatorValueMatcherProvider
{
    /**
     * @return String pattern matcher to use 
     */
    StringPatternMatcherBase getLocatorValueMatcher();
}
