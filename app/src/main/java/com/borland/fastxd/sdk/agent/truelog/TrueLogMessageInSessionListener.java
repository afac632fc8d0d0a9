/*
 * Handles log message notifications for a session. Warnings tied to an invoke are attached to the
 * current invoke action statement. All other messages are written straight to the truelog without
 * a screenshot.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationListener;
import com.borland.fastxd.sdk.common.types.Severity;

public class TrueLogMessageInSessionListener implements SessionNotificationListener<LogMessageNotification> {
	
	private final ITrueLogWriter trueLogWriter;
	
	public TrueLogMessageInSessionListener(ITrueLogWriter trueLogWriter) {
		this.trueLogWriter = trueLogWriter;
	}

	@Override
	public void onNotification(IClientSession session, LogMessageNotification logNotification) {
		// If the current action is not an invoke statement, an invoke warning is dropped.
		if(logNotification instanceof WarningMessageForInvoke)
		{
			InvokeActionStatement currentInvokeStatement = getCurrentInvokeStatement();
			
			if(currentInvokeStatement != null)
				currentInvokeStatement.setTrueLogMessage(logNotification);
			
		}else{
			logMessage(logNotification);
		}
	}

	private void logMessage(LogMessageNotification trueLogMessage) {
		String message = trueLogMessage.getMessage();
		Severity severity = trueLogMessage.getSeverity();
		
		trueLogWriter.logMessage(severity, message,ScreenshotMode.None);
	}
	
	
	private InvokeActionStatement getCurrentInvokeStatement() {
		AbstractActionStatement currentAction = trueLogWriter.getCurrentAction();
		// Any other kind of current action, or none at all, yields null.
		if(currentAction instanceof InvokeActionStatement)
			return (InvokeActionStatement) currentAction;
		
		return null;
	}


}
