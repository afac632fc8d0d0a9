/*
 * Record ended notification carrying the number of recorded actions and whether WebDriver scripts
 * were recorded; the int and the boolean are boxed into GenericState slots 0 and 1 and unboxed by
 * the getters.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.notification.GenericState;

public class RecordEndedNotification extends GenericState implements ISessionNotification
{

	public RecordEndedNotification( int recordedActionsCount, boolean isRecordingWebDriverScripts )
	{
		super( recordedActionsCount, isRecordingWebDriverScripts );
	}

	public int getRecordedActionsCount()
	{
		return (Integer) getState( 0 );
	}

	public boolean isRecordingWebDriverScripts()
	{
		return (Boolean) getState( 1 );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.RECORD_ENDED;
	}
}
