/*
 * Wraps image bytes and an optional name; equality and hash compare the name and the byte
 * contents, not the identity of the array.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Image data with an optional name, e.g. a screenshot or an image asset.
 */
public class Image implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mName;
	private final byte[] mData;

	public Image(byte[] data)
	{
		this(null, data);
	}

	public Image(String name, byte[] data)
	{
		mName = name;
		// The array is stored as given, so later writes to it by the caller or through getData
		// change this image's hash and equality.
		mData = data;
	}

	public String getName()
	{
		return mName;
	}

	public byte[] getData()
	{
		return mData;
	}

	@Override
	public int hashCode()
	{
		return 31 * (mName == null ? 0 : mName.hashCode()) + Arrays.hashCode(mData);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Image other = (Image) obj;
		return (mName == null ? other.mName == null : mName.equals(other.mName)) && Arrays.equals(mData, other.mData);
	}

	@Override
	public String toString()
	{
		// Only the byte count is printed, with 0 for null data.
		return "Image(" + mName + ", " + (mData == null ? 0 : mData.length) + " bytes)";
	}
}
