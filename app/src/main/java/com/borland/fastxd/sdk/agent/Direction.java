/*
 * Direction with two values: forward and backward.
 */
package com.borland.fastxd.sdk.agent;

public enum Direction {
	FORWARD, BACKWARD;
}
