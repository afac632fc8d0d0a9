/*
 * Replay exception for an unknown property name, which may also carry an application type as an
 * optional second message argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

/**
 *
 * @description Thrown when a property name that was specified cannot be found
 *
 */
public class InvalidPropertyNameException extends TypedReplayException {
    private static final long serialVersionUID = -9021382623045615841L;

    public InvalidPropertyNameException(String name) {
        super(ExceptionType.Exception_Replay_UnknownProperty);
        setMessageArguments(name);
    }

    public void setApplicationType(String appType) {
        // Resets the arguments to the name plus the given type, so a repeated call swaps the type
        // rather than adding another.
        setMessageArguments(getMessageArguments()[0], appType);
    }

    public String getApplicationType() {
        Object[] args = getMessageArguments();
        // Until setApplicationType is called the array holds only the name, so an empty string is
        // returned.
        if (args.length > 1) {
            return (String) args[1];
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    public static InvalidPropertyNameException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // Rebuilds from the name alone, so getApplicationType on the result returns an empty
        // string.
        InvalidPropertyNameException exception = new InvalidPropertyNameException((String) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
