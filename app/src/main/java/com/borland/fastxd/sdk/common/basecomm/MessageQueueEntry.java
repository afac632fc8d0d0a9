/*
 * Pairs an incoming message with the Communicator it arrived on; Communicator.handleMsgArrived
 * puts one into the dispatch queue.
 */
package com.borland.fastxd.sdk.common.basecomm;

public class MessageQueueEntry
{

    private Communicator mCommunicator;
    private Message mMessage;


    public MessageQueueEntry
            (Communicator communicator, Message message)
    {
        mCommunicator = communicator;
        mMessage  = message;
    }


    public Message
    getMessage()
    {
        return mMessage;
    }


    public Communicator
    getCommunicator()
    {
        return mCommunicator;
    }
}
