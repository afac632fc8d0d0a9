/*
 * Wraps an int bit mask of spy capabilities. Each constant sets one bit, or none at all. create
 * combines capabilities with bitwise OR, and hasCapability checks that every bit of its argument
 * is set.
 */
package com.borland.fastxd.sdk.common.ngext;

public class SpyCapability {

    public final static SpyCapability PARENT_SHOULD_PROCESS_NOTHING = new SpyCapability(0);

    public final static SpyCapability PARENT_SHOULD_PROCESS_POPUPS = new SpyCapability(1 << 0);

    public final static SpyCapability PARENT_SHOULD_PROCESS_WINDOWS = new SpyCapability(1 << 1);

    public final static SpyCapability PARENT_SHOULD_PROCESS_CHILDREN = new SpyCapability(1 << 2);

    private final int value;

    private SpyCapability(int value) {
        this.value = value;
    }

    public static SpyCapability create(int value) {
        return new SpyCapability(value);
    }

    public static SpyCapability create(SpyCapability... capabilities) {
        int value = 0;
        for (SpyCapability capbility : capabilities) {
            value |= capbility.getValue();
        }
        return new SpyCapability(value);
    }

    public boolean hasCapability(SpyCapability capability) {
        // Example: create(POPUPS, CHILDREN) holds 1|4 = 5. Asking for WINDOWS gives 5&2 = 0, which
        // is not 2, so the result is false. Asking for NOTHING (0) always gives true.
        return (this.value & capability.value) == capability.value;
    }

    public int getValue() {
        return this.value;
    }
}
