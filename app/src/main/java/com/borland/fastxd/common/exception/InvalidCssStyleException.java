package com.borland.fastxd.common.exception;

/**
 * The name of a user defined style (as used in BDL) is invalid: The style does not exist or more than one style with this name exists.
 */
public class InvalidCssStyleException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new InvalidCssStyleException instance
     *
     * @param styleName the invalid style name
     */
    public InvalidCssStyleException(String styleName) {
        // The style name is the only message argument; one exception covers both an unknown name
        // and a name that matches several styles.
        super(ExceptionType.Exception_Replay_InvalidCssStyle);
        setMessageArguments(styleName);
    }
}
