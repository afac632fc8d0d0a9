/*
 * Wraps a message as a warning-severity notification whose session notification type marks it as a
 * warning raised for an invoke.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.common.types.Severity;

public class WarningMessageForInvoke extends LogAndDisplayMessageNotification
{

	public WarningMessageForInvoke(String message)
	{
		super(Severity.Warning,message);
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.WARNING_MESSAGE_FOR_INVOKE;
	}

}
