package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A range of integers from a minimum to a maximum value.
 */
public class Range implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mMin;
	private final int mMax;

	/**
	 * Any pair is stored as given, including a minimum above the maximum.
	 */
	public Range(int min, int max)
	{
		mMin = min;
		mMax = max;
	}

	public int getMin()
	{
		return mMin;
	}

	public int getMax()
	{
		return mMax;
	}

	@Override
	public int hashCode()
	{
		// Distinct ranges can collide, for example min 1, max 0 and min 0, max 31 both give 31.
		return 31 * mMin + mMax;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Range other = (Range) obj;
		return mMin == other.mMin && mMax == other.mMax;
	}

	@Override
	public String toString()
	{
		return "{min=" + mMin + ", max=" + mMax + "}";
	}
}
