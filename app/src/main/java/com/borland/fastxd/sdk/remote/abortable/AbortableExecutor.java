/*
 * Runs calls on one daemon worker thread so that a caller can abort them or give up when they
 * hang. execute serializes callers on lockObject, submits the call, publishes its Future for
 * abortCurrentOperation and waits in waitForResult, which watches the call's alive ticks. A hang
 * raises CommunicationHangingException and starts a watcher thread that reports when the late
 * reply finally comes.
 */
package com.borland.fastxd.sdk.remote.abortable;

import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationHangingException;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.util.DaemonizingThreadFactory;
import com.borland.util.RuntimeExceptionUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbortableExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbortableExecutor.class);

    private final ExecutorService webDriverOperationExecutor;
    /**
     * Set true on the worker thread so that nested execute calls run inline; submitting to the
     * single worker and then waiting on it from that same worker would block forever.
     */
    private final ThreadLocal<Boolean> runsInExecutor = ThreadLocal.withInitial(() -> false);
    private Future<?> currentOperation;
    private final Object currentOperationLockObject = new Object();
    /**
     * Serializes execute calls, while currentOperationLockObject is held only briefly, so
     * abortCurrentOperation can cancel while another thread waits under lockObject.
     */
    private final Object lockObject = new Object();

    public AbortableExecutor() {
        webDriverOperationExecutor = Executors.newFixedThreadPool(1, new DaemonizingThreadFactory("webDriverOperationExecutor"));
    }

    public <T> T execute(AbortableSynchronCall<T> action) {
        try {
            if (useDevBuildDebuggingMode()) {
                synchronized (lockObject) {
                    return action.call();
                }
            } else if (runsInExecutor.get()) {
                return action.call();
            } else {
                synchronized (lockObject) {
                    Future<T> result = webDriverOperationExecutor.submit(() -> {
                        runsInExecutor.set(true);
                        return action.call();
                    });
                    synchronized (currentOperationLockObject) {
                        currentOperation = result;
                    }
                    try {
                        return waitForResult(result, action);
                    } finally {
                        synchronized (currentOperationLockObject) {
                            currentOperation = null;
                        }
                    }
                }
            }
        } catch (RejectedExecutionException e) {
            throw new InternalException("Cannot execute action because the webdriver facade was already shut down.", e);
        } catch (Throwable e) {
            // Failures thrown by the call, unwrapped from ExecutionException, and the cancellation
            // caused by abortCurrentOperation end up here.
            throw RuntimeExceptionUtil.wrapInRuntimeException(e);
        }
    }

    private boolean useDevBuildDebuggingMode() {
        return false;
    }

    /**
     * Waits one hang timeout at a time. If the alive ticks moved during the wait, for example 3
     * before and 7 after, it waits again; if they stayed at 3, the call counts as hanging. Without
     * a hang timeout it waits with no limit.
     */
    private static <T> T waitForResult(Future<T> future, AbortableSynchronCall<T> action) throws Throwable {
        while (true) {
            int initialAliveTicks = action.getAliveTicks();
            try {
                if (action.useHangTimeout()) {
                    return future.get(action.getHangTimeoutMs(), TimeUnit.MILLISECONDS);
                } 
                return future.get();
            } catch (ExecutionException e) {
                throw e.getCause();
            } catch (TimeoutException e) {
                boolean isHanging = action.getAliveTicks() == initialAliveTicks;
                if (isHanging) {
                    onHang(future, action);
                    throw new CommunicationHangingException(action.getHangTimeoutMs());
                }
                // otherwise retry with next hang timeout
            }
        }
    }

    /**
     * The hanging call keeps the worker thread busy, so later executions queue behind it. The
     * watcher thread runs onReplyArrivedAfterHangTimeout once the call ends, whether it returned
     * or threw.
     */
    private static <T> void onHang(Future<T> future, AbortableSynchronCall<T> action) {
        action.onHang();
        Thread waiter = new Thread(() -> notifyWhenReplyArrivesAfterHang(future, action), "Wait for reply of hanging call");
        waiter.setDaemon(true);
        waiter.start();
    }

    private static <T> void notifyWhenReplyArrivesAfterHang(Future<T> future, AbortableSynchronCall<T> action) {
        try {
            future.get();
        } catch (Exception e) {
            LOGGER.info("Call threw exception after hang", e);
        } finally {
            action.onReplyArrivedAfterHangTimeout();
        }
    }

    public void abortCurrentOperation() {
        synchronized (currentOperationLockObject) {
            if (currentOperation != null) {
                // Passing true interrupts the worker thread; the waiting caller then gets a
                // cancellation from future.get.
                currentOperation.cancel(true);
            }
        }
    }

    public void shutDown() {
        webDriverOperationExecutor.shutdown();
    }
}
