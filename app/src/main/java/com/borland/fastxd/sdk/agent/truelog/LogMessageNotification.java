/*
 * A session notification that carries a severity and a message, stored in the generic state in
 * constructor order; InvokeActionStatement uses it to write a message node with that severity.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.ISessionNotification;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.types.Severity;

public class LogMessageNotification extends GenericState implements ISessionNotification {

	public LogMessageNotification(Severity severity, String message) {
		super(severity, message);
	}

	public Severity getSeverity() {
		// Index 0 holds the severity and index 1 the message, matching the constructor's argument
		// order.
		return (Severity) getState(0);
	}

	public String getMessage() {
		return (String) getState(1);
	}

	@Override
	public SessionNotificationType getType() {
		return SessionNotificationType.LOG_MESSAGE;
	}
}
