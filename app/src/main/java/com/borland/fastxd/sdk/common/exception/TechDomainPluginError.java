package com.borland.fastxd.sdk.common.exception;

/**
 * Errors occurred on plugin loading level. These errors are not supposed to occur and prevent plugins to get started.
 *
 */
public class TechDomainPluginError extends Error {
	private static final long serialVersionUID = 5141569381201163687L;

    public TechDomainPluginError(String message, Throwable cause) {
        // An Error rather than an exception, so catch (Exception) blocks do not intercept it.
        super( message, cause );
    }
    
    public TechDomainPluginError(String message) {
        this( message, null );
    }
}
