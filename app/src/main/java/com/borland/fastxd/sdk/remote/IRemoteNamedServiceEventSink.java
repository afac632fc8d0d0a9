package com.borland.fastxd.sdk.remote;

/**
 * Interface to allow calls by agent to named services.
 */
public interface IRemoteNamedServiceEventSink {

  /**
   * Calls a NamedService.
   *
   * @param name Name of the NamedService.
   * @param args Arguments for the NamedService.
   * @return NamedService return value or NULL.
   */
  Object invokeNamedAgentService(String name, Object... args);
}
