/*
 * Three modes, each carrying a fixed integer: 0, 1 or 2.
 */
package com.borland.fastxd.sdk.common.truelog;

public enum TrueLogMode {
	Off(0), OnError(1), All(2);

	private int value;

	TrueLogMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
