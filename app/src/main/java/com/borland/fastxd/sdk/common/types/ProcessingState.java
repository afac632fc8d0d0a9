/*
 * Type-safe enumeration of processing stages, each with a name and a numeric id. Each constant
 * registers itself in the shared accessor as it is created.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.TypeSafeEnum;

public final class ProcessingState extends TypeSafeEnum
{	
	private static final long serialVersionUID = -5611481229406057778L;
	/**
	 * Must be declared before the constants. Static initializers run in textual order, so the
	 * constructor calls add on this field.
	 */
	private static Accessor<ProcessingState> accessor = new Accessor<ProcessingState>();

    public static final ProcessingState BEFORE_PROCESS             = new ProcessingState("before_process", 0);
    public static final ProcessingState AFTER_PROCESS_USERINPUT    = new ProcessingState("after_process_userinput", 1);
    public static final ProcessingState AFTER_PROCESS_EVENTS       = new ProcessingState("after_process_events", 2);
    public static final ProcessingState AFTER_PROCESS_FUNCTIONS    = new ProcessingState("after_process_functions", 3);

	private ProcessingState(String name, int id) {
		super(name, id);
		accessor.add(this);
	}

    public static Accessor<ProcessingState> getAccessor() {
    	return accessor;
	}
    
    /**
     * Replaces a deserialized copy with the instance that findOriginalEnum returns from the
     * accessor.
     */
    private Object readResolve() {
    	return findOriginalEnum(getAccessor(), this);
    }
}
