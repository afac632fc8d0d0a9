/*
 * Replay exception for misuse of an object handle. Unlike its sibling exceptions, it keeps the
 * handle in a final field rather than in the message arguments.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.sdk.common.types.ObjectHandle;
import com.borland.util.NullCheck;

/**
 * 
 * @description Thrown when an object handle is used in an invalid way.
 * 
 */
public class InvalidObjectHandleException extends ReplayException {
    private static final long serialVersionUID = -6074367022737388459L;
    /**
     * Non-null, and set once by either constructor.
     */
    private final ObjectHandle mObjectHandle;

    public InvalidObjectHandleException(ObjectHandle objectHandle) {
        super(ExceptionType.Exception_Replay_InvalidObjectHandle);
        // Checked after the super call because a constructor's first statement must be that call.
        NullCheck.checkNotNull(objectHandle);
        mObjectHandle = objectHandle;
    }

    public InvalidObjectHandleException(ObjectHandle objectHandle, Throwable cause) {
        super(ExceptionType.Exception_Replay_InvalidObjectHandle, cause);
        NullCheck.checkNotNull(objectHandle);
        mObjectHandle = objectHandle;
    }

    public ObjectHandle getObjectHandle() {
        return mObjectHandle;
    }
}
