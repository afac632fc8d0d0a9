package com.borland.fastxd.sdk.common.objectmatching;

/**
 * ICustomClassNameMatcher allows to implement own algorithms for checking if a class name (e.g. the name of a spi object) matches a given custom class name, fe by checking if the class name is
 * a derived class from the custom class name.
 */
public interface ICustomClassNameMatcher
{
    /**
     * Check if a class name matches a custom class name.
     * @param className Name of class that should be tested against {@code customClassName}.
     * @param customClassName Custom class name used for repository matching. The validity of this name is known by the application.
     * @return True if {@code className} matches {@code customClassName}, false otherwise.
     */
    boolean matches( String className, String customClassName);
}
