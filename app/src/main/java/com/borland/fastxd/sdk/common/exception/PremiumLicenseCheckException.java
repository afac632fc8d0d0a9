package com.borland.fastxd.sdk.common.exception;

/**
 * Thrown when the replay server's registered license does not contain the used
 * tech domain.
 */
public class PremiumLicenseCheckException extends ReplayException {
	private static final long serialVersionUID = -4634729665354190175L;

	public PremiumLicenseCheckException(String ajaxGuruModuleName) {
		super(ExceptionType.Exception_Replay_Premium_License_Check_Failed);
		// The module name is the only message argument, so it fills the first placeholder of the
		// message.
		setMessageArguments(ajaxGuruModuleName);
	}
	
	public PremiumLicenseCheckException(String ajaxGuruModuleName,DetailedExceptionType detailedExceptionType){
		super(ExceptionType.Exception_Replay_Premium_License_Check_Failed);
		setMessageArguments(ajaxGuruModuleName);
		// Set after the message arguments so the detailed type refines the same base type passed
		// to super.
		setDetailedExceptionType(detailedExceptionType);
	}
}
