/*
 * Checks the exec manager that DefaultExecManagerInitializer creates when the native library is
 * absent. syncExec runs a job on the calling thread whatever target thread is named, asyncExec
 * runs it on another thread, and job failures reach the caller. It also checks the deferred
 * failure of both Job types through execute and checkException, and that
 * BlockingThreadSwitcher.waitBlocking returns once the shared flag is set and pending tasks are
 * run again.
 */
package com.borland.fastxd.sdk.common.syncexec;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.fastxd.sdk.common.basecomm.DummyExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.basecomm.TargetJobException;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.Test;

/**
 * The exec manager from the default initializer runs jobs synchronously and
 * asynchronously; without the native sync exec library (not Windows) the DummyExecManager does
 * the work.
 */
class DefaultExecManagerInitializerTest {

	@Test
	void runsJobsSyncAndAsyncWithoutTheNativeLibrary() throws Exception {
		IExecManager execManager = new DefaultExecManagerInitializer().createExecManager();
		assertInstanceOf(DummyExecManager.class, execManager);
		Thread caller = Thread.currentThread();

		com.borland.fastxd.sdk.common.basecomm.Job sync = new com.borland.fastxd.sdk.common.basecomm.Job() {
			@Override
			public void run() {
				// The job stores the thread it runs in as its result, so the test can see where
				// syncExec ran it.
				setResult(Thread.currentThread());
			}
		};
		execManager.syncExec(new Thread(), sync);
		// A fresh Thread is named as the target, yet the job ran on the caller's thread.
		assertSame(caller, sync.getResult());

		CompletableFuture<Thread> ranIn = new CompletableFuture<>();
		execManager.asyncExec(caller, new com.borland.fastxd.sdk.common.basecomm.Job(() -> ranIn.complete(Thread.currentThread())));
		// The future is awaited for up to five seconds, so a job that never runs fails the test
		// instead of hanging it.
		assertNotSame(caller, ranIn.get(5, TimeUnit.SECONDS));
		execManager.dispose();
	}

	@Test
	void failuresOfJobsReachTheCaller() {
		IExecManager execManager = new DefaultExecManagerInitializer().createExecManager();
		IllegalStateException unchecked = new IllegalStateException("unchecked");
		assertSame(unchecked, assertThrows(IllegalStateException.class,
				() -> execManager.syncExec(null, new com.borland.fastxd.sdk.common.basecomm.Job(() -> { throw unchecked; }))));
		com.borland.fastxd.sdk.common.basecomm.Job checked = new com.borland.fastxd.sdk.common.basecomm.Job() {
			@Override
			public void run() throws Throwable {
				throw new IOException("checked");
			}
		};
		// A checked exception from the job is wrapped in a RuntimeException whose cause is the
		// original, while the unchecked one above is rethrown as the same object.
		assertInstanceOf(IOException.class, assertThrows(RuntimeException.class, () -> execManager.syncExec(null, checked)).getCause());
		// a job run by execute keeps its failure until checkException
		checked.execute();
		assertInstanceOf(IOException.class, assertThrows(TargetJobException.class, checked::checkException).getTargetException());

		// This Job is the syncexec package's own type, separate from basecomm.Job: a supplier's
		// value becomes its result, and an Error thrown inside is rethrown unchanged by
		// checkException.
		Job supplier = new Job(() -> 42);
		supplier.execute();
		supplier.checkException();
		assertEquals(42, supplier.getResult());
		Job failing = new Job(() -> { throw new AssertionError("error"); });
		failing.execute();
		assertThrows(AssertionError.class, failing::checkException);
	}

	@Test
	void blockingWaitEndsWhenTerminated() throws Exception {
		AtomicBoolean terminate = new AtomicBoolean();
		Thread waiting = new Thread(() -> BlockingThreadSwitcher.waitBlocking(new DefaultExecManagerInitializer(), terminate));
		waiting.start();
		// Running pending tasks before the flag is set must leave the waiter blocked.
		new BlockingThreadSwitcher(terminate).executePendingTasksInTargetThread();
		assertTrue(waiting.isAlive());
		// The flag is set under its own monitor, before the second run of pending tasks; the
		// waiter must then end within five seconds.
		synchronized (terminate) {
			terminate.set(true);
		}
		new BlockingThreadSwitcher(terminate).executePendingTasksInTargetThread();
		waiting.join(5000);
		assertFalse(waiting.isAlive());
	}
}
