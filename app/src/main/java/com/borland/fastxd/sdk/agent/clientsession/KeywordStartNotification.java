/*
 * Keyword event notification carrying the started keyword's name in GenericState slot 0; it shares
 * the keyword events type with the end and failed notifications.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class KeywordStartNotification extends GenericState implements ISessionNotification
{

	public KeywordStartNotification( String keywordName )
	{
		super( keywordName );
	}
	
	public String getKeywordName()
    {
		return (String) getState(0);
    }

	@Override
	public SessionNotificationType getType()
    {
		return SessionNotificationType.KEYWORD_EVENTS;
    }
}
