package com.borland.fastxd.sdk.common.exception;

/**
 * Represents replay errors that are triggered as a consequence of invalid replay operations issued by the scripter (including not supported operations)
 * but not by the Java Runtime. This kind of errors are typed in order to provide a better support for language internalization and to enable the
 * developer to handle different error type in different error blocks.
 *
 */
public abstract class TypedReplayException
    extends ReplayException {

    private static final long serialVersionUID = -2616915820983773446L;

    protected TypedReplayException(ExceptionType exceptionType) {
        // Protected, so only typed subclasses can be created; each fixes its own ExceptionType.
        super(exceptionType);
    }

    protected TypedReplayException(ExceptionType exceptionType, Throwable cause) {
        super(exceptionType, cause);
    }

}
