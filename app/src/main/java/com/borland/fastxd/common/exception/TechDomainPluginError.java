package com.borland.fastxd.common.exception;

/**
 * Exception indicating an error while loading a technology domain plugin.
 */
public class TechDomainPluginError extends Error {

    private static final long serialVersionUID = 5141569381201163687L;

    /**
     * Creates a new TechDomainPluginError instance with the given message.
     * @param message an additional message that can be provided with the error
     * @param cause the cause for this error
     */
    public TechDomainPluginError(String message, Throwable cause) {
        // An Error, not an exception, so ordinary exception handlers do not catch a failed plugin
        // load.
        super(message, cause);
    }

    /**
     * Creates a new TechDomainPluginError instance with the given message.
     * @param message an additional message that can be provided with the error
     */
    public TechDomainPluginError(String message) {
        // A null cause leaves the cause unset, as with the two-argument constructor given null.
        this(message, null);
    }
    
}
