package com.borland.fastxd.common.exception;

public class EvalLicenseExpiredException extends LicenseCheckException {

    private static final long serialVersionUID = 5758081719503432309L;

    /**
     * Constructs an EvalLicenseExpiredException with message.
     *
     * @param detailedMessage message with additional information about the exception
     */
    public EvalLicenseExpiredException(String detailedMessage) {
        // The detailed message is passed on unchanged to LicenseCheckException.
        super(detailedMessage);
    }
}
