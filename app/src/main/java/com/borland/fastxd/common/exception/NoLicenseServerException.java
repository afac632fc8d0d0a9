package com.borland.fastxd.common.exception;

/**
 * Electronic license verification failed. The reason is:
 * <li>The license server could not be found
 */
public class NoLicenseServerException extends ReplayException {

    private static final long serialVersionUID = -4634729665354190175L;
    
    /**
     * Creates a new NoLicenseServerException instance.
     * @param licenseServerEnvName the name of the system environment variable used by the license verification
     */
    public NoLicenseServerException(String licenseServerEnvName) {
        // The message names the environment variable to look at, not the server it should hold.
        super(ExceptionType.Exception_Replay_No_License_Server);
        setMessageArguments(licenseServerEnvName);
    }
}
