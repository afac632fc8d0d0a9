/*
 * Carries the same severity and message as LogMessageNotification but reports the type
 * LOG_AND_DISPLAY_MESSAGE, so listeners can tell the two apart by type.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.common.types.Severity;

public class LogAndDisplayMessageNotification extends LogMessageNotification {

	public LogAndDisplayMessageNotification(Severity severity, String message) {
		super(severity, message);
	}

	@Override
	public SessionNotificationType getType() {
		return SessionNotificationType.LOG_AND_DISPLAY_MESSAGE;
	}

}
