package com.borland.fastxd.sdk.remote;

/**
 * The abort listener can be implemented to handle abort events.
 */
public interface IRemoteAbortListener {
  /**
   * Registered through IRemoteEventSink.setAbortListener and removed with clearAbortListener.
   */
  void abortInvoke();
}
