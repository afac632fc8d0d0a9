package com.norberen.silktest.setup.actions;

/**
 * Thread that waits for a process to end, so that CmdExec can wait for it with a timeout by
 * joining this thread.
 */
public class Worker extends Thread
{
    private final Process mProcess;

    public Worker(Process process)
    {
        mProcess = process;
    }

    public void run()
    {
        // An interrupt ends run quietly, so the thread can finish before the process does.
        try
        {
            mProcess.waitFor();
        }
        catch (InterruptedException e)
        {
        }
    }
}
