package com.borland.fastxd.sdk.common.basecomm;

import com.borland.fastxd.sdk.common.basecomm.exception.CommInterruptedError;
import com.borland.fastxd.sdk.common.basecomm.exception.NotConnectedError;
import com.borland.fastxd.sdk.common.basecomm.exception.ProtocolError;
import com.borland.fastxd.sdk.common.basecomm.exception.UnsupportedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Routes incoming messages: replies go to waiting requesters, priority requests run at once on the
 * dispatch thread, and the rest are queued in order for one daemon dispatch thread.
 */
public class BasicMessageDispatchQueue {

    private final Protocol mProtocol;
    private final LinkedList<MessageQueueEntry> mMessageQueue = new LinkedList<MessageQueueEntry>();
    private final List<MessageQueueWaitEntry> mWaitEntries = new ArrayList<MessageQueueWaitEntry>();
    protected IMessageDispatcher mMessageDispatcher = null;
    protected final IExecManager mExecMgr;
    private Thread mDispatchThread = null;
    private final Object mDispatchThreadReadyEvent = new Object();
    private boolean mDispatchThreadStarted = false;
    private boolean mIsShutdown = false;
    private final Set<Communicator> mCommunicators = new HashSet<Communicator>();
    private final String mDispatchThreadName;

    public BasicMessageDispatchQueue(IMessageDispatcher dispatcher, Protocol protocol,
                                     IExecManagerInitializer execManagerInitializer, String dispatchThreadName) {
        mMessageDispatcher = dispatcher;
        mProtocol = protocol;
        mExecMgr = execManagerInitializer.createExecManager();
        mDispatchThreadName = dispatchThreadName;
    }

    public Protocol getProtocol() {
        return mProtocol;
    }

    public Thread getDispatchThread() {
        return mDispatchThread;
    }

    public IExecManager getExecManager() {
        return mExecMgr;
    }

    public Message createMessage() {
        return mProtocol.createMessage();
    }

    /**
     * Deliver a priority message to the dispatch thread. The call returns after the message has been
     * posted to the dispatch thread.
     */
    public void dispatchPriorityMessage(final Communicator comm, final Message msg) {
        // post the message to the dispatch thread
        Job messageDispatchJob = new Job() {
            @Override
            public void run() {
                dispatchOneMessage(comm, msg);
            }
        };
        try {
            // Runs the job asynchronously on the dispatch thread via the exec manager instead of
            // queueing it behind in-order messages.
            mExecMgr.asyncExec(mDispatchThread, messageDispatchJob);
        } catch (Throwable e) {
            // max assurance that a reply is sent
            if (msg.needReply()) {
                // If posting fails, an error reply is still sent so the requester is not left
                // waiting forever.
                sendErrorReply(comm, msg, e);
            }
        }
    }

    public void clearQueue() {
        synchronized (mMessageQueue) {
            mMessageQueue.clear();
        }
    }

    public synchronized void addCommunicator(Communicator comm) {
        mCommunicators.add(comm);
        // The first communicator starts the dispatch thread; later calls find it already running.
        lazyStartDispatchThread();
    }

    public synchronized void removeCommunicator(ICommunicator comm) {
        mCommunicators.remove(comm);
        // Wakes the dispatch thread so it can re-evaluate state after the communicator is gone.
        synchronized (mMessageQueue) {
            mMessageQueue.notifyAll();
        }
    }

    public IMessageDispatcher getMessageDispatcher() {
        return mMessageDispatcher;
    }

    public void setMessageDispatcher(IMessageDispatcher dispatcher) {
        mMessageDispatcher = dispatcher;
    }

    public void addWaitEntry(MessageQueueWaitEntry msgQueueWait) {
        synchronized (mWaitEntries) {
            mWaitEntries.add(msgQueueWait);
        }
    }

    public void removeWaitEntry(MessageQueueWaitEntry msgQueueWait) {
        synchronized (mWaitEntries) {
            mWaitEntries.remove(msgQueueWait);
        }
    }

    /**
     * Collects matching waiters under the lock but notifies them after releasing it, so their
     * callbacks cannot block or deadlock on mWaitEntries.
     */
    public void notifyWaitEntriesOnCommunicatorDisconnect(ICommunicator comm) {
        ArrayList<MessageQueueWaitEntry> entriesToNotify = new ArrayList<MessageQueueWaitEntry>();

        // find all waiters for the passed in communicator and remove them from internal list
        synchronized (mWaitEntries) {
            ListIterator<MessageQueueWaitEntry> it = mWaitEntries.listIterator();
            while (it.hasNext()) {
                MessageQueueWaitEntry entry = it.next();
                if (entry.isCommunicator(comm)) {
                    it.remove();
                    entriesToNotify.add(entry);
                }
            }
        }
        // notify removed wait entries on disconnect
        for (MessageQueueWaitEntry entry : entriesToNotify) {
            entry.notifyDisconnected();
        }
    }

