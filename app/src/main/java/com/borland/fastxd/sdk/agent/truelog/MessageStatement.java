/*
 * Writes a free-text message to the TrueLog with a severity and an optional screenshot. The
 * screenshot is captured in the constructor using the mode passed in, not the provider's current
 * mode. writeToTrueLogFile then logs the message node and the screenshot if there is one. For
 * Error severity it also marks the current test as failed and records the message as the current
 * playback error.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.types.Severity;

import java.util.Arrays;
import java.util.List;

public class MessageStatement extends AbstractTrueLogStatement {

	private final String message;

	private final Severity severity;

	private final ScreenshotMode screenshotMode;

	/**
	 * Creates a {@link MessageStatement} with the given message and severity
	 * 
	 * @param message
	 * @param severity
	 * @param screenshotMode
	 * @param callStack
	 * @param trueLogWriter
	 * @param screenshotProvider
	 * @param testResult
	 * @param playbackStatusService
	 */
	MessageStatement(String message, Severity severity, ScreenshotMode screenshotMode, ICallStack callStack,
			TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, ITestResult testResult,
			IPlaybackStatusService playbackStatusService) {
		super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
		this.severity = severity;
		this.message = message;
		this.screenshotMode = screenshotMode;
		// Taken at creation time, so the image shows the screen when the message was raised, not
		// when it is written.
		screenshotInfo = getScreenshot();
	}

	@Override
	public void writeToTrueLogFile() {
		trueLogWriter.logMessage(message, getInfoPaneText(), severity.getTrueLogSeverity(), getCallStackAsString(),
				getTimeInMsSinceCreationDate());
		if (screenshotInfo != null) {
			logScreenshot(screenshotInfo, true);
		}
		// Only Error severity changes the test result and the playback error; warnings and other
		// severities are only logged.
		if (isError()) {
			testResult.markCurrentTestStatusAsFailed();
			playbackStatusService.setCurrentError(clientSession, message);
		}

	}

	/**
	 * Picks the info pane label from the severity: Error, else Warning, else Message, and returns
	 * a single-entry list.
	 */
	private List<NamedValue> getInfoPaneText() {
		String key;
		if (isError()) {
			key = Messages.TrueLogWriter_Error;
		} else {
			if (isWarning()) {
				key = Messages.TrueLogWriter_Warning;
			} else {
				key = Messages.TrueLogWriter_Message;
			}
		}
		// Arrays.asList gives a fixed-size list, so no entries can be added to it afterwards.
		return Arrays.asList(new NamedValue(key, message));
	}

	private ScreenshotInfo getScreenshot() {
		switch (screenshotMode) {
			case Desktop:
				return screenshotProvider.createDesktopScreenshot();
			case ActiveApplication:
				return screenshotProvider.createActiveApplicationScreenshot();
			case ActiveWindow:
				return screenshotProvider.createActiveWindowScreenshot();
			// Any other mode gives no screenshot.
			default:
				return null;
		}
	}

	private boolean isError() {
		return severity == Severity.Error;
	}

	private boolean isWarning() {
		return severity == Severity.Warning;
	}

	@Override
	public String toString() {
		return "MessageStatement [message=" + message + "]";
	}

}
