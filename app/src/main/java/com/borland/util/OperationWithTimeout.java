package com.borland.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs an operation in a daemon thread and waits for it at most a given time.
 */
public class OperationWithTimeout {

	private OperationWithTimeout() {
	}

	/**
	 * @param operation the operation to run
	 * @param operationName names the thread that runs it
	 * @return the result of the operation
	 * @throws TimeoutException if the operation did not end in time; it is then interrupted
	 * @throws RuntimeException wrapping what the operation threw, or if the wait was interrupted
	 */
	public static <T> T run(Callable<T> operation, String operationName, int timeout, TimeUnit timeoutUnit) throws TimeoutException {
		FutureTask<T> task = new FutureTask<T>(operation);
		ThreadUtil.startDaemonThread(task, operationName);
		try {
			return task.get(timeout, timeoutUnit);
		} catch (TimeoutException e) {
			// cancel(true) interrupts the daemon thread; an operation that ignores interrupts
			// keeps running in the background.
			task.cancel(true);
			throw e;
		} catch (ExecutionException e) {
			// The cause is passed on, so callers see the operation's own exception rather than the
			// wrapper.
			throw RuntimeExceptionUtil.wrapInRuntimeException(e.getCause());
		} catch (InterruptedException e) {
			// Catching InterruptedException clears the flag; setting it again lets callers still
			// see the interrupt.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}
}
