package com.borland.fastxd.sdk.common;

import java.io.Serializable;

/**
 * Base of constants that number themselves: each new instance takes the next id of one counter
 * shared by all subclasses, so ids are unique across them. Instances of the same class with the
 * same id are equal, also after serialization.
 */
public abstract class AutoId implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static int sNextId = 0;

	private int mId;

	protected AutoId()
	{
		mId = nextId();
	}

	private static synchronized int nextId()
	{
		return sNextId++;
	}

	@Override
	public int hashCode()
	{
		return mId;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return mId == ((AutoId) obj).mId;
	}
}
