/*
 * Record started notification carrying the client name in GenericState slot 0, read back by
 * getClientName.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class RecordStartedNotification extends GenericState implements ISessionNotification
{

	public RecordStartedNotification( String clientName )
	{
		super( clientName );
	}

	public String getClientName()
	{
		return (String) getState( 0 );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.RECORD_STARTED;
	}
}
