/*
 * Names the two display orientations, portrait and landscape.
 */
package com.borland.fastxd.common.types;

public enum DisplayOrientation {
	PORTRAIT,
	LANDSCAPE
}
