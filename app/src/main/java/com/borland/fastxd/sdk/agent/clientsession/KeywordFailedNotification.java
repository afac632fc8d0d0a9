/*
 * Keyword event notification carrying the exception message and call stack of a failed keyword,
 * stored in GenericState slots 0 and 1 and read back by index.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.agent.truelog.CallStack;
import com.borland.fastxd.sdk.common.notification.GenericState;

public class KeywordFailedNotification extends GenericState implements ISessionNotification
{
	public KeywordFailedNotification( String exceptionMessage, CallStack callStack )
	{
		super( exceptionMessage, callStack );
	}

	public String getExceptionMessage()
	{
		return (String) getState( 0 );
	}

	public CallStack getCallStack()
	{
		return (CallStack) getState( 1 );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.KEYWORD_EVENTS;
	}
}
