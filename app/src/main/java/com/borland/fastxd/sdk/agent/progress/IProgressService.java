package com.borland.fastxd.sdk.agent.progress;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Progress reporting to a client session, with an optional cancel check and a wrapper that runs
 * work while showing progress.
 */
public interface IProgressService {
    /**
     * Reports the given message to the user/client. May not be called from within the event thread.
     * 
     * @param message
     * @param sessionId
     *            the session for which the progress should be shown
     */
    public void reportProgress(String message, ClientSessionId sessionId);

    /**
     * Reports the given message to the user/client. May not be called from within the event thread.
     * 
     * @param message
     * @param clientSession
     *            the client session to which the message should be reported to
     */
    public void reportProgress(String message, IClientSession clientSession);

    /**
     * Reports the given message to the user/client. May not be called from within the event thread.<br>
     * The current session is taken as target for the progress.
     * 
     * @param message
     *            The message to display.
     */
    public void reportProgress(String message);

    /**
     * Reports work-unit based progress for the current task to the user/client.
     * 
     * @param workDone
     *            Number of work-units finished. Must be in the range [0..total-units of the task].
     */
    public void reportProgress(int workDone);

    /**
     * May be called during <code>runWithProgress</code> to check if the user has canceled the operation.
     * 
     * @return <code>true</code> if the operation should be canceled
     */
    public boolean progressIsCanceled();

    /**
     * Shows a progress bar until <code>runnable</code> has completed.
     * Makes preparations to ensure the responsiveness of the communication
     * thread (@e.g. prevent RC timeout exception)
     *
     * While <code>runnable</code> is active only the {@link IProgressService} interfaces function may be used.
     *
     * @param timeBeforeVisible number of milliseconds after which the progress bar will be displayed
     *            'Start Task' is issued. Use 0 for immediate activation.
     * @param clientSession the session to which the progress should be reported
     * @param runnable the runnable to run while keeping the session responsive
     * @param configuration configuration
     * @return <code>true</code> if the runnable did run
     */
    public boolean runWithProgress(final long timeBeforeVisible, final IClientSession clientSession, final Runnable runnable,
            final ProgressConfiguration configuration);
}
