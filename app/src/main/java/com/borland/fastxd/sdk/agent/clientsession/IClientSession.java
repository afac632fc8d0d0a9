package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.agent.IReplayOperationAborter;
import com.borland.fastxd.sdk.agent.ISpyProvider;
import com.borland.fastxd.sdk.agent.objectmap.IObjectMapService;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.service.IAbortService;
import com.borland.fastxd.sdk.agent.service.IApplicationConfigurationCenter;
import com.borland.fastxd.sdk.agent.truelog.ITrueLogWriter;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Represents a client session. A client session is defined by one or more 'base states' reported from a client. The
 * client defines a number of technologies that it supports. That leads to a number of registered spies in the client
 * session. So a client session represents a specific executing base state with a specific set of spies.
 */
public interface IClientSession
{

	/**
	 * Returns the client session id.
	 *
	 * @return The client session Id
	 */
	public ClientSessionId getId();

	/**
	 * Returns the spy provider that belongs to this client session.
	 * 
	 * @return The spy provider
	 */
	public ISpyProvider getSpyProvider();

	/**
	 * Returns the replay operation aborter that belongs to this client session.
	 * 
	 * @return The replay operation aborter
	 */
	public IReplayOperationAborter getReplayOperationAborter();

	/**
	 * Returns the Option Service that belongs to this client session.
	 *
	 * @return The option service
	 */
	public IOptionService getOptionService();

	/**
	 * Returns the abort service that belongs to this client session.
	 *
	 * @return The abort service
	 */
	public IAbortService getAbortService();

    /**
     * Returns the object map service that belongs to this client session.
     *
     * @return  object map service
     */
    public IObjectMapService getObjectMapService();

	/**
	 * Returns the application configuration center that belongs to this client session.
	 *
	 * @return The application configuration center
	 */
	public IApplicationConfigurationCenter getApplicationConfigurationCenter();

	/**
	 * Sets the state of the session.
	 *
	 * @param sessionState The new session state
	 */
	public void setSessionState( ISessionState sessionState );

	/**
	 * Gets the session state of the session.
	 *
	 * @param expectedType The session state expected type
	 * @return The session state
	 */
	public ISessionState getSessionState( SessionStatusType expectedType );


	/**
	 * Sends a session notification to the session. The session state is set to null and all listeners are called.
	 *
	 * @param notificationType The notification type
	 */
	public void sendSessionNotification( SessionNotificationType notificationType );

	/**
	 * Sends a session notification.
	 *
	 * @param notification The notification
	 */
	public void sendSessionNotification( ISessionNotification notification );

	/**
	 * Adds an asynchron session state listener.
	 *
	 * @param type     The session status type
	 * @param listener The session listener
	 */
	public void addAsynchronListener( SessionStatusType type, ISessionStateListener listener );

	/**
	 * Adds a synchron session state listener.
	 *
	 * @param type     The session status type
	 * @param listener The session listener
	 */
	public void addSynchronListener( SessionStatusType type, ISessionStateListener listener );


	/**
	 * Removes a session state listener or notification listener.
	 *
	 * @param listener The listener
	 * @return true if the listener was found, false otherwise
	 */
	public boolean removeListener( ISessionStateListener listener );

	/**
	 * Sets the active truelog writer.
	 * 
	 * @param truelogWriter The truelog writer
	 */
	public void setActiveTrueLogWriter( ITrueLogWriter truelogWriter );
	
	/**
	 * Gets the active truelog writer.
	 * 
	 * @return The active truelog writer or null if none exists
	 */
	public ITrueLogWriter getActiveTrueLogWriter();
	
	/**
	 * Returns whether the client session is disposed.
	 * 
	 * @return true = is disposed, false otherwise
	 */
	public boolean isDisposed();
}
