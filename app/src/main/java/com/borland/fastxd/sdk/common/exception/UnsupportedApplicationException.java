/*
 * Typed replay exception for an unsupported application under test, with the application name as
 * its only message argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public class UnsupportedApplicationException extends TypedReplayException {

    public UnsupportedApplicationException(String name) {
        super(ExceptionType.Exception_Unsupported_AUT);
        setMessageArguments(name);
    }
    
}
