/*
 * Replay exception for console window errors, built from a detailed exception type and optionally
 * the identifier of the window involved; both constructors just forward to ReplayException.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.types.ItemIdentifier;

/**
 *  Common exception for errors around the console window.
 */
public class ConsoleWindowException extends ReplayException  {
    public ConsoleWindowException( DetailedExceptionType detailedExceptionType ) {
        super( detailedExceptionType );
    }

    public ConsoleWindowException( DetailedExceptionType exceptionType, ItemIdentifier windowIdentifier ) {
        super( exceptionType, windowIdentifier );
    }
}
