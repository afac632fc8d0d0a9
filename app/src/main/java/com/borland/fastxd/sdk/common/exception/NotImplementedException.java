package com.borland.fastxd.sdk.common.exception;

/**
 * Thrown by an operation that is not implemented on the current system (e.g. a native call on an
 * operating system other than Windows). Invokers report it to the client as an unsupported method.
 */
public class NotImplementedException extends UnsupportedOperationException {

    private static final long serialVersionUID = 1L;

    public NotImplementedException() {
        // The message is fixed and carries no detail of which operation is missing.
        super("Not implemented"); //$NON-NLS-1$
    }
}
