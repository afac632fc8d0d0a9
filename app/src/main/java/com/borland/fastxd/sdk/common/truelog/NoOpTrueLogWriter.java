/*
 * Implements every INativeTruelogWriter call as an empty body except logMessage, which forwards to
 * an SLF4J logger. No file is written and no state is kept, so start, stop, dispose and the
 * open/close pairs may be called in any order, any number of times. Only node text, info-pane
 * values and severity ever reach the logger; call stacks and time offsets are always dropped.
 */
package com.borland.fastxd.sdk.common.truelog;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.types.Severity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A native truelog writer that just writes messages to the Logger
 */
public class NoOpTrueLogWriter implements INativeTruelogWriter {
	/**
	 * getClass() names the logger after the runtime class, so a subclass logs under its own name.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Keeps no open-node state, so unmatched or repeated open and close calls have no effect.
	 */
	@Override
	public void testPlanOpen(String nodeText, String planNameFile) {
	}

	@Override
	public void testPlanClose(List<NamedValue> infoPaneText, boolean success) {
	}

	@Override
	public void testCaseOpen(String nodeText, String testCaseName, int lineNumber) {
	}

	@Override
	public void testCaseIgnored(String nodeText, String testCaseName) {
	}

	@Override
	public void testCaseClose(List<NamedValue> infoPaneText, boolean success) {
	}

	@Override
	public void stop() {
	}

	/**
	 * The path, file name, mode and init string are all ignored; nothing is created on disk.
	 */
	@Override
	public void start(String defaultTrueLogPath, String trueLogFileName,
			TrueLogMode mode, String trueLogInitString) {
	}

	@Override
	public void scriptOpen(String nodeText, String scriptFile) {
	}

	@Override
	public void scriptClose(List<NamedValue> infoPaneText, boolean success) {
	}

	@Override
	public void logVerificationAsset(String nodeText,
			List<NamedValue> infoPaneText, boolean showOpenVerificationLink,
			String expectedXml, String actualXml, boolean success,
			String callStack, long timeOffsetInMs) {
	}

	@Override
	public void logScreenshotReference() {
	}

	@Override
	public void logScreenshot(String bitmapFilePath, boolean isBefore) {
	}

	@Override
	public void logMessage(String nodeText, List<NamedValue> infoPaneText,
			int severity, String callStack, long timeOffsetInMs) {
		// For errors the node text and the info pane list are logged; warnings and all other
		// severities log only nodeText.
		if (severity == Severity.Error.getTrueLogSeverity()) {
			// The "{}" placeholders let the logger format the values only when error logging is
			// enabled.
			logger.error("{} {}", nodeText, infoPaneText);
		} else if (severity == Severity.Warning.getTrueLogSeverity()) {
			logger.warn(nodeText);
		} else {
			// Any severity matching neither the Error nor the Warning value, including unknown
			// integers, is logged at info level.
			logger.info(nodeText);
		}
	}

	@Override
	public void logFailedVerification(String nodeText,
			List<NamedValue> infoPaneText, String callStack, long timeOffsetInMs) {
	}

	@Override
	public void logConsoleAction(String nodeText,
			List<NamedValue> infoPaneText, boolean success, String callStack,
			long timeOffsetInMs) {
	}

	@Override
	public void logActiveRectangle(int x, int y, int width, int height) {
	}

	@Override
	public void logAction(String nodeText, List<NamedValue> infoPaneText,
			boolean success, String callStack, long timeOffsetInMs) {
	}

	/**
	 * Nothing to release; since no method checks a disposed state, the instance keeps working
	 * after this call.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void actionGroupOpen(String nodeText, long timeOffsetInMs) {
	}

	@Override
	public void actionGroupClose(List<NamedValue> infoPaneText, boolean success) {
	}

}
