/*
 * Dispatches each message to the dispatcher while the current thread is marked as the dispatch
 * thread. Any throwable from dispatch becomes an error reply on the same communicator. The logging
 * hooks send the base class's log calls to SLF4J at the matching level.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.BasicMessageDispatchQueue;
import com.borland.fastxd.sdk.common.basecomm.Communicator;
import com.borland.fastxd.sdk.common.basecomm.IExecManagerInitializer;
import com.borland.fastxd.sdk.common.basecomm.IMessageDispatcher;
import com.borland.fastxd.sdk.common.basecomm.Message;
import com.borland.fastxd.sdk.common.basecomm.Protocol;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDispatchQueue extends BasicMessageDispatchQueue {
  private final Logger logger = LoggerFactory.getLogger(getClass());

  public MessageDispatchQueue(IMessageDispatcher dispatcher, Protocol protocol, IExecManagerInitializer execManagerInitializer, String dispatchThreadName) {
    super(dispatcher, protocol, execManagerInitializer, dispatchThreadName);
  }

  @Override
  public void dispatchOneMessage(Communicator comm, Message msg) {
    // The finally's leave runs on every path, so the thread does not stay marked as the dispatch
    // thread after an exception.
    try {
      mExecMgr.enterDispatchThread();

      mMessageDispatcher.dispatchMessage(comm, msg);
    } catch (final UnsupportedMethodException ume) {
      sendErrorReply(comm, msg, ume);
    } catch (final ReplayException replayException) {
      sendErrorReply(comm, msg, replayException);
    } catch (final Throwable exception) {
      // Any other throwable, including errors, is logged as a warning, answered with an error
      // reply, and not rethrown.
      logWarning("Dispatch message error: "+exception, exception);
      sendErrorReply(comm, msg, exception);
    } finally {
      mExecMgr.leaveDispatchThread();
    }
  }

  /** Log to SLF4J */
  @Override
  protected void logError(final String msg, final Throwable exception) {
    logger.error(msg, exception);
  }

  /** Log to SLF4J */
  @Override
  protected void logTrace(final String msg, final Throwable exception) {
    logger.trace(msg, exception);
  }

  /** Log to SLF4J */
  @Override
  protected void logInfo(final String msg) {
    logger.info(msg);
  }

  /** Log to SLF4J */
  @Override
  protected void logWarning(final String msg, final Throwable exception) {
    logger.warn(msg, exception);
  }

}
