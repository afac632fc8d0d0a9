/*
 * Pairs a class name with a member name as an immutable value whose equality, hash and text depend
 * only on those two strings, either of which may be null.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * Names a member (method or property) of a class in the class map.
 */
public class ClassMapMember implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mClassName;
	private final String mMemberName;

	public ClassMapMember(String className, String memberName)
	{
		mClassName = className;
		mMemberName = memberName;
	}

	public String getClassName()
	{
		return mClassName;
	}

	public String getMemberName()
	{
		return mMemberName;
	}

	@Override
	public int hashCode()
	{
		// A null name counts as 0, so a member with both names null hashes to 0.
		return 31 * (mClassName == null ? 0 : mClassName.hashCode()) + (mMemberName == null ? 0 : mMemberName.hashCode());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ClassMapMember other = (ClassMapMember) obj;
		return (mClassName == null ? other.mClassName == null : mClassName.equals(other.mClassName))
			&& (mMemberName == null ? other.mMemberName == null : mMemberName.equals(other.mMemberName));
	}

	@Override
	public String toString()
	{
		// A null name prints as "null", e.g. "null.Click" when the class name is missing.
		return mClassName + "." + mMemberName;
	}
}
