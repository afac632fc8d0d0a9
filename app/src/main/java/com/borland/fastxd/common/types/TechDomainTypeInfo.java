package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * Names a tech domain type, e.g. "Win32" or "Web Driver"; AUTO lets the agent choose.
 */
public class TechDomainTypeInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final TechDomainTypeInfo AUTO = new TechDomainTypeInfo("Auto");

	private final String mName;

	public TechDomainTypeInfo(String name)
	{
		mName = name;
	}

	@Override
	public int hashCode()
	{
		return mName == null ? 0 : mName.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TechDomainTypeInfo other = (TechDomainTypeInfo) obj;
		return mName == null ? other.mName == null : mName.equals(other.mName);
	}

	@Override
	public String toString()
	{
		return mName;
	}
}
