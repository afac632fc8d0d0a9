package com.borland.util;

/**
 * Static helpers for threads.
 */
public class ThreadUtil {

	private ThreadUtil() {
	}

	/**
	 * Starts the runnable in a new daemon thread with the given name.
	 * @return the started thread
	 */
	public static Thread startDaemonThread(Runnable runnable, String threadName) {
		Thread thread = new DaemonizingThreadFactory(threadName).newThread(runnable);
		// The thread is already started when returned, so calling start on it again throws
		// IllegalThreadStateException.
		thread.start();
		return thread;
	}
}
