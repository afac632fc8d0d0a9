package com.borland.fastxd.common.exception;

/**
 * Exception indicating that an object was not found.
 */
public class ObjectNotFoundException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new ObjectNotFoundException instance for the given locator.
     * @param locator the locator of the object that was not found
     */
    public ObjectNotFoundException(String locator) {
        super(ExceptionType.Exception_Replay_ObjectNotFound);
        setMessageArguments(locator);
    }

    /**
     * Returns the locator of the object that was not found.
     * @return the locator of the object that was not found
     */
    public String getLocator() {
        // Relies on the locator being argument zero, as set in the constructor; a later change to
        // the arguments would change what this returns or break the cast.
        return (String) getMessageArguments()[0];
    }
}
