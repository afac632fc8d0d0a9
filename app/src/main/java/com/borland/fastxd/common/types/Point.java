package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A point in screen or object coordinates.
 */
public class Point implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mX;
	private final int mY;

	public Point(int x, int y)
	{
		mX = x;
		mY = y;
	}

	public int getX()
	{
		return mX;
	}

	public int getY()
	{
		return mY;
	}

	@Override
	public int hashCode()
	{
		// Equal points hash the same, but distinct points can collide, for example (0,31) and
		// (1,0) both give 31.
		return 31 * mX + mY;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Point other = (Point) obj;
		return mX == other.mX && mY == other.mY;
	}

	@Override
	public String toString()
	{
		return "{x=" + mX + ", y=" + mY + "}";
	}
}
