/*
 * Runnable server that callers can wait on until ready and shut down.
 */
package com.borland.fastxd.sdk.common.communication;

public interface ICommServer extends Runnable {
  public void waitForServerReady();
  
  public void shutdown();
  
}
