/*
 * Callback that is asked to get a switchable thread's pending jobs run.
 */
package com.borland.fastxd.sdk.common.syncexec;

public interface IThreadSwitcher {

  public void executePendingTasksInTargetThread();

}
