/*
 * Type-safe enumeration of three recording modes (none, declarations and actions) with ids 0 to 2,
 * each registered in a shared accessor when it is constructed.
 */
package com.borland.fastxd.common.types;

public final class RecordingMode extends TypeSafeEnum
{
	private static final long serialVersionUID = -3175385841190884165L;
	private static TypeSafeEnum.Accessor accessor = new TypeSafeEnum.Accessor(); 
	
	public static final RecordingMode NONE         = new RecordingMode("none", 0);
	public static final RecordingMode DECLARATIONS = new RecordingMode("declarations", 1);
	public static final RecordingMode ACTIONS      = new RecordingMode("actions", 2);
	
	private RecordingMode(final String name, final int id)
	{
		super(name, id);
		accessor.add(this);
	}

	public static TypeSafeEnum.Accessor getAccessor()
	{
		return accessor;
	}
	
	/**
	 * Swaps a deserialized copy for the registered constant, so == comparisons against the
	 * constants still hold.
	 */
	private Object readResolve()
	{
		return findOriginalEnum(getAccessor(), this);
	}
}
