/*
 * Replay exception for a missing or invalid file, storing the file's absolute path string as its
 * single message argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import java.io.File;

/**
*
* @description No file found
*
*/
public class InvalidFileNameException extends TypedReplayException {
    private static final long serialVersionUID = 2327743463194483629L;

    public InvalidFileNameException (File file) {
        // Stores the absolute path rather than the File, so the argument stays a String. file must
        // not be null.
        this(file.getAbsolutePath());
    }
    /**
     * Private, so outside callers must pass a File; the factory reuses it with the received path.
     */
    private InvalidFileNameException (String name) {
        super(ExceptionType.Exception_Replay_InvalidFile);
        setMessageArguments(name);
    }

    public String getFile() {
        return (String) getMessageArguments()[0];
    }

    public static InvalidFileNameException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // The first remote argument must be a String or null.
        InvalidFileNameException exception = new InvalidFileNameException((String) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
