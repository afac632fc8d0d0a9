package com.borland.util;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon threads with the given name, so they never keep the JVM alive.
 */
public class DaemonizingThreadFactory implements ThreadFactory {

	private final String mThreadName;

	public DaemonizingThreadFactory(String threadName) {
		mThreadName = threadName;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// Every thread from this factory gets the same name, so thread names do not tell them
		// apart.
		Thread thread = new Thread(runnable, mThreadName);
		thread.setDaemon(true);
		return thread;
	}
}
