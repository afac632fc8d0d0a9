/*
 * Spy service that can also be suspended, resumed, and asked whether it is suspended.
 */
package com.borland.fastxd.sdk.common.communication;

public interface ISuspendableSpyService extends ISpyService {
  void suspend();
  void resume();
  boolean isSuspended();
}
