package com.borland.fastxd.common.exception;

/**
 * The license does not cover a premium feature that is being used.
 */
public class PremiumLicenseCheckException extends ReplayException {

    private static final long serialVersionUID = -4634729665354190175L;
    
    /**
     * Creates a new PremiumLicenseCheckException instance.
     * @param technologyDomain the name of the technology domain with the feature the replay engine did not
     *  have a license for
     */
    public PremiumLicenseCheckException(String technologyDomain) {
        super(ExceptionType.Exception_Replay_Premium_License_Check_Failed);
        setMessageArguments(technologyDomain);
    }
    
    /**
     * Creates a new PremiumLicenseCheckException instance.
     * @param technologyDomain the name of the technology domain with the feature the replay engine did not
     *  have a license for
     * @param detailedExceptionType a DetailedExceptionType that can be used by a full client to provide one or more useful
     *  actions allowing the user to do interesting and or helpful things easily.
     * Use null if you do not want to set a detailed exception type (when using this, no detailed exception dialog will be shown)
     */
    public PremiumLicenseCheckException(String technologyDomain, DetailedExceptionType detailedExceptionType) {
        super(ExceptionType.Exception_Replay_Premium_License_Check_Failed);
        // Both constructors set the domain as the only message argument.
        setMessageArguments(technologyDomain);
        // Null is allowed here and leaves no detailed type, so no detailed exception dialog is
        // shown.
        setDetailedExceptionType(detailedExceptionType);
    }
}
