package com.borland.fastxd.sdk.common.basecomm;

/**
 * A handler for requests to a service module.
 */
public interface IMessageDispatcher
{

    /**
     * Called by communication layer for a new connection.
     *
     * @param connection the connection initiated
     */
    void acceptedConnection(ICommunicator connection);


    /**
     * Called by communication layer when a connection has been shutdown.
     *
     * @param connection the connection shutdown as a result of a closing or an error
     */
    void shutdownConnection(ICommunicator connection);


    /**
     * Dispatches a Message received from the Communicator.
     * @param communicator
     * @param message
     * @throws Throwable since exceptions can be dispatched remotely we need a
     *   more general base than Exception.
     */
    void dispatchMessage(ICommunicator communicator, Message message) throws Throwable;


}
