/*
 * Records a script error in the truelog. An error screenshot is taken when the statement is built.
 * When the statement is written, the error is logged as a failed action, the screenshot is
 * attached, the current test is marked failed, and the message is passed to the playback status
 * service.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.Arrays;
import java.util.List;

public class ScriptErrorStatement extends AbstractTrueLogStatement implements IExceptionAwareStatement {

	private final String errorMessage;
	
	ScriptErrorStatement(String errorMessage, ICallStack callStack, TrueLogWriter trueLogWriter,
			IScreenshotProvider screenshotProvider, ITestResult testResult,
			IPlaybackStatusService playbackStatusService)
	{
		super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
		this.errorMessage = errorMessage;
		// Capturing in the constructor records the screen as it was when the error was reported,
		// not when the statement is later written.
		this.screenshotInfo = screenshotProvider.createErrorScreenshot();
	}
	
	@Override
	public void writeToTrueLogFile()
	{ 
		List<NamedValue> infoPaneText = Arrays.asList(new NamedValue(Messages.TrueLogWriter_Error,	errorMessage));
		
		// log the error as a failed action
		trueLogWriter.logAction(errorMessage, infoPaneText, false,getCallStackAsString(),getTimeInMsSinceCreationDate());
		if (screenshotInfo != null)
		{
			// The second argument, true, marks the image as a before screenshot.
			logScreenshot(screenshotInfo, true);
		}

		testResult.markCurrentTestStatusAsFailed();
		
		playbackStatusService.setCurrentError(clientSession, errorMessage);	
	}

	@Override
	public String toString()
	{
		return "ScriptErrorStatement [errorMessage=" + errorMessage + "]";
	}

	@Override
	public void confirmInvokeException() {
	}

	@Override
	public boolean didInvokeFailBecauseOfThisException(String exception) {
		// Matching is exact string equality. A null error message never matches.
		return errorMessage != null && errorMessage.equals(exception);
	}
}
