package com.borland.fastxd.common.exception;

/**
 * Exception indicating that an image was not found.
 */
public class ImageNotFoundException extends ReplayException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new ImageNotFoundException instance for the given locator.
     * @param locator the identifier of the image from the user agent's point of view
     */
    public ImageNotFoundException(String locator) {
        // The locator is the only message argument, so the message text shows it at position zero.
        super(ExceptionType.Exception_Replay_ImageNotFound);
        setMessageArguments(locator);
    }
}
