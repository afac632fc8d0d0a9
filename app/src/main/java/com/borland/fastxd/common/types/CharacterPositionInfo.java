/*
 * Holds the start and end pixel offsets of one character as an immutable value, compared field by
 * field so that equal positions can serve as keys in hashed collections.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * The horizontal start and end pixel offsets of one character of a text.
 */
public class CharacterPositionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mStart;
	private final int mEnd;

	public CharacterPositionInfo(int start, int end)
	{
		mStart = start;
		mEnd = end;
	}

	public int getStart()
	{
		return mStart;
	}

	public int getEnd()
	{
		return mEnd;
	}

	@Override
	public int hashCode()
	{
		// For start 3 and end 10 the hash is 31 * 3 + 10 = 103.
		return 31 * mStart + mEnd;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CharacterPositionInfo other = (CharacterPositionInfo) obj;
		return mStart == other.mStart && mEnd == other.mEnd;
	}
}
