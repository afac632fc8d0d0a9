/*
 * Tracks one sent message whose reply a thread is waiting for. setReply stores the reply, wakes
 * threads waiting on this entry's monitor and then runs the optional listener. notifyDisconnected
 * wakes them with no reply, so mustWait turns false on either event.
 */
package com.borland.fastxd.sdk.common.basecomm;

public class MessageQueueWaitEntry
{
	private final Message		mWaitedForMessage;
	private       Message		mWaitedForReply;
	private final ICommunicator	mCommunicator;
	private boolean				mDisconnected;
	private Runnable			mReplyListener;

	public MessageQueueWaitEntry(Message msg, ICommunicator comm)
	{
		mWaitedForMessage = msg;
		mCommunicator     = comm;
		mDisconnected     = false;
	}

	public boolean isWaitingForMessage(ICommunicator comm, Message possibleReply)
	{
		// Communicators are compared by identity, so a matching sequence number on another
		// connection is not taken as a reply.
		if(comm != mCommunicator)
			return false;
		return mWaitedForMessage.getSequenceNumber() == possibleReply.getSequenceNumber() && possibleReply.isReply();
	}

	public boolean mustWait()
	{
		return mWaitedForReply == null && !mDisconnected;
	}

	public synchronized void setReply(Message r)
	{
		mWaitedForReply = r;
		notifyAll();
		
		// Runs after notifyAll while this entry's lock is still held.
		if(mReplyListener != null)
			mReplyListener.run();
	}

	public synchronized void notifyDisconnected()
	{
		mDisconnected = true;
		notifyAll();
	}

	public synchronized Message getReply()
	{
		return mWaitedForReply;
	}
	
	public synchronized boolean isReplyAvailable()
	{
		return mWaitedForReply != null;
	}

	public boolean isCommunicator(ICommunicator communicator)
	{
		return communicator == mCommunicator;
	}

	public boolean isDisconnected()
	{
		return mDisconnected;
	}

	public ICommunicator getCommunicator()
	{
		return mCommunicator;
	}
	
	public void setReplyListener(Runnable replyListener)
	{
		mReplyListener = replyListener;
	}
}
