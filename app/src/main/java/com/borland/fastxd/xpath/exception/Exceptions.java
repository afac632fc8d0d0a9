package com.borland.fastxd.xpath.exception;

/**
 * Holds no members and has a private constructor, so it can be neither instantiated nor usefully
 * subclassed from outside.
 */
public class Exceptions {
    /**
     * Creates a new Exceptions instance.
     */
    private Exceptions() {
    }
}
