/*
 * Immutable flag telling whether a call is watched with a hang timeout, built only through the
 * static factories.
 */
package com.borland.fastxd.sdk.remote.abortable;

public class ExecutionOptions {
    private final boolean useHangTimeout;

    private ExecutionOptions(boolean useHangTimeout) {
        this.useHangTimeout = useHangTimeout;
    }

    public static ExecutionOptions withoutHangTimeout() {
        return new ExecutionOptions(false);
    }

    public static ExecutionOptions withHangTimeout() {
        return new ExecutionOptions(true);
    }

    /**
     * The default turns the hang timeout on, the same as withHangTimeout.
     */
    public static ExecutionOptions defaultValue() {
        return withHangTimeout();
    }

    public boolean useHangTimeout() {
        return useHangTimeout;
    }
}
