package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

import java.util.Set;

/**
 * Looks up client sessions by id or by the objects they own, and notifies listeners when sessions
 * are created or disposed.
 */
public interface IClientSessionProvider
{

	/**
	 * Gets all active client sessions.
	 * 
	 * @return set of active client sessions
	 */
	public Set<IClientSession> getClientSessions();

	/**
	 * Gets an existing client session.
	 * 
	 * @param clientSessionId
	 *            the client session id
	 * @return The existing client session or null if the session for the supplied id does not exist
	 */
	public IClientSession getClientSession( ClientSessionId clientSessionId );

	/**
	 * Gets an existing client session or creates a new one.
	 * 
	 * @param clientSessionId
	 *            The client session id
	 * @return The new or existing clientSession
	 */
	public IClientSession getOrCreateClientSession( ClientSessionId clientSessionId );

	/**
	 * Gets the client session that belongs to an object handle.
	 * 
	 * @param objectHandle
	 *            The object handle
	 * @return The client session or null if it belongs to no client session
	 */
	public IClientSession getClientSessionForObjectHandle( ObjectHandle objectHandle );

	/**
	 * Gets the client session that belongs to an invoke object.
	 * 
	 * @param invokeObject
	 *            The invoke object
	 * @return The client session or null if it belongs to no client session
	 */
	public IClientSession getClientSessionForObjectHandle( InvokeObject invokeObject );

	/**
	 * Adds a client session listener.
	 * 
	 * @param listener
	 *            The client session listener
	 */
	public void addClientSessionListener( IClientSessionListener listener );

	/**
	 * Removes a client session listener.
	 * 
	 * @param listener
	 *            The client session listener
	 */
	public void removeClientSessionListener( IClientSessionListener listener );
}
