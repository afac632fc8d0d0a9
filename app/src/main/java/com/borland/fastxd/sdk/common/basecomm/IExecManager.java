package com.borland.fastxd.sdk.common.basecomm;

/**
 * Interface declaring the common functions of the available execution managers.
 */
public interface IExecManager
{

    /**
     * Disposes this execution manager
     */
    void dispose();

    /**
     * Captures the dispatch thread.
     */
    void enterDispatchThread();

    /**
     * Releases the dispatch thread.
     */
    void leaveDispatchThread();

    /**
     * Indicates if the current thread is the dispatch thread.
     *
     * @return true if current thread is the dispatch thread.
     */
    boolean isDispatchThread();

    /**
     * Pushes a thread switcher for a blocking call.
     * @param tsa context of the blocking call
     * @return Object which has to be passed to {@link #popThreadSwitcher(Object)}
     */
    Object pushBlockingThreadSwitcher(Object tsa);

    /**
     * Non-blocking counterpart of pushBlockingThreadSwitcher; the returned value is likewise
     * passed to popThreadSwitcher.
     */
    Object pushThreadSwitcher(Object tsa);

    /**
     * Pops the thread switcher pushed before.
     * @param blockingContext value returned by the push; call has to be in same thread.
     */
    void popThreadSwitcher(Object blockingContext);


    /**
     * Called after a blocking thread woke up.
     */
    void onWakeBlockingThread();

    /**
     * Returns the number of pending jobs.
     * @return the number of pending jobs
     */
    long getNrOfPendingJobsOfCurrentThread();

    /**
     * Runs queued jobs.
     */
    void executePendingJobsOfCurrentThread();

    /**
     * Runs the job without waiting for it to finish; inThread names the target thread, which an
     * implementation may ignore.
     */
    void asyncExec(Thread inThread, Job job);

    /**
     * Returns after the job has run; failures come back as unchecked exceptions.
     */
    void syncExec(Thread inThread, Job job);

    void captureCurrentThreadId();
    void cancelInitiatedJobsFromThread(Thread dispatchThread);


    /**
     * The caller's monitor is waited on; a timeout of 0 means no limit in the Object.wait-based
     * implementation.
     */
    void waitWithoutSyncSourceIdle(
        Object monitor, long timeout) throws InterruptedException;

    void waitWithoutSyncSourceIdle(Object monitor) throws InterruptedException;
}
