package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.logging.ISlf4jLoggerFactory;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * A {@link ParentClassLogger} which prefixes every log message with the current
 * {@link ClientSessionId}, unless it is the default session.
 */
public class ClientSessionIdAwareLogger extends ParentClassLogger {

  private ClientSessionId clientSessionId;

  /**
   * Creates a new instance of {@link ClientSessionIdAwareLogger}.
   *
   * @param clazz Class to obtain the name of the logger from.
   * @param clientSessionId Id of the currently active session.
   */
  public ClientSessionIdAwareLogger(Class clazz, ClientSessionId clientSessionId) {
    super(clazz);
    this.clientSessionId = clientSessionId;
  }

  /**
   * Creates an {@link ISlf4jLoggerFactory} producing loggers for the given session.
   *
   * @param clientSessionId Id of the currently active session.
   * @return New {@link ISlf4jLoggerFactory}.
   */
  public static ISlf4jLoggerFactory createFactory(ClientSessionId clientSessionId) {
    // Each logger the factory creates is bound to this one session id.
    return clazz -> new ClientSessionIdAwareLogger(clazz, clientSessionId);
  }

  @Override
  protected FormattingTuple formatMessage(String message, Object[] argArray) {
    // The default session gets no prefix, so its messages are not changed.
    if (clientSessionId.isDefaultSession()) {
      return MessageFormatter.arrayFormat(message, argArray);
    } else {
      // The added "{}" takes the session id. For example, "x {}" with [a] becomes "{} x {}" with
      // [id, a].
      return MessageFormatter.arrayFormat("{} " + message, prependId(argArray));
    }
  }

  /**
   * Expects a non-null array; the session id goes first to match the leading placeholder.
   */
  private Object[] prependId(Object[] args) {
    Object[] res = new Object[args.length + 1];
    res[0] = clientSessionId;
    System.arraycopy(args, 0, res, 1, args.length);
    return res;
  }

}
