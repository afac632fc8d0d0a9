package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the type safe enums: each constant has a readable name and an id. Every subclass keeps
 * its constants in an {@link Accessor}, which finds them by name or id; equal ids of the same
 * class make equal constants.
 */
public abstract class TypeSafeEnum implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mName;
	private final int mId;

	protected TypeSafeEnum(String name, int id)
	{
		mName = name;
		mId = id;
	}

	public String getName()
	{
		return mName;
	}

	public int getId()
	{
		return mId;
	}

	/**
	 * Gives the registered constant with the id of the given (e.g. deserialized) instance, or the
	 * instance itself if none is registered.
	 */
	protected static TypeSafeEnum findOriginalEnum(Accessor<?> accessor, TypeSafeEnum typeSafeEnum)
	{
		TypeSafeEnum original = accessor.getEnumById(typeSafeEnum.getId());
		return original != null ? original : typeSafeEnum;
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
		return mId == ((TypeSafeEnum) obj).mId;
	}

	@Override
	public String toString()
	{
		return mName;
	}

	/**
	 * Registers the constants of one type safe enum and finds them by name or id.
	 */
	public static class Accessor<T extends TypeSafeEnum> implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final Map<Integer, T> mById = new LinkedHashMap<Integer, T>();
		private final Map<String, T> mByName = new LinkedHashMap<String, T>();

		public void add(T typeSafeEnum)
		{
			mById.put(typeSafeEnum.getId(), typeSafeEnum);
			mByName.put(typeSafeEnum.getName(), typeSafeEnum);
		}

		/**
		 * @return the constant with the given id, or null
		 */
		public T getEnumById(int id)
		{
			return mById.get(id);
		}

		/**
		 * @return the constant with the given name, or null
		 */
		public T getEnumByName(String name)
		{
			return mByName.get(name);
		}
	}
}
