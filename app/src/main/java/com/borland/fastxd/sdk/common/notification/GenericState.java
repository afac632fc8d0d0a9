package com.borland.fastxd.sdk.common.notification;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Base of notifications and session states that carry their payload as an ordered list of
 * values; subclasses name the slots through typed getters over {@link #getState(int)}.
 */
public class GenericState implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Object[] mStates;

	public GenericState(Object... states)
	{
		// The array is kept as passed, not copied, so a later change by the caller shows through
		// and alters equals and hashCode.
		mStates = states;
	}

	public Object getState(int index)
	{
		return mStates[index];
	}

	@Override
	public int hashCode()
	{
		return Arrays.deepHashCode(mStates);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return Arrays.deepEquals(mStates, ((GenericState) obj).mStates);
	}
}
