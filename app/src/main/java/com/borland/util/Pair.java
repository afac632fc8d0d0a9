/*
 * Holds two values of possibly different types, with null-tolerant equality and hashing consistent
 * with each other, so pairs can serve as map keys.
 */
package com.borland.util;

/**
 * An immutable pair of two values; pairs are equal when both values are equal.
 */
public class Pair<A, B> {

	private final A mFirst;
	private final B mSecond;

	public Pair(A first, B second) {
		mFirst = first;
		mSecond = second;
	}

	public static <A, B> Pair<A, B> create(A first, B second) {
		return new Pair<A, B>(first, second);
	}

	public A getFirst() {
		return mFirst;
	}

	public B getSecond() {
		return mSecond;
	}

	@Override
	public int hashCode() {
		// Null counts as 0. For example, (2, 3) of Integers hashes to 31*2+3 = 65, while (3, 2)
		// gives 96, so order matters.
		return 31 * (mFirst == null ? 0 : mFirst.hashCode()) + (mSecond == null ? 0 : mSecond.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requiring the exact same class means a subclass instance never equals a plain Pair,
		// which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return (mFirst == null ? other.mFirst == null : mFirst.equals(other.mFirst))
				&& (mSecond == null ? other.mSecond == null : mSecond.equals(other.mSecond));
	}

	@Override
	public String toString() {
		return "(" + mFirst + ", " + mSecond + ")";
	}
}
