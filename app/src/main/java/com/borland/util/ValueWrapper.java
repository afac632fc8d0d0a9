package com.borland.util;

/**
 * A mutable holder, so a method can hand a value back through its argument.
 */
public class ValueWrapper<T> {

	/**
	 * May hold null; neither the constructor nor setValue checks the value.
	 */
	private T mValue;

	public ValueWrapper(T value) {
		mValue = value;
	}

	public T getValue() {
		return mValue;
	}

	public void setValue(T value) {
		mValue = value;
	}
}
