/*
 * Logs a console action for a system call as "Class.method(args)". The same text serves as the
 * action name, the truelog node text and an info pane entry. Success or failure comes from the
 * base class's invoke state. The invoke callbacks are deliberately empty, so all output happens in
 * onWriteToTruelog.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SystemActionStatement extends AbstractActionStatement {

	protected static final String NEW_LINE = System.getProperty("line.separator");

	private final String mClassName;
	private final String mMethodName;
	private final Map<String, Object> mArguments;

	public SystemActionStatement(final String className, final String methodName, final Map<String, Object> arguments,
			final ICallStack callStack, final TrueLogWriter trueLogWriter, final IScreenshotProvider screenshotProvider,
			final ITestResult testResult, final IPlaybackStatusService playbackStatusService)
	{
		super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
		mClassName = className;
		mMethodName = methodName;
		mArguments = arguments;
	}
	
	@Override
	public String getActionName() {
		return getNodeText();
	}

	@Override
	protected void onInvokeSucceeded(Object returnValue, long previousElapsedTime) {
	}

	@Override
	protected void onInvokeFailed(long previousElapsedTime) {
	}

	@Override
	protected void onWriteToTruelog() {
		// Success is the inverse of hasInvokeFailed. The elapsed time runs from the statement's
		// creation.
		trueLogWriter.logConsoleAction(getNodeText(), getInfoPaneText(), !hasInvokeFailed(), getCallStackAsString(), getTimeInMsSinceCreationDate());
	}
	
	private String getNodeText() {
		// For example, class "Sys", method "sleep" and arguments {ms=100} produce "Sys.sleep(ms:
		// 100)".
		return mClassName + "." + mMethodName + "(" + formatArguments() + ")";
	}

	protected List<NamedValue> getInfoPaneText()
	{
		List<NamedValue> infoPaneText = new ArrayList<NamedValue>();
		// An error entry, when present, is listed before the action entry.
		if (StringUtils.isNotEmpty(getErrorMessage()))
			infoPaneText.add(new NamedValue(Messages.TrueLogWriter_Error, getErrorMessage()));
		
		infoPaneText.add(new NamedValue(Messages.TrueLogWriter_Action, getNodeText()));

		return infoPaneText;
	}

	private String formatArguments()
	{
		final StringBuilder formattedArguments = new StringBuilder();
		// Argument order follows the map's own iteration order.
		for (Map.Entry<String, Object> entry: mArguments.entrySet())
		{
			final Object value = entry.getValue();
			// Arguments with null values are left out entirely, both key and value.
			if (null == value)
				continue;

			formattedArguments.append(entry.getKey() + ": " + value.toString() + ", ");
		}
		// Removes the trailing ", " separator. An empty map, or one with only null values, yields
		// "".
		if (formattedArguments.length() >= 2)
			formattedArguments.delete(formattedArguments.length() - 2, formattedArguments.length());

		return formattedArguments.toString();
	}
}
