package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.types.ItemIdentifier;

/**
 * This exception is thrown if a console operation has failed
 */
public class ConsoleWindowException extends ReplayException {

    /**
     * The detailed type decides which message is formatted for this exception.
     */
    public ConsoleWindowException(DetailedExceptionType detailedExceptionType) {
        super(detailedExceptionType);
    }

    /**
     * Also passes the identifier of the console window on which the operation failed.
     */
    public ConsoleWindowException(DetailedExceptionType detailedExceptionType, ItemIdentifier windowIdentifier) {
        super(detailedExceptionType, windowIdentifier);
    }
}
