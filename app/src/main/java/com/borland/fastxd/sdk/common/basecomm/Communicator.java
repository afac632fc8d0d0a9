package com.borland.fastxd.sdk.common.basecomm;

import com.borland.fastxd.sdk.common.basecomm.exception.CommInterruptedError;
import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationHangingException;
import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationTimeout;
import com.borland.fastxd.sdk.common.basecomm.exception.NotConnectedError;
import com.borland.fastxd.sdk.common.basecomm.exception.UnsupportedType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Base for a stream-based communicator. Subclasses supply the streams through initializeStreams();
 * one daemon thread reads incoming messages and hands them to the dispatch queue, while sends may
 * come from any thread.
 */
public abstract class Communicator implements ICommunicator
{


    protected DataInputStream mInputStream = null;

    protected DataOutputStream mOutputStream = null;

    protected String mConnectedHost = null;

    protected int mConnectedPort = 0;

    /**
     * Used for a synchron call whose SynchronCall carries no timeout of its own.
     */
    private final int mDefaultCommTimeout;

    protected final ILogger mLogger;


    private final BasicMessageDispatchQueue mMessageDispatchQueue;

    /**
     * Checked by the reading loop before each message; once true, no further message is read.
     */
    protected boolean mShutdown;

    /**
     * Next sequence number of the messages which are sent from this communicator.
     */
    protected int mNextSequenceNr;

    /**
     * Written by the reading thread and read by the thread in startIncomingMessageThread(); both
     * accesses happen while holding the start monitor.
     */
    private boolean mReadingThreadStarted;


    /**
     * @param msgDispatchQueue assigns the message dispatch queue, must not be null
     * @param defaultCommTimeout default communication timeout used when a call specifies none
     * @param logger
     */
    public Communicator(BasicMessageDispatchQueue msgDispatchQueue,
                        int defaultCommTimeout, ILogger logger)
    {
        mDefaultCommTimeout = defaultCommTimeout;
        mLogger = logger;

        // The null check comes after the other fields are set, but nothing in the constructor
        // reads them first, so a null queue still fails fast before the object can be used.
        if (msgDispatchQueue == null)
            throw new NullPointerException("msgDispatchQueue must not be null");

        mMessageDispatchQueue = msgDispatchQueue;

        mShutdown = false;
        // Starts at 1 because 0 means "no sequence number yet" in sendMessageImpl().
        mNextSequenceNr = 1;

        mReadingThreadStarted = false;
    }


    @Override
    public Protocol getProtocol()
    {
        return mMessageDispatchQueue.getProtocol();
    }


    @Override
    public Thread getDispatchThread()
    {
        return mMessageDispatchQueue.getDispatchThread();
    }

    @Override
    public Message createMessage()
    {
        return mMessageDispatchQueue.createMessage();
    }


    public BasicMessageDispatchQueue getMessageDispatchQueue()
    {
        return mMessageDispatchQueue;
    }


    /**
     * Synchronized so that sequence numbers are handed out and whole frames are written one at a
     * time; two threads writing together would interleave bytes on the stream.
     */
    private synchronized void sendMessageImpl(Message msg)
    {
        if ( ! isConnected())
            throw new NotConnectedError(
                    "Communicator '" + this + "' isn't connected");


        /* generate sequence number for message if not already have one
         */
        if (msg.getSequenceNumber() == 0)
            msg.setSequenceNumber(mNextSequenceNr++);

        try
        {
            msg.write(mOutputStream);
        }
        catch (IOException e)
        {
            // Checked again because a failed write often means the peer went away; in that case
            // the plain "isn't connected" error is raised instead of one wrapping the IOException.
            if ( ! isConnected())
                throw new NotConnectedError(
                        "Communicator '" + this + "' isn't connected");

            throw new NotConnectedError(
                    "Communicator '" + this + "' - Couldn't send message " + msg, e);
        }
    }


    /**
     * Sends a message asynchronous i.e. without waiting for a response (fire and forget).
     *
     * @param msg message to be sent asynchron
     *
     * @throws NotConnectedError if communicator is not connected
     */
    @Override
    public void sendAsynchron(Message msg)
    {
        sendMessageImpl(msg);
    }


