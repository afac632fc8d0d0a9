package com.borland.fastxd.sdk.common.exception;

/**
*
* @description
*       Exception thrown when the css style argument cannot be parsed
*/
public class InvalidCssStyleException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * The unparsed style string is kept as the only message argument for the message text.
     */
    public InvalidCssStyleException(String style) {
        super(ExceptionType.Exception_Replay_InvalidCssStyle);
        setMessageArguments(style);
    }

}
