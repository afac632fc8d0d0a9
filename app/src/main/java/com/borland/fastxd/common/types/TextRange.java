package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A range in a text from a start position to an end position.
 */
public class TextRange implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final TextPosition mStart;
	private final TextPosition mEnd;

	public TextRange(TextPosition start, TextPosition end)
	{
		mStart = start;
		mEnd = end;
	}

	public TextPosition getStart()
	{
		return mStart;
	}

	public TextPosition getEnd()
	{
		return mEnd;
	}

	@Override
	public int hashCode()
	{
		return 31 * (mStart == null ? 0 : mStart.hashCode()) + (mEnd == null ? 0 : mEnd.hashCode());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TextRange other = (TextRange) obj;
		return (mStart == null ? other.mStart == null : mStart.equals(other.mStart))
			&& (mEnd == null ? other.mEnd == null : mEnd.equals(other.mEnd));
	}

	@Override
	public String toString()
	{
		return "{start=" + mStart + ", end=" + mEnd + "}";
	}
}
