package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A position in a text, given by line and column.
 */
public class TextPosition implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mLine;
	private final int mColumn;

	public TextPosition(int line, int column)
	{
		mLine = line;
		mColumn = column;
	}

	public int getLine()
	{
		return mLine;
	}

	public int getColumn()
	{
		return mColumn;
	}

	@Override
	public int hashCode()
	{
		return 31 * mLine + mColumn;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TextPosition other = (TextPosition) obj;
		return mLine == other.mLine && mColumn == other.mColumn;
	}

	@Override
	public String toString()
	{
		return "{line=" + mLine + ", column=" + mColumn + "}";
	}
}
