/*
 * Gives instance access to the static execution machinery in ExecMgr and the native waits in
 * NativeUtil, and every method is a plain delegation. Each instance counts as one user of ExecMgr:
 * the constructor registers it, and dispose or finalization unregisters it once. Thread switchers
 * are pushed and popped in pairs, and the value a push returns is the token the matching pop
 * expects.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.basecomm.Job;
import com.borland.fastxd.sdk.common.osspecific.NativeUtil;
import com.borland.fastxd.sdk.common.syncexec.BlockingThreadSwitcher;
import com.borland.fastxd.sdk.common.syncexec.ExecMgr;
import com.borland.fastxd.sdk.common.syncexec.IThreadSwitcher;
import com.borland.fastxd.sdk.common.syncexec.WrappedThreadSwitcher;

public class ExecManager implements IExecManager {
    /**
     * Set once dispose has run, so the usage count drops only once per instance, even if dispose
     * is called again or finalize follows an explicit dispose.
     */
    private boolean mDisposed = false;

    public ExecManager() {
        ExecMgr.incUsage();
    }

    /**
     * Synchronized so that two concurrent calls, such as an explicit dispose racing finalization,
     * cannot both see false and decrement twice.
     */
    public synchronized void dispose() {
        if (!mDisposed) {
            ExecMgr.decUsage();
            mDisposed = true;
        }
    }

    @Override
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
        return ExecMgr.pushThreadSwitcher(
                new BlockingThreadSwitcher(context));
    }

    /**
     * The argument is cast to WrappedThreadSwitcher, so passing an object of any other type throws
     * ClassCastException here.
     */
    public void popThreadSwitcher(Object blockingContext) {
        ExecMgr.popThreadSwitcher((WrappedThreadSwitcher) blockingContext);
    }

    public void onWakeBlockingThread() {
        ExecMgr.executePendingJobsOfCurrentThread();
    }

    public long getNrOfPendingJobsOfCurrentThread() {
        return ExecMgr.getNrOfPendingJobsOfCurrentThread();
    }

    public void asyncExec(Thread inThread, Job job) {
        ExecMgr.asyncExec(inThread, job);
    }

    public void syncExec(Thread inThread, Job job) {
        ExecMgr.syncExec(inThread, job);
    }

    public void captureCurrentThreadId() {
        ExecMgr.captureCurrentThreadId();
    }

    public void cancelInitiatedJobsFromThread(Thread thread) {
        ExecMgr.cancelInitiatedJobsFromThread(thread);
    }

    public void waitWithoutSyncSourceIdle(Object monitor, long timeout)
            throws InterruptedException {
        NativeUtil.waitWithoutSyncSourceIdle(monitor, timeout);
    }

    public void waitWithoutSyncSourceIdle(Object monitor)
            throws InterruptedException {
        NativeUtil.waitWithoutSyncSourceIdle(monitor);
    }

    public Object pushThreadSwitcher(Object tsa) {
        return ExecMgr.pushThreadSwitcher((IThreadSwitcher) tsa);
    }

    public void executePendingJobsOfCurrentThread() {
        ExecMgr.executePendingJobsOfCurrentThread();
    }
}
