/*
 * Names the four directions a scroll can move: left, right, up, down.
 */
package com.borland.fastxd.sdk.common.types;

/** Scroll directions */
public enum ScrollDirection
{
    LEFT,
    RIGHT,
    UP,
    DOWN
}
