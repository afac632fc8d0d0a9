package com.borland.fastxd.common.exception;

/**
 * Thrown when image loading fails
 */
public class ImageLoadingFailedException extends ReplayException {

    /**
     * Creates a new ImageLoadingFailedException
     * @param path the image path
     */
    public ImageLoadingFailedException(String path) {
        // The path becomes the only message argument for the image loading message.
        super(ExceptionType.Exception_Replay_ImageLoadingFailed);
        setMessageArguments(path);
    }

}
