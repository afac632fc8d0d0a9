/*
 * Session notification with no payload, sent under the keyword events type that it shares with the
 * keyword start and failed notifications.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class KeywordEndNotification extends GenericState implements ISessionNotification
{

	public KeywordEndNotification()
	{
		super();
	}
	
	@Override
	public SessionNotificationType getType()
    {
		return SessionNotificationType.KEYWORD_EVENTS;
    }
}
