package com.borland.fastxd.sdk.agent.clientsession;

/**
 * Interface for basic session notification listener. It doesn't need to deal with null session states.
 *
 * @param <T> the notification type
 */
@FunctionalInterface
public interface SessionNotificationListener<T extends ISessionNotification> extends ISessionStateListener
{

	/**
	 * Callback for new notifications.
	 *
	 * @param session      The client session
	 * @param notification The new notification
	 */
	void onNotification( IClientSession session, T notification );

	@Override
	default void onState( IClientSession session, ISessionState sessionState )
	{
		// Casts with no check, so it should only be registered for sessions whose states are of
		// type T. A null state passes through as null.
		onNotification( session, (T) (ISessionNotification) sessionState );
	}
}
