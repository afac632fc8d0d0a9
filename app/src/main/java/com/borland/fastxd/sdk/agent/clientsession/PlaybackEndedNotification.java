/*
 * Session notification with no payload, of the playback ended type, signalling the end of a
 * playback run.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class PlaybackEndedNotification extends GenericState implements ISessionNotification
{

	public PlaybackEndedNotification()
	{
		super();
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.PLAYBACK_ENDED;
	}
}
