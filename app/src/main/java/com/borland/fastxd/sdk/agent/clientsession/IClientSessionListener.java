package com.borland.fastxd.sdk.agent.clientsession;

public interface IClientSessionListener
{
	/**
	 * Lifecycle events reported to client session listeners.
	 */
	enum SessionEvent
	{
		CREATED,
		DISPOSED
	}

	/**
	 * A client session event occurred.
	 *
	 * @param clientSession The client session
	 * @param event         The event
	 */
	public void onClientSession( IClientSession clientSession, SessionEvent event );
}