    /**
     * Sends the specified reply message.
     *
     * @param msg reply message to be sent
     */
    @Override
    public void sendReply(Message msg)
    {
        // The reply flag has to be set before sending, since write() serializes the flags with the
        // message.
        msg.setIsReply();
        sendMessageImpl(msg);
    }


    @Override
    public void sendReplyTo(Message msg)
    {
        if (msg == null)
            throw new NullPointerException("msg must not be null");

        Message reply = msg.createReply();
        sendReply(reply);
    }


    /**
     * Loops until a reply arrives, the connection drops, or a timeout handler gives up. Each wait
     * is bounded by the smaller of the communication and hang timeouts, so both are checked after
     * every wakeup.
     */
    private Message receiveResponse(
            MessageQueueWaitEntry waitEntry, SynchronCall call, Object blockingContext)
    {
        Timeout communicationTimeout = Timeout.create(call.getTimeout(), mDefaultCommTimeout);

        Timeout hangTimeout = Timeout.create(call.getHangTimeout());

        for (;;)
        {
            try
            {
                synchronized (waitEntry)
                {
                    // Don't wait when the reply message is already here or
                    // when the Communicator is already disconnected (otherwise
                    // we will most probably wait forever)
                    if (waitEntry.mustWait() &&
                            mMessageDispatchQueue.getExecManager().getNrOfPendingJobsOfCurrentThread() == 0)
                    {
                        // Only active timeouts bound the wait; a disabled one (negative
                        // remaining time) must not turn the wait into an endless wait(0).
                        long timeout = Math.min(communicationTimeout.isActive() ? communicationTimeout.getRemainingTime() : Long.MAX_VALUE,
                                                hangTimeout.isActive() ? hangTimeout.getRemainingTime() : Long.MAX_VALUE);

                        // An expired timeout waits 1 ms, so the checks below run; wait(0) would
                        // wait with no limit.
                        if (timeout <= 0)
                            timeout = 1;

                        mMessageDispatchQueue.getExecManager().waitWithoutSyncSourceIdle(waitEntry, timeout);
                    }
                }

                // Runs after the monitor is released, whether the thread waited or not.
                mMessageDispatchQueue.getExecManager().onWakeBlockingThread();

                if (waitEntry.isReplyAvailable())
                {
                    return waitEntry.getReply();
                }
                else if (waitEntry.isDisconnected())
                {
                    throw new NotConnectedError(
                            "Communicator '" + this + "' - disconnected while waiting for reply message");
                }
            }
            catch (InterruptedException e)
            {
                throw new CommInterruptedError(e);
            }

            // The hang timeout is checked first, so when both expire in the same pass a hang is
            // reported rather than a plain timeout.
            hangTimeout = checkForHangTimeout(call, hangTimeout, waitEntry);

            communicationTimeout = checkForCommunicationTimeout(call, communicationTimeout);
        }
    }


    /**
     * Lets the call extend an expired timeout. The handler gets the old timeout and returns a new
     * one in ms; only if the new Timeout has already expired does the call fail. For example, a
     * handler that returns 5000 keeps waiting for another 5 s.
     */
    private Timeout checkForCommunicationTimeout(SynchronCall call, Timeout communicationTimeout)
    {
        if (communicationTimeout.isActive() && communicationTimeout.isExpired())
        {
            int newTimeoutMs = call.onTimeoutExpired(communicationTimeout.toMilliSeconds());

            communicationTimeout = Timeout.create(newTimeoutMs);

            mLogger.trace("timeout handler returned new communication timeout: {}", newTimeoutMs);

            // Depending on Timeout's rules, a returned 0 or negative value may count as expired
            // and end the call.
            if (communicationTimeout.isExpired())
            {
                call.onTimedOut();
                throw new CommunicationTimeout("No reply within the specified communication timeout of " +
                                                Timeout.getTimeoutToUse(call.getTimeout(), mDefaultCommTimeout) + " ms");
            }
        }
        return communicationTimeout;
    }