    /**
     * Derived from pending waiters, not from registered communicators; a communicator with no
     * outstanding request is not included.
     */
    public Collection<ICommunicator> getActiveCommunicators() {
        Collection<ICommunicator> activeCommunicators = new HashSet<ICommunicator>();
        synchronized (mWaitEntries) {
            for (MessageQueueWaitEntry waitEntry : mWaitEntries) {
                activeCommunicators.add(waitEntry.getCommunicator());
            }
        }
        return activeCommunicators;
    }

    public void putMessage(MessageQueueEntry msgEntry) {
        Message message = msgEntry.getMessage();
        if (message.isReply()) {
            // find the associated waitEntry and set the reply
            // and remove that waitentry from the waitEntries list
            MessageQueueWaitEntry foundWaitEntry = null;
            synchronized (mWaitEntries) {
                Iterator<MessageQueueWaitEntry> waitIt = mWaitEntries.iterator();
                // Stops at the first matching waiter; each waiter receives at most one reply and
                // is removed when matched.
                while (foundWaitEntry == null && waitIt.hasNext()) {
                    MessageQueueWaitEntry waitEntry = waitIt.next();
                    if (waitEntry.isWaitingForMessage(msgEntry.getCommunicator(), message)) {
                        foundWaitEntry = waitEntry;
                        waitIt.remove();
                    }
                }
            }
            if (foundWaitEntry != null) {
                foundWaitEntry.setReply(message);
            } else {
                // A reply with no matching request is a protocol violation and is reported to the
                // caller.
                throw new ProtocolError("Reply message couldn't be associated with a pending request message: "
                        + message);
            }
        } else // not reply (request)
        {
            // Decide if this is an "in-order" or a "priority" message
            boolean priority = message.isPriority();
            // Before the dispatch thread is ready, priority messages fall back to the ordered
            // queue so they are not lost.
            if (priority && mDispatchThread != null && mDispatchThreadStarted) {
                dispatchPriorityMessage(msgEntry.getCommunicator(), message);
            } else {
                synchronized (mMessageQueue) {
                    mMessageQueue.add(msgEntry);
                    mMessageQueue.notifyAll();
                }

            }
        }
    }

    /**
     * Returns null when the caller should loop again: jobs are pending, the wait was interrupted,
     * or a wake-up found the queue empty.
     */
    public MessageQueueEntry getMessage() {
        mExecMgr.onWakeBlockingThread();
        synchronized (mMessageQueue) {
            // if there is something to exec, don't wait - and we return null to come back here
            if (mExecMgr.getNrOfPendingJobsOfCurrentThread() > 0) {
                return null;
            }

            try {
                if (mMessageQueue.isEmpty() && !mIsShutdown) {
                    // pushes current thread into 'wait' on the mMessageQueue
                    mMessageQueue.wait();
                }
            } catch (InterruptedException e) {
                // ...tolerate interrupt-exception
                // ...this will unconditionally return null (to signal 'no message') -
                //    even if messages are available in the message-queue
                //    (they stay queued for a later call)
                return null;
            }
        }
        // The lock is released and re-taken after waking, so the queue is checked again before
        // removing anything.
        mExecMgr.onWakeBlockingThread();
        synchronized (mMessageQueue) {
            if (!mMessageQueue.isEmpty()) {
                return mMessageQueue.removeFirst();
            } else {
                return null;
            }
        }
    }

    public void shutdown() {
        try {
            Thread dispatchThread;
            // Under the object lock so no communicator is added while shutdown proceeds.
            synchronized (this) {
                shutDownAllCommunicators();
                mCommunicators.clear();
                dispatchThread = mDispatchThread;
                if (dispatchThread != null) {
                    mExecMgr.cancelInitiatedJobsFromThread(dispatchThread);
                }
                mIsShutdown = true;
                synchronized (mMessageQueue) {
                    // notify the dispatch thread so it terminates if it waits
                    mMessageQueue.notify();
                }
            }
            // Joined only when the caller does not hold the lock, because the exiting thread
            // synchronizes on this object in its finally block; holding it here would deadlock.
            if (dispatchThread != null && !Thread.holdsLock(this)) {
                try {
                    dispatchThread.join();
                } catch (InterruptedException e) {
                    // ignored
                }
            }
        } finally {
            // The exec manager is disposed even if shutdown throws.
            mExecMgr.dispose();
        }
    }

    /**
     * Unlike shutdown, keeps the dispatch thread and exec manager alive.
     */
    public synchronized void abortAllCommunicators() {
        shutDownAllCommunicators();
        mCommunicators.clear();
        synchronized (mMessageQueue) {
            // notify the dispatch thread so it terminates if it waits
            mMessageQueue.notify();
        }
    }

