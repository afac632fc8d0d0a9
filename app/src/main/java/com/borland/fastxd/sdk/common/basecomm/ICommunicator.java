package com.borland.fastxd.sdk.common.basecomm;

/**
 * Represents the communication between two parties connected by streams.
 * It can be used to send requests to the other party or to receive and
 * reply to requests.
 */

public interface ICommunicator
{

    /**
     * Returns the protocol of the communicator. The protocol is defined by the
     * protocol of the dispatch queue.
     *
     * @return protocol
     */
    Protocol getProtocol();


    /**
     * Returns the dispatch thread.
     *
     * @return dispatch thread
     */
    Thread getDispatchThread();


    /**
     * Creates a new message for this Communicator.
     *
     * @return the message
     */
    Message createMessage();

    /**
     * Tests if a connection is still established.
     */
    boolean isConnected();

    /**
     * Sends a message asynchronous i.e. without waiting for a response (fire and forget).
     *
     * @param msg message to be sent asynchron
     *
     * @throws NotConnectedError if communicator is not connected
     */
    void sendAsynchron(Message msg);


    /**
     * Sends the specified reply message.
     *
     * @param msg reply message to be sent
     */
    void sendReply(Message msg);


    /**
     * A convenience method for sending a reply message to the specified message.
     * This method is equivalent to
     * <pre>
     *           sendReply(msg.createReply());
     * </pre>
     *
     * @param msg the message the reply should be sent to.
     */
    void sendReplyTo(Message msg);


    /**
     * Sends the message and blocks until the response message arrives or an
     * error occurs.
     *
     * @param call parameters for the call.
     *
     * @return message Response message. It must be verified by the caller if the response
     *         is the expected message.
     */
    Message sendSynchron( SynchronCall call);


    /**
     * Sends the message and blocks until the response message arrives or an error occurs.
     *
     * @param msg Message to be sent.
     * @return message Response message. It must be verified by the caller if the response
     *         is the expected message.
     * @see #sendSynchron(SynchronCall)
     */
    Message sendSynchron( Message msg);


    /**
     * Shuts down the communicator.
     */
    void shutdown();

    /**
     * Starts the reading thread and returns only once that thread is running. The streams are set
     * up first by the implementation.
     */
    void startIncomingMessageThread();
}
