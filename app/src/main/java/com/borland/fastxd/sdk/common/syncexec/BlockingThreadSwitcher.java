/*
 * Turns the calling thread into a switchable thread that runs the jobs handed to it until a flag
 * is set. waitBlocking registers a switcher whose monitor is the terminate flag itself, so when
 * work arrives, the switcher's notifyAll wakes the waiting loop. The switcher is popped on every
 * exit path.
 */
package com.borland.fastxd.sdk.common.syncexec;

import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManagerInitializer;

import java.util.concurrent.atomic.AtomicBoolean;

public class BlockingThreadSwitcher implements IThreadSwitcher {

  
  private final Object mWakeUp;

  public BlockingThreadSwitcher(Object sync) {
    mWakeUp = sync;
  }

  @Override
  public void executePendingTasksInTargetThread() {
    synchronized(mWakeUp) {
      mWakeUp.notifyAll();
    }
  }

  public static void waitBlocking(IExecManager aExecManager, AtomicBoolean terminate) {
    Object thrSw = aExecManager.pushThreadSwitcher(new BlockingThreadSwitcher(terminate));
    try {
      while(true) {
        synchronized(terminate) {
          // The flag is only checked here, so a thread that sets it must also notify on it, or the
          // loop will not see it before its next wake-up.
          if(terminate.get()) {
            return;
          }
          // The count is checked and the wait entered under the same monitor that
          // executePendingTasksInTargetThread locks before its notifyAll, so a wake-up cannot slip
          // in between the check and the wait.
          if(aExecManager.getNrOfPendingJobsOfCurrentThread() == 0) {
            terminate.wait();
          }
        }
        // Jobs run outside the lock, so the switcher's notifyAll is not held up while they
        // execute.
        aExecManager.executePendingJobsOfCurrentThread();
      }
    }
    catch(InterruptedException e) {
      // restore the interrupt status instead of rethrowing
      Thread.currentThread().interrupt();
    }
    finally {
      aExecManager.popThreadSwitcher(thrSw);
    }
  }
  
  /**
   * Creates its own exec manager and disposes of it once the loop has returned.
   */
  public static void waitBlocking(IExecManagerInitializer execManagerInitializer, AtomicBoolean terminate) {
    IExecManager execManager = execManagerInitializer.createExecManager();
    try {
      waitBlocking(execManager, terminate);
    } finally {
      execManager.dispose();
    }
  }
}
