/*
 * Type-safe enumeration of four processing stages with ids 0 to 3; each registers itself in a
 * shared accessor when it is constructed, so deserialization can map copies back to it.
 */
package com.borland.fastxd.common.types;

/**
 * Stages of processing.
 */
public final class ProcessingState extends TypeSafeEnum
{
	private static final long serialVersionUID = -5611481229406057778L;
	/**
	 * Must stay above the constants: static fields initialize in textual order, and each
	 * constructor calls add on it.
	 */
	private static TypeSafeEnum.Accessor accessor = new TypeSafeEnum.Accessor();
	
	public static final ProcessingState BEFORE_PROCESS = new ProcessingState("before_process", 0);
	public static final ProcessingState AFTER_PROCESS_USERINPUT = new ProcessingState("after_process_userinput", 1);
	public static final ProcessingState AFTER_PROCESS_EVENTS = new ProcessingState("after_process_events", 2);
	public static final ProcessingState AFTER_PROCESS_FUNCTIONS = new ProcessingState("after_process_functions", 3);

	private ProcessingState(String name, int id)
	{
		super(name, id);
		accessor.add(this);
	}

	public static TypeSafeEnum.Accessor getAccessor()
	{
		return accessor;
	}

	private Object readResolve()
	{
		return findOriginalEnum(getAccessor(), this);
	}
}
