/*
 * Drives one AbortableExecutor through three scenarios: plain calls with their results, errors and
 * shutdown; aborting a call blocked in sleep; and hang detection driven by an AliveTicks counter
 * and a HangHandling flag. Each test wraps a lambda with AbortableSynchronCall.withoutHangTimeout
 * or withHangTimeout and passes it to execute, which hands back on the calling thread what the
 * call produced on the executor's worker. The executor is an instance field, and JUnit creates a
 * fresh instance per test, so the shutDown in the first test does not reach the others.
 */
package com.borland.fastxd.sdk.remote.abortable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.sdk.common.basecomm.exception.CommunicationHangingException;
import com.borland.fastxd.sdk.common.exception.InternalException;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Calls run one at a time, can be aborted, and a hang is reported when alive ticks stop. */
class AbortableExecutorTest {
    private final AbortableExecutor executor = new AbortableExecutor();

    @Test
    void runsCallsAndPassesTheirResultsAndErrors() {
        // The call reports the name of the thread it ran on, so this checks that execute moves
        // work to a thread named webDriverOperationExecutor rather than running it on the caller.
        assertEquals("worker", executor.execute(AbortableSynchronCall.withoutHangTimeout(
                () -> Thread.currentThread().getName().startsWith("webDriverOperationExecutor") ? "worker" : "caller")));
        // a nested call runs inline on the worker instead of waiting for it
        assertEquals(Integer.valueOf(2), executor.execute(AbortableSynchronCall.withoutHangTimeout(
                () -> executor.execute(AbortableSynchronCall.withoutHangTimeout(() -> 2)))));
        IOException io = new IOException("io");
        // A checked exception from the call comes back wrapped in a RuntimeException whose cause
        // is the same IOException object.
        RuntimeException wrapped = assertThrows(RuntimeException.class,
                () -> executor.execute(AbortableSynchronCall.withoutHangTimeout(() -> { throw io; })));
        assertSame(io, wrapped.getCause());
        IllegalStateException plain = new IllegalStateException();
        // An unchecked exception is rethrown as the very same instance, with no wrapping.
        assertSame(plain, assertThrows(IllegalStateException.class,
                () -> executor.execute(AbortableSynchronCall.withoutHangTimeout(() -> { throw plain; }))));
        executor.shutDown();
        // After shutDown, execute rejects new calls with InternalException.
        assertThrows(InternalException.class, () -> executor.execute(AbortableSynchronCall.withoutHangTimeout(() -> 1)));
    }

    @Test
    void abortsTheRunningCall() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        // The blocking execute runs on a pool thread via supplyAsync, which leaves the test thread
        // free to abort it; the started latch proves the call is inside sleep before the abort is
        // sent.
        CompletableFuture<Object> caller = CompletableFuture.supplyAsync(() -> executor.execute(
                AbortableSynchronCall.withoutHangTimeout(() -> {
                    started.countDown();
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        interrupted.countDown();
                    }
                    return "done";
                })));
        assertTrue(started.await(5, TimeUnit.SECONDS));
        executor.abortCurrentOperation();
        // get wraps the failure in an ExecutionException; its cause shows that the aborted execute
        // ended with CancellationException instead of returning "done".
        Exception e = assertThrows(Exception.class, () -> caller.get(5, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof CancellationException, e.toString());
        // The worker thread was interrupted, so the 10 s sleep ended early.
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // Aborting with no call running is followed by a normal call that still returns, so a
        // stray abort leaves the executor usable.
        executor.abortCurrentOperation();
        assertEquals("next", executor.execute(AbortableSynchronCall.withoutHangTimeout(() -> "next")));
    }

    @Test
    void reportsHangOnlyWhenAliveTicksStop() throws Exception {
        AliveTicks ticks = new AliveTicks();
        HangHandling hangHandling = new HangHandling();
        // The call takes about 8 × 25 = 200 ms, twice the 100 ms hang timeout, but ticks every 25
        // ms, so no gap between ticks reaches the timeout and no hang is reported.
        assertEquals("alive", executor.execute(AbortableSynchronCall.withHangTimeout(() -> {
            for (int i = 0; i < 8; i++) {
                Thread.sleep(25);
                ticks.increment();
            }
            return "alive";
        }, ticks, 100, hangHandling)));
        assertFalse(hangHandling.isHanging());

        CountDownLatch release = new CountDownLatch(1);
        // This call blocks on the latch without ticking, so once 100 ms pass with no tick execute
        // throws CommunicationHangingException and the flag is set.
        CommunicationHangingException hang = assertThrows(CommunicationHangingException.class,
                () -> executor.execute(AbortableSynchronCall.withHangTimeout(() -> release.await(5, TimeUnit.SECONDS), ticks, 100, hangHandling)));
        assertTrue(hangHandling.isHanging(), hang.toString());
        // Releasing the latch lets the stuck call finish; the loop then polls for up to 100 × 20
        // ms = 2 s until the hanging flag is cleared.
        release.countDown();
        for (int i = 0; i < 100 && hangHandling.isHanging(); i++) {
            Thread.sleep(20);
        }
        assertFalse(hangHandling.isHanging());
    }
}
