/*
 * Stores a colour as four integer parts; the three-part constructor fills alpha with 255, and
 * equality, hash and text cover all four parts.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * A colour given by its red, green, blue and alpha parts.
 */
public class Color implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mRed;
	private final int mGreen;
	private final int mBlue;
	private final int mAlpha;

	/**
	 * An opaque colour: alpha is 255.
	 */
	public Color(int red, int green, int blue)
	{
		// Because alpha is part of equality, new Color(1, 2, 3) equals new Color(1, 2, 3, 255) but
		// not new Color(1, 2, 3, 0).
		this(red, green, blue, 255);
	}

	public Color(int red, int green, int blue, int alpha)
	{
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mAlpha = alpha;
	}

	public int getRed()
	{
		return mRed;
	}

	public int getGreen()
	{
		return mGreen;
	}

	public int getBlue()
	{
		return mBlue;
	}

	public int getAlpha()
	{
		return mAlpha;
	}

	@Override
	public int hashCode()
	{
		// Alpha is folded in first; e.g. opaque (0, 0, 1) gives ((255 * 31 + 0) * 31 + 0) * 31 + 1
		// = 7596706.
		return ((mAlpha * 31 + mRed) * 31 + mGreen) * 31 + mBlue;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Color other = (Color) obj;
		return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
	}

	@Override
	public String toString()
	{
		return "{red=" + mRed + ", green=" + mGreen + ", blue=" + mBlue + ", alpha=" + mAlpha + "}";
	}
}
