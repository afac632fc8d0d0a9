package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.util.NullCheck;

/**
 * The object handle got invalid, for example because the page is gone.
 */
public class InvalidObjectHandleException extends ReplayException {
    private static final long serialVersionUID = -6074367022737388459L;
    private final ObjectHandle mObjectHandle;

    /**
     * Creates a new instance.
     * @param objectHandle the no longer valid object handle
     */
    public InvalidObjectHandleException(ObjectHandle objectHandle) {
        super(ExceptionType.Exception_Replay_InvalidObjectHandle);
        // Checked after the super call because a constructor must call super first; a null handle
        // fails here, so getObjectHandle never returns null.
        NullCheck.checkNotNull(objectHandle);
        mObjectHandle = objectHandle;
    }
    
    /**
     * Creates a new instance
     * @param objectHandle the no longer valid object handle
     * @param cause the original cause for the exception
     */
    public InvalidObjectHandleException(ObjectHandle objectHandle, Throwable cause) {
        super(ExceptionType.Exception_Replay_InvalidObjectHandle, cause);
        // Same rule as the other constructor, so the handle is never null whichever constructor is
        // used.
        NullCheck.checkNotNull(objectHandle);
        mObjectHandle = objectHandle;
    }

    /**
     * Returns the no longer valid object handle.
     * @return the no longer valid object handle.
     */
    public ObjectHandle getObjectHandle() {
        return mObjectHandle;
    }
}
