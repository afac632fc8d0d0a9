package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.types.ClientSessionId;

public class ClientSessionLoggingUtil
{
	private ClientSessionLoggingUtil()
	{
		// hide
	}

	/**
	 * Prepends a client session ID to a message.
	 *
	 * @param message         The message
	 * @param clientSessionId The client session ID
	 * @return The message prepended with the client session ID
	 */
	public static String prependClientSessionId( String message, ClientSessionId clientSessionId )
	{
		// Produces "<id> <message>", using the id's toString; a null id gives "null" as the
		// prefix.
		return String.format( "%s %s", clientSessionId, message );
	}

	/**
	 * Prepends the client session ID of a client session to a message.
	 *
	 * @param message       The message
	 * @param clientSession The client session
	 * @return The message prepended with the client session ID
	 */
	public static String prependClientSessionId( String message, IClientSession clientSession )
	{
		// The session must not be null, since its id is read directly.
		return prependClientSessionId( message, clientSession.getId() );
	}


}