    private void shutDownAllCommunicators() {
        // Iterates over a copy because a communicator's shutdown may call removeCommunicator and
        // change the set.
        for (ICommunicator communicator : new ArrayList<ICommunicator>(mCommunicators)) {
            communicator.shutdown();
        }
    }

    private synchronized void lazyStartDispatchThread() {
        if (mDispatchThread == null) {

            // Set false before starting so the wait below blocks until the new thread signals
            // readiness.
            mDispatchThreadStarted = false;

            // no need to serialize this - we're in a sync method
            mDispatchThread = new Thread(mDispatchThreadName) {
                @Override
                public void run() {
                    mExecMgr.captureCurrentThreadId();
                    dispatchMessages();
                }
            };

            // Daemon, so an idle dispatch thread does not keep the JVM alive.
            mDispatchThread.setDaemon(true);
            synchronized (mDispatchThreadReadyEvent) {
                try {
                    mDispatchThread.start();
                    // Looping guards against spurious wake-ups; the flag is set by the dispatch
                    // thread under the same monitor.
                    while (!mDispatchThreadStarted) {
                        mDispatchThreadReadyEvent.wait();
                    }
                } catch (InterruptedException e) {
                    // If interrupted while starting, the queue is shut down before reporting the
                    // failure.
                    shutdown();
                    throw new CommInterruptedError("DispatchThread couldn't be started");
                }
            }
        }
    }

    /**
     * Dispatches one message.
     */
    public void dispatchOneMessage(Communicator comm, Message msg) {
        try {
            // Entry and leave are paired in finally so the exec manager state stays balanced even
            // when dispatch throws.
            mExecMgr.enterDispatchThread();
            mMessageDispatcher.dispatchMessage(comm, msg);
        } catch (Throwable e) {
            // Any failure, even an Error, becomes an error reply if one is expected.
            sendErrorReply(comm, msg, e);
        } finally {
            mExecMgr.leaveDispatchThread();
        }
    }

    protected void sendErrorReply(ICommunicator comm, Message msg, Throwable e) {
        if (isReplyPossible(msg, e)) {
            logTrace("sending error reply  to message " + msg + " because of Exception", e);
            Message reply;
            // UnsupportedType gets a different kind of error reply from other failures.
            if (e instanceof UnsupportedType) {
                reply = msg.newErrorReply(e);
            } else {
                reply = msg.createErrorReply(e);
            }
            // Skips replies already sent or to a dropped connection.
            if (comm.isConnected() && !reply.isAlreadySent()) {
                try {
                    comm.sendReply(reply);
                } catch (Throwable fatal) {
                    // we greedily catch all exceptions to keep this thread alive
                    logWarning("Can't send error reply " + reply, fatal);
                }
            }
        }
    }


    private boolean isReplyPossible(Message msg, Throwable e) {
        // No reply is tried for a NotConnectedError since the peer cannot receive it.
        return msg.needReply() && !(e instanceof NotConnectedError);
    }


    /**
     * Dispatches messages in the message queue until shutdown.
     */
    public boolean dispatchMessages() {
        // set the dispatcher thread as a (blocking) exec manager thread - so it can do exec-ing
        // from within a blocking wait
        Object threadSwitcher = mExecMgr.pushBlockingThreadSwitcher(mMessageQueue);
        // notify after switching

        synchronized (mDispatchThreadReadyEvent) {
            // Signalled only after the thread switcher is pushed, so the starter returns when the
            // thread can run exec jobs.
            mDispatchThreadStarted = true;
            mDispatchThreadReadyEvent.notify();
        }

        try {
            return dispatchMessagesImpl();
        } finally {
            mExecMgr.popThreadSwitcher(threadSwitcher);
        }
    }

    private boolean dispatchMessagesImpl() {
        try {
            // Checked once per round; shutdown sets the flag and notifies the queue so a blocked
            // getMessage returns.
            while (!mIsShutdown) {
                try {

                    // Get the next message from queue; null means nothing to dispatch this round
                    MessageQueueEntry msgEntry = getMessage();

                    if (msgEntry != null) {
                        Message msg = msgEntry.getMessage();
                        dispatchOneMessage(msgEntry.getCommunicator(), msg);
                    }
                } catch (Throwable t) {
                    logError("Unexpected exception while dispatching a message", t);
                }
            }
        } finally {
            synchronized (this) {
                // Cleared so a later addCommunicator starts a fresh dispatch thread.
                mDispatchThread = null;
                mDispatchThreadStarted = false;
                logInfo("Dispatch thread terminating");
            }
        }
        return true;
    }

    /**
     * Logging hooks do nothing here; subclasses override them to record output.
     */
    protected void logError(String string, Throwable e) {
        // no-op by default
    }

    protected void logInfo(String string) {
        // no-op by default
    }

    protected void logTrace(String string, Throwable e) {
        // no-op by default
    }

    protected void logWarning(String string, Throwable e) {
        // no-op by default
    }


}
