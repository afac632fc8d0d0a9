package com.borland.fastxd.sdk.common.exception;

/**
*
* @description This exception is thrown when an object with the specified locator
* could not be found
*
*/
public class ObjectNotFoundException extends ReplayException {
    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(String locator) {
        super(ExceptionType.Exception_Replay_ObjectNotFound);
        setMessageArguments(locator);
    }

    /**
     * The locator is the first message argument.
     */
    public String getLocator() {
        return (String) getMessageArguments()[0];
    }

}
