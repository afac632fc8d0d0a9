package com.borland.fastxd.sdk.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of constants that number themselves: each new instance takes the next id of its own class's
 * counter, so the constants are numbered in their declaration order and have the same ids in every
 * process, whichever classes were loaded before. Instances of the same class with the same id are
 * equal, also after serialization.
 */
public abstract class AutoId implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * One counter per concrete class; access is guarded by the synchronized nextId.
	 */
	private static final Map<Class<?>, Integer> sNextIds = new HashMap<Class<?>, Integer>();

	private int mId;

	protected AutoId()
	{
		mId = nextId(getClass());
	}

	private static synchronized int nextId(Class<?> aClass)
	{
		// merge stores 1 on the first call and the result minus one is the previous count, so the
		// first instance gets 0 and the second gets 1.
		return sNextIds.merge(aClass, 1, Integer::sum) - 1;
	}

	@Override
	public int hashCode()
	{
		// The id is the hash, consistent with equals comparing class and id.
		return mId;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// An exact class match is required, so instances of different subclasses are never equal
		// even with the same id.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return mId == ((AutoId) obj).mId;
	}
}
