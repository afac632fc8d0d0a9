/*
 * Execution manager with no real dispatch thread: the dispatch, capture and cancel hooks do
 * nothing, and the push methods return null, which popThreadSwitcher accepts unchanged.
 */
package com.borland.fastxd.sdk.common.basecomm;

/**
 * Dummy implementation for the execution manager which runs async jobs
 * in a new thread and sync jobs in the calling thread.
 */
public class DummyExecManager implements IExecManager
{
    @Override
    public void dispose()
    {
    }


    @Override
    public void enterDispatchThread()
    {
    }


    @Override
    public void leaveDispatchThread()
    {
    }


    @Override
    public boolean isDispatchThread()
    {
        // Always false, so Communicator.sendSynchron never marks a message as priority under this
        // manager.
        return false;
    }


    @Override
    public void popThreadSwitcher(Object blockingContext)
    {
    }


    @Override
    public Object pushBlockingThreadSwitcher(Object context)
    {
        return null;
    }


    @Override
    public void onWakeBlockingThread()
    {
    }


    @Override
    public long getNrOfPendingJobsOfCurrentThread()
    {
        // Always zero, so Communicator.receiveResponse waits on the wait entry whenever it still
        // must wait.
        return 0;
    }


    @Override
    public void asyncExec(Thread inThread, final Job job)
    {
        // The target thread is ignored; a throwing job is wrapped and rethrown inside the new
        // thread, not to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                }
                catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }


    @Override
    public void captureCurrentThreadId()
    {
    }


    @Override
    public void cancelInitiatedJobsFromThread(Thread dispatchThread)
    {
    }


    @Override
    public void waitWithoutSyncSourceIdle(Object monitor, long timeout) throws InterruptedException
    {
        synchronized (monitor)
        {
            // A timeout of 0 waits with no limit, which is why receiveResponse raises expired
            // timeouts to 1 ms.
            monitor.wait(timeout);
        }
    }


    @Override
    public void waitWithoutSyncSourceIdle(Object monitor) throws InterruptedException
    {
        synchronized (monitor)
        {
            monitor.wait();
        }
    }


    @Override
    public Object pushThreadSwitcher(Object tsa)
    {
        return null;
    }


    @Override
    public void syncExec(Thread inThread, Job job)
    {
        try
        {
            // Runs in the calling thread; runtime exceptions pass through as they are, other
            // throwables come back wrapped.
            job.run();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void executePendingJobsOfCurrentThread()
    {
    }
}
