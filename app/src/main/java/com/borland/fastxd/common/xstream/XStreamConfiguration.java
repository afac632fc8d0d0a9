package com.borland.fastxd.common.xstream;

/**
 * Common possibility to provide a default Configuration for XStream.
 * 
 * 
 */
public class XStreamConfiguration {

    private XStreamConfiguration() {

    }

    /**
     * Returns wildcard Strings for all types which are allowed to get
     * deserialized by the receiver.
     * 
     * @return All allowed types.
     */
    public static String[] getAllowedTypes() {
        // Patterns use XStream wildcard syntax, where "**" matches any package depth below the
        // prefix, so every subpackage of both roots is accepted.
        return new String[] { "com.borland.**", "com.norberen.**" };
    }

}
