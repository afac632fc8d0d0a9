/*
 * Reports that a proxy could not be set, with the proxy string as the first message argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class FailedToSetProxyException extends ReplayException {

  private static final long serialVersionUID = 1703961057495975493L;

  public FailedToSetProxyException(String proxy) {
    super(ExceptionType.Exception_Replay_FailedToSetProxy);
    setMessageArguments(proxy);
  }

  /**
   * Builds the basic exception, appends the rejected protocol as a second argument and marks it
   * with the detailed type "InvalidProtocol".
   */
  public static FailedToSetProxyException forInvalidProtocol(String proxy,
                                                             String protocol) {
    FailedToSetProxyException e = new FailedToSetProxyException(proxy);
    e.addMessageArguments(protocol);
    e.setDetailedExceptionType("InvalidProtocol");
    return e;
  }
}
