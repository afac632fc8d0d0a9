package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.sdk.common.types.Severity;

/**
 * Interface to send custom messages to agent.
 */
public interface ICustomMessageLogger {

  /**
   * Each message goes to the agent; the methods differ in severity handling and display.
   */
  void logWarningForInvoke(String message);

  void logMessage(String message, Severity severity);

  void logAndDisplayMessage(String message, Severity severity);
}
