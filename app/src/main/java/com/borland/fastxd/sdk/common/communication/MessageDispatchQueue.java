/*
 * Runs each incoming message through the message dispatcher inside an enter/leave pair on the
 * execution manager. Any failure is turned into an error reply sent through the same communicator.
 * The base class's logging hooks are routed to an slf4j logger.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.basecomm.BasicMessageDispatchQueue;
import com.borland.fastxd.sdk.common.basecomm.Communicator;
import com.borland.fastxd.sdk.common.basecomm.IExecManagerInitializer;
import com.borland.fastxd.sdk.common.basecomm.IMessageDispatcher;
import com.borland.fastxd.sdk.common.basecomm.Message;
import com.borland.fastxd.sdk.common.basecomm.Protocol;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclass of BasicMessageDispatchQueue 
 * Provides logging via slf4j plus implementation of dispatchOneMessage
 */
public class MessageDispatchQueue extends BasicMessageDispatchQueue {
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    public MessageDispatchQueue(IMessageDispatcher messageDispatcher, Protocol protocol,
            IExecManagerInitializer execManagerInitializer, String name) {
        super(messageDispatcher, protocol, execManagerInitializer, name);
    }

    @Override
    public void dispatchOneMessage(Communicator comm, Message msg) {
        try {
            // Marks the current thread as the dispatch thread for the duration of the dispatch.
            // The finally block undoes this whether the dispatcher returns or throws.
            mExecMgr.enterDispatchThread();

            mMessageDispatcher.dispatchMessage(comm, msg);

        } catch (UnsupportedMethodException ume) {
            // Normal exception which indicates that SDK does not support these
            // call methods
            sendErrorReply(comm, msg, ume);
        }

        catch (ReplayException replayException) {
            // Like the case above, a replay failure goes back to the sender without being logged
            // here.
            sendErrorReply(comm, msg, replayException);
        }

        // everything else is logged as a warning before replying with the error
        catch (Throwable exception) {
            // Catches Throwable, so Errors as well as runtime exceptions are reported to the
            // sender instead of propagating out of this method.
            logWarning("Dispatch message error: " + exception, exception);
            sendErrorReply(comm, msg, exception);
        } finally {
            mExecMgr.leaveDispatchThread();
        }
    }

    @Override
    protected void logError(String msg, Throwable exception) {
        logger.error(msg, exception);
    }

    @Override
    protected void logTrace(String msg, Throwable exception) {
        logger.trace(msg, exception);
    }

    @Override
    protected void logInfo(String msg) {
        logger.info(msg);
    }

    @Override
    protected void logWarning(String msg, Throwable exception) {
        logger.warn(msg, exception);
    }

}
