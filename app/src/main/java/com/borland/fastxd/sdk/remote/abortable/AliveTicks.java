/*
 * Thread-safe counter of alive ticks that a hang check compares across a wait.
 */
package com.borland.fastxd.sdk.remote.abortable;

import java.util.concurrent.atomic.AtomicInteger;

public class AliveTicks implements IAliveTickProvider {
    private AtomicInteger currentTicks;
    public AliveTicks() {
        currentTicks = new AtomicInteger(0);
    }
    @Override
    public int getAliveTicks() {
        return currentTicks.get();
    }

    public void increment() {
        currentTicks.incrementAndGet();
    }

    /**
     * Setting -1 still changes the value, so a reset during a wait counts as activity.
     */
    public void reset() {
        currentTicks.set(-1);
    }

}
