package com.borland.fastxd.sdk.agent.clientsession;

/**
 * Session state listener interface.
 */
public interface ISessionStateListener
{

	/**
	 * Listens to session states. A session state can be null (removed)!
	 * 
	 * @param clientSession
	 *            The client clientSession
	 * @param sessionState
	 *            The session state (null if state is removed)
	 */
	public void onState( IClientSession clientSession, ISessionState sessionState );
}
