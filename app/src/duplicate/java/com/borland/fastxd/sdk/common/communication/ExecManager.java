/*
 * Forwards dispatch-thread, thread-switcher and job-execution calls to the static ExecMgr, and
 * monitor waits to OSLayer, so callers reach them through the IExecManager interface. Each
 * instance counts as one usage of ExecMgr: the constructor increments the count and dispose
 * decrements it once, with finalize calling dispose as a fallback.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.osspecific.OSLayer;
import com.borland.fastxd.sdk.common.syncexec.BlockingThreadSwitcher;
import com.borland.fastxd.sdk.common.syncexec.ExecMgr;
import com.borland.fastxd.sdk.common.syncexec.IThreadSwitcher;
import com.borland.fastxd.sdk.common.syncexec.WrappedThreadSwitcher;

import java.util.function.Supplier;

public class ExecManager implements IExecManager {

  /**
   * Keeps the shared usage count from being decremented twice when dispose runs again or is
   * reached from finalize.
   */
  private boolean mDisposed = false;

  public ExecManager() {
    ExecMgr.incUsage();
  }

  /**
   * Synchronized so that concurrent dispose and finalize calls see a single flag change and
   * decrement only once.
   */
  public synchronized void dispose() {
    if (!mDisposed) {
      ExecMgr.decUsage();
      mDisposed = true;
    }
  }

  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  public void enterDispatchThread() {
    ExecMgr.enterDispatchThread();
  }

  public void leaveDispatchThread() {
    ExecMgr.leaveDispatchThread();
  }

  public boolean isDispatchThread() {
    return ExecMgr.isDispatchThread();
  }

  public Object pushBlockingThreadSwitcher(Object context) {
	return ExecMgr.pushThreadSwitcher(new BlockingThreadSwitcher(context));
  }

  /**
   * The token must be a WrappedThreadSwitcher, such as the value a push call returned; any other
   * object fails the cast with ClassCastException.
   */
  public void popThreadSwitcher(Object blockingContext) {
    ExecMgr.popThreadSwitcher((WrappedThreadSwitcher)blockingContext);
  }

  /**
   * Makes the same ExecMgr call as executePendingJobsOfCurrentThread.
   */
  public void onWakeBlockingThread() {
    ExecMgr.executePendingJobsOfCurrentThread();
  }

  public long getNrOfPendingJobsOfCurrentThread() {
    return ExecMgr.getNrOfPendingJobsOfCurrentThread();
  }

  public void asyncExec(Thread inThread, Runnable job) {
    ExecMgr.asyncExec(inThread, job);
  }

  public void syncExec(Thread inThread, Runnable job) {
    ExecMgr.syncExec(inThread, job);
  }

  public <T> T syncExec(Thread inThread, Supplier<T> job) {
	return ExecMgr.syncExec(inThread, job);
  }

  public void captureCurrentThreadId() {
    ExecMgr.captureCurrentThreadId();
  }

  public void cancelInitiatedJobsFromThread(Thread thread) {
    ExecMgr.cancelInitiatedJobsFromThread(thread);
  }

  public void waitWithoutSyncSourceIdle(Object monitor, long timeout) throws InterruptedException {
    OSLayer.waitWithoutSyncSourceIdle(monitor, timeout);
  }

  public void waitWithoutSyncSourceIdle(Object monitor) throws InterruptedException {
    OSLayer.waitWithoutSyncSourceIdle(monitor);
  }

  @Override
  public Object pushThreadSwitcher(Object tsa) {
	// Accepts only an IThreadSwitcher despite the Object parameter; any other object throws
	// ClassCastException.
	return ExecMgr.pushThreadSwitcher((IThreadSwitcher) tsa);
  }

  @Override
  public void executePendingJobsOfCurrentThread() {
    ExecMgr.executePendingJobsOfCurrentThread();
  }

}
