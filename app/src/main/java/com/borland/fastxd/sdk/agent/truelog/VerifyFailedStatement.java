/*
 * Records a failed verification in the TrueLog. The constructor takes an error screenshot at
 * creation time. writeToTrueLogFile later writes the failure node, then that screenshot. It then
 * marks every open test item as failed and publishes the error to the playback status service.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.Arrays;
import java.util.List;

/**
 * Represents a failed verification.
 */
public class VerifyFailedStatement extends AbstractTrueLogStatement implements IExceptionAwareStatement {


	private final String errorMessage;

	
	VerifyFailedStatement(String errorMessage, ICallStack callStack, TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider,
			ITestResult testResult, IPlaybackStatusService playbackStatusService) {
		super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
		this.errorMessage = errorMessage;
		// Taken here rather than at write time, so the image shows the screen when the failure was
		// reported.
		screenshotInfo = screenshotProvider.createErrorScreenshot();
	}

	@Override
	public void writeToTrueLogFile() {
		List<NamedValue> infoPaneText = Arrays.asList(new NamedValue(Messages.TrueLogWriter_Error, errorMessage));

		trueLogWriter.logFailedVerification(errorMessage,
				infoPaneText, getCallStackAsString(), getTimeInMsSinceCreationDate());

		if (screenshotInfo != null) {
			logScreenshot(screenshotInfo, true);
		}

		// Fails every currently open action group, test case, script and test plan, not only the
		// innermost one.
		testResult.markCurrentTestStatusAsFailed();

		playbackStatusService.setCurrentError(clientSession, errorMessage);
	}

	@Override
	public String toString() {
		return "VerifyFailedStatement [errorMessage=" + errorMessage + "]";
	}

	@Override
	public void confirmInvokeException() {
		// do nothing
	}

	/**
	 * Returns true if the exception message equals the error message of this statement.
	 */
	@Override
	public boolean didInvokeFailBecauseOfThisException(String exceptionMessage) {
		// A null message never matches; otherwise the match must be exact and case-sensitive.
		return errorMessage != null && errorMessage.equals(exceptionMessage);
	}

}