    /**
     * Same extension scheme as the communication timeout. If it still expires, the call is
     * reported as hanging, and a listener is left on the wait entry so that a reply arriving later
     * can still be reported to the call.
     */
    private Timeout checkForHangTimeout(SynchronCall call, Timeout hangTimeout, MessageQueueWaitEntry waitEntry)
    {
        if (hangTimeout.isActive() && hangTimeout.isExpired())
        {
            int newTimeoutMs = call.onTimeoutExpired(hangTimeout.toMilliSeconds());

            hangTimeout = Timeout.create(newTimeoutMs);

            if (hangTimeout.isExpired())
            {
                call.onHang();

                waitEntry.setReplyListener(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        call.onReplyArrivedAfterHangTimeout();
                    }
                });

                throw new CommunicationHangingException(call.getHangTimeout());
            }
        }
        return hangTimeout;
    }


    /**
     * Sends the message and blocks until the response message arrives.
     * <p/>
     * Errors while waiting for the reply (disconnect, interruption, communication
     * timeout or hang timeout) are returned as an error reply message.
     *
     * @param call {@link SynchronCall call data} for the synchron call.
     *
     * @return message Response message. It must be verified by the caller if the response
     *         is the expected message.
     *
     * @throws NotConnectedError if communication isn't established or
     *             the message couldn't be sent
     */
    @Override
    public Message sendSynchron( SynchronCall call)
    {
        // Order matters here: flags are set and the wait entry is registered before sending, so a
        // fast reply cannot arrive before anyone is waiting for it.
        Message message = call.getMessage();

        boolean isDispatchThread = mMessageDispatchQueue.getExecManager().isDispatchThread();

        // The wait entry matches the incoming reply to this request; sendMessageImpl() assigns the
        // sequence number afterwards, before the frame is written.
        MessageQueueWaitEntry waitEntry = new MessageQueueWaitEntry(message, this);

        // Reply message
        Message reply = null;

        try
        {
            // Tell message to wait until it has the reply for itself
            message.setNeedReply();

            // Synchron messages from the dispatch thread are sent with priority
            if (isDispatchThread)
                message.setIsPriority();

            // Register the wait entry before sending the message
            mMessageDispatchQueue.addWaitEntry(waitEntry);

            // msgSent stays false when sending throws, so the finally block can unregister the
            // wait entry and avoid leaving it behind.
            boolean msgSent = false;
            try
            {
                sendMessageImpl(message);
                msgSent = true;
                call.onMesssageSent();
            }
            finally
            {
                // Something bad happened, message wasn't sent
                if ( ! msgSent)
                    mMessageDispatchQueue.removeWaitEntry(waitEntry);
            }

            // The context returned here must go to popThreadSwitcher() on this same thread, which
            // the finally block below does.
            Object blockingContext = mMessageDispatchQueue.getExecManager().pushBlockingThreadSwitcher(waitEntry);

            try
            {
                reply = receiveResponse(waitEntry, call, blockingContext);
            }
            catch (Throwable t)
            {
                // Every failure while waiting becomes an error reply whose first parameter is
                // Boolean.FALSE. Only failures before this point, such as a failed send, reach the
                // outer catch.
                reply = message.createErrorReply(t);
            }
            finally
            {
                mMessageDispatchQueue.getExecManager().popThreadSwitcher(blockingContext);
            }

            call.onResponseReceived(reply);
            return reply;
        }
        catch (RuntimeException ex)
        {
            // Exceptions treated as warnings are swallowed, all others are logged and rethrown.
            if (isWarning(ex))
                return reply;

            mLogger.info(ex.getClass().getName() + ": {} on synchron call: {}", ex.getMessage(), call.toString());
            throw ex;
        }
        finally
        {
            // Runs on every path, including a rethrown exception.
            call.onFinished();
        }
    }


    /**
     * Checks if the given exception can be handled as warning.
     * @param ex
     * @return true if the exception can be handled as warning. The default implementation
     * returns always false.
     */
    protected boolean isWarning(Throwable ex)
    {
        return false;
    }


    /**
     * Sends the message and blocks until the response message arrives.
     *
     * @param msg Message to be sent.
     * @return message Response message. It must be verified by the caller if the response
     *         is the expected message.
     * @throws NotConnectedError if communication isn't established or
     *             the message couldn't be sent
     * @see #sendSynchron(SynchronCall)
     */
    @Override
    public Message sendSynchron( Message msg)
    {
        return sendSynchron(new SynchronCall(msg));
    }


    @Override
    public void startIncomingMessageThread()
    {
        initializeStreams();

        // A local monitor, used only for the start handshake between this thread and the reader
        // thread.
        final Object syncThreadStart = new Object();
        mReadingThreadStarted = false;

        Thread readingThread = new Thread(getThreadName())
        {
            @Override
            public void
            run()
            {
                synchronized (syncThreadStart)
                {
                    mReadingThreadStarted = true;
                    syncThreadStart.notifyAll();
                }

                readIncomingMessages();
            }
        };
        // A daemon thread, so a reader that is still blocked does not keep the JVM running.
        readingThread.setDaemon(true);

        synchronized (syncThreadStart)
        {
            try
            {
                readingThread.start();

                // Loops so that a spurious wakeup, or a wakeup before the flag is set, does not
                // return early. On return the reader thread is known to be running.
                while ( ! mReadingThreadStarted)
                    mMessageDispatchQueue.getExecManager().waitWithoutSyncSourceIdle(syncThreadStart);
            }
            catch (InterruptedException e)
            {
                throw new CommInterruptedError(
                        "interrupted while waiting for start of message thread", e);
            }
        }
    }

    private String getThreadName()
    {
        return getClass().getSimpleName() + " Message Thread";
    }


    protected abstract void initializeStreams();


    private void handleMsgArrived(Message message)
    {
        mMessageDispatchQueue.putMessage(new MessageQueueEntry(this, message));
    }


    public static String getCurrentThreadRepresenation()
    {
        return   Thread.currentThread().toString()
                + ", id: " + Thread.currentThread().getId();
    }


    /**
     * Reads messages from the input stream until shutdown or an error occurs.
     * Runs in the message thread.
     */
    private void readIncomingMessages()
    {
        // The dispatcher is optional; when one is set it hears about the connection before any
        // message is read.
        if (mMessageDispatchQueue.getMessageDispatcher() != null)
            mMessageDispatchQueue.getMessageDispatcher().acceptedConnection(this);

        mMessageDispatchQueue.addCommunicator(this);

        try
        {
            while ( ! mShutdown)
            {
                Message newMessage = createMessage();
                // Blocks until a whole message arrives. EOF or any other failure ends the loop and
                // leads to the cleanup below.
                newMessage.read(mInputStream);
                handleMsgArrived(newMessage);
            }
        }

        catch (UnsupportedType e)
        {
            mLogger.error(
                    "found unsupported type, are you missing a serializer?", e);
        }
        catch (EOFException e)
        {
            // end of stream
            mLogger.trace("exit of communicator {}, reason: {}", getCurrentThreadRepresenation(), e);
        }
        catch (IOException e)
        {
            // exception on the InputStream means that communicator
            // cannot be used anymore
            mLogger.info("exit of communicator {}, reason: {}", getCurrentThreadRepresenation(), e);
            mLogger.debug("this: {}, mShutdown: {}", this, mShutdown);
        }
        catch (Throwable t)
        {
            // other exceptions are unexpected and logged as errors
            mLogger.error("unexpected exit of " + getCurrentThreadRepresenation(), t);
        }
        finally
        {
            // Cleanup runs whatever ended the loop. Wait entries are told about the disconnect so
            // that blocked synchron callers return NotConnectedError instead of waiting until
            // their timeout.
            if (mMessageDispatchQueue.getMessageDispatcher() != null)
                mMessageDispatchQueue.getMessageDispatcher().shutdownConnection(this);

            mMessageDispatchQueue.removeCommunicator(this);

            /* if this thread ends for whatever reason, messages waiting for a reply
             * must be notified about communicator death.
             */
            mMessageDispatchQueue.notifyWaitEntriesOnCommunicatorDisconnect(this);

            shutdown();

            // drop the stream references without closing them
            mInputStream = null;
            mOutputStream = null;
        }
    }
}
