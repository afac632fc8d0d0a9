/*
 * Tracks a deadline measured from the last reset and lets threads block on the notifier's mutex
 * until the deadline, a per-call cap, a notification or an abort. The start time, total wait,
 * abort flag and the notifier's event state together decide isRunning. abort flips its flag under
 * the same mutex that waiters hold.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.util.NullCheck;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Timer {
    private long mTotalMaximalWaitTime;
    private long mStartTime;
    private AsyncEventNotifier mNotifier;
    private final Logger mLogger = LoggerFactory.getLogger(Timer.class);
    private boolean mAborted;

    public Timer(long totalMaximalWaitTime) {
        AsyncEventNotifier notifier = new AsyncEventNotifier();
        initializeTimer(totalMaximalWaitTime, notifier);
    }


    public Timer(long totalMaximalWaitTime, AsyncEventNotifier notifier) {
        initializeTimer(totalMaximalWaitTime, notifier);
    }

    private void initializeTimer(long totalMaximalWaitTime, AsyncEventNotifier notifier) {
        NullCheck.checkNotNull(notifier);
        mNotifier = notifier;
        reset(totalMaximalWaitTime);
    }

    public void reset(long milliSeconds) {
        mNotifier.reset();
        mTotalMaximalWaitTime = milliSeconds;
        mStartTime = System.currentTimeMillis();
        mAborted = false;
    }

    public Object getMutex() {
        return mNotifier.getMutex();
    }

    /**
     * Reports 0 once the timer is notified or aborted, even if the deadline is still ahead.
     */
    public long getRemainingWaitTime() {
        synchronized (getMutex()) {
            if (isNotified() || isAborted()) {
                return 0;
            } else
                return remainingWaitTime();
        }
    }

    public void waitUntilTimeOutOrNotify() {
        waitUntilTimeOutOrNotify(-1);
    }

    /**
     * A negative cap means the full remaining time is used; otherwise the smaller of the two wins.
     * For example, with 5000 ms total, 2000 ms passed and a cap of 1000, the wait is 1000 ms. wait
     * can return early, so callers recheck isRunning.
     */
    public void waitUntilTimeOutOrNotify(long iterationMaximalWaitTime) {
        long actualWaitTime = remainingWaitTime();

        if (iterationMaximalWaitTime >= 0) {
            if (actualWaitTime > iterationMaximalWaitTime)
                actualWaitTime = iterationMaximalWaitTime;
        }

        if (actualWaitTime > 0) {
            try {
                synchronized (getMutex()) {
                    // The check sits inside the lock that abort takes. An abort before this point
                    // makes isRunning false, and one after it reaches this waiter through
                    // notifyAll.
                    if (this.isRunning())
                        getMutex().wait(actualWaitTime);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException("Timer was interrupted", e);
            }
        } else {
            // Also reached when a cap of 0 is passed while the timer still runs.
            mLogger.warn("Timer is no longer running ({}) - returning immediately", this);
        }
    }

    public void notifyEvent() {
        mNotifier.notifyEventOccured();
    }

    public void abort() {
        synchronized (getMutex()) {
            mAborted = true;
            getMutex().notifyAll();
        }
    }

    /**
     * Clamped at zero: with 3000 ms total and 3500 ms passed it returns 0, which is the value
     * isExpired tests for.
     */
    private long remainingWaitTime() {
        long passed = System.currentTimeMillis() - mStartTime;

        if (passed >= mTotalMaximalWaitTime) {
            return 0;
        } else {
            return mTotalMaximalWaitTime - passed;
        }
    }

    public boolean isRunning() {
        return !mAborted && !isExpired() && !isNotified();
    }

    public boolean isExpired() {
        return this.remainingWaitTime() == 0;
    }

    public boolean isNotified() {
        return mNotifier.hasEventOccured();
    }

    public boolean isAborted() {
        return mAborted;
    }

    @Override
    public String toString() {
        final String aborted = this.isAborted() ? "aborted" : "not aborted";
        final String expired = this.isExpired() ? "expired" : "not expired";
        final String notified = this.isNotified() ? "notified" : "not notified";
        final String result = "Timer(" + aborted + ", " + expired + ", " + notified + ")";
        return result;
    }

}
