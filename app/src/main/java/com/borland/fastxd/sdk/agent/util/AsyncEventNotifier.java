package com.borland.fastxd.sdk.agent.util;

/**
 * the notifier waits on mMutex and everyone else that wants to notify this mutex, should notify this special object.
 * so no other method which uses the Object.class' methods may be called, only the wait/notifyAll methods
 * are supposed to be called.
 * 
 * hasEventOccured / reset is for preventing waiting on the mutex if the event already occurred, so there
 * is no switching to another thread and back to the waiting thread.
 * 
 **/
public class AsyncEventNotifier {

    private Object mMutex;
    private boolean mEventHasOccured;

    public AsyncEventNotifier() {
        mEventHasOccured = false;
        mMutex = new Object();
    }

    public Object getMutex() {
        return mMutex;
    }

    public boolean hasEventOccured() {
        return mEventHasOccured;
    }

    /**
     * The flag is set under the mutex before notifyAll, so a waiter that checks hasEventOccured
     * under the same lock cannot miss the event.
     */
    public void notifyEventOccured() {
        synchronized (mMutex) {
            mEventHasOccured = true;
            mMutex.notifyAll();
        }
    }

    /**
     * Must be called before the next wait, otherwise hasEventOccured stays true and the waiter
     * skips waiting.
     */
    public void reset() {
        mEventHasOccured = false;
    }
}
