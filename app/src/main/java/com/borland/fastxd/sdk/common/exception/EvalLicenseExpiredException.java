/*
 * License check exception for an expired evaluation license, passing its error-code message
 * straight to LicenseCheckException.
 */
package com.borland.fastxd.sdk.common.exception;

public class EvalLicenseExpiredException extends LicenseCheckException {

    private static final long serialVersionUID = 5758081719503432309L;

    public EvalLicenseExpiredException( String messageForErrorCode ) {
        super(messageForErrorCode);
    }

}
