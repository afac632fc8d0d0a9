/*
 * Playback started notification carrying the client name in slot 0 and whether it runs in the IDE
 * in slot 1; the boolean getter unboxes the stored Boolean.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class PlaybackStartedNotification extends GenericState implements ISessionNotification
{

	public PlaybackStartedNotification( String clientName, boolean isRunningInIDE )
	{
		super( clientName, isRunningInIDE );
	}

	public String getClientName()
	{
		return (String) getState( 0 );
	}

	public boolean isRunningInIDE()
	{
		return (Boolean) getState( 1 );
	}


	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.PLAYBACK_STARTED;
	}
}
