/*
 * Wraps a Callable with what AbortableExecutor needs to tell a slow call from a hung one: a hang
 * timeout, a source of alive ticks and a HangHandling to notify. Instances come only from the two
 * factories, because the constructor is private.
 */
package com.borland.fastxd.sdk.remote.abortable;

import java.util.concurrent.Callable;

public class AbortableSynchronCall<T> {

    private final IAliveTickProvider aliveTickProvider;
    private final Callable<T> action;
    private final long hangTimeoutMs;
    private final ExecutionOptions options;
    private final HangHandling hangHandling;

    public static <T> AbortableSynchronCall<T> withHangTimeout(Callable<T> action, IAliveTickProvider aliveTickProvider, long hangTimeoutMs, HangHandling hangHandling) {
        return new AbortableSynchronCall<>(action, aliveTickProvider, hangTimeoutMs, hangHandling, ExecutionOptions.withHangTimeout());
    }

    /**
     * Uses a fresh tick counter, a timeout of -1 and no HangHandling. This works because
     * useHangTimeout is false, so waitForResult never times out and never calls onHang or
     * onReplyArrivedAfterHangTimeout.
     */
    public static <T> AbortableSynchronCall<T> withoutHangTimeout(Callable<T> action) {
        return new AbortableSynchronCall<>(action, new AliveTicks(), -1, null, ExecutionOptions.withoutHangTimeout());
    }

    private AbortableSynchronCall(Callable<T> action, IAliveTickProvider aliveTickProvider, long hangTimeoutMs, HangHandling hangHandling, ExecutionOptions option) {
        this.aliveTickProvider = aliveTickProvider;
        this.action = action;
        this.hangTimeoutMs = hangTimeoutMs;
        this.hangHandling = hangHandling;
        this.options = option;
    }

    public boolean useHangTimeout() {
        return options.useHangTimeout();
    }

    public long getHangTimeoutMs() {
        return hangTimeoutMs;
    }

    /**
     * Compared before and after each timed wait; only a change matters, not the value itself.
     */
    public int getAliveTicks() {
        return aliveTickProvider.getAliveTicks();
    }

    public T call() throws Exception {
        return action.call();
    }

    public void onReplyArrivedAfterHangTimeout() {
        hangHandling.onReplyArrivedAfterHangTimeout();
    }

    public void onHang() {
        hangHandling.onHang();
    }
}
