/*
 * Bit-flag capabilities: each named constant is a single bit or zero, create combines capabilities
 * with OR, and hasCapability tests that every bit of the given capability is set.
 */
package com.borland.fastxd.sdk.common.ngext;

public class SpyCapability {
   
    public static final SpyCapability PARENT_SHOULD_PROCESS_NOTHING = new SpyCapability(0);

    public static final SpyCapability PARENT_SHOULD_PROCESS_POPUPS = new SpyCapability(1);

    public static final SpyCapability PARENT_SHOULD_PROCESS_WINDOWS = new SpyCapability(2);

    public static final SpyCapability PARENT_SHOULD_PROCESS_CHILDREN = new SpyCapability(4);

    public static final SpyCapability PARENT_SHOULD_CONSUME_ONLY_OWN_MESSAGES = new SpyCapability(8);

    public static final SpyCapability ASYNC_ACTIVE_OBJECT_HANDLING = new SpyCapability(16);
    
	public static final SpyCapability SHOW_LOCATOR_FOR_ACTIVE_OBJECT_CHANGED_EVENT = new SpyCapability(32);
    
    public static final SpyCapability REMOTE_SPY = new SpyCapability(64);


    private final int value;

    
    private SpyCapability (int value)
    {
        this.value = value;
    }
    
    public static SpyCapability create(int value) {
        return new SpyCapability(value);
    }
    
    /**
     * Example: create(PARENT_SHOULD_PROCESS_POPUPS, PARENT_SHOULD_PROCESS_CHILDREN) gives 1 | 4 =
     * 5; with no arguments the value is 0.
     */
    public static SpyCapability create(SpyCapability... capabilities) {
        int value = 0;
        for (SpyCapability capbility : capabilities) {
            value |= capbility.getValue();
        }
        return new SpyCapability(value);
    }

    public boolean hasCapability(SpyCapability capability)
    {
        // All bits must match: value 5 has capability 4 but not 6 (4|2). Every value has
        // PARENT_SHOULD_PROCESS_NOTHING, since its mask is 0.
        return (value & capability.value) == capability.value;
    }

    public int getValue() {
        return value;
    }
}
