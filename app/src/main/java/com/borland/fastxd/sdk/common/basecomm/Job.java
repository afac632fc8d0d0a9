package com.borland.fastxd.sdk.common.basecomm;

/**
 * Use Job for a async / sync callback mechanism.
 */
public class Job
{
    /**
     * Optional runnable to execute.
     */
    protected Runnable mTarget = null;

    /**
     * Set if during execution the job throws an exception.
     */
    protected volatile Throwable mException = null;

    /**
     * Returned as an access parameter.
     */
    protected volatile Object mResult = null;


    /**
     * Creates a job with no target; run() then does nothing unless a subclass overrides it.
     */
    public Job()
    {
        this(null);
    }


    public Job(Runnable target)
    {
        mTarget = target;
    }


    /**
     * Performs the Job. Override the run-method in order to realize a customized
     * version.
     *
     * @throws Throwable thrown by run().
     * @see #execute()
     * @see #checkException()
     */
    public void run() throws Throwable
    {
        if (mTarget != null)
            mTarget.run();
    }


    /**
     * Runs the job and stores any exception thrown instead of propagating it.
     *
     * @see #run()
     * @see #checkException()
     */
    public final void execute()
    {
        // Keeps any throwable, including Errors. Callers must call checkException() afterwards, or
        // failures go unnoticed.
        try {
            run();
        } catch (Throwable e)
        {
            mException = e;
        }
    }


    /**
     * If during execution there was an exception thrown, this will be thrown
     * again.
     * This method must be called after this Job is executed using
     * {@link #execute()},
     * method.
     *
     * @see #run()
     * @see #execute()
     */
    public void checkException()
    {
        if (mException != null)
        {
            // Errors and RuntimeExceptions are rethrown as they are; only checked exceptions are
            // wrapped in TargetJobException.
            if (mException instanceof Error)
                throw (Error)mException;

            if (mException instanceof RuntimeException)
                throw (RuntimeException)mException;

            throw new TargetJobException(mException);
        }
    }


    /**
     * Returns the result set by the last execution of the Job.
     *
     * @return the result
     */
    public Object getResult()
    {
        return mResult;
    }


    /**
     * Retrieves the exception thrown in the run()-method
     * @return the exception last time thrown in run()
     */
    public Throwable getExc()
    {
        return mException;
    }


    /**
     * Sets the result of the Job. This should be done in a derived
     * implementation of the method run().
     *
     * @param result set result to be returned.
     *
     * @see #run()
     */
    public void setResult(Object result)
    {
        mResult = result;
    }
}
