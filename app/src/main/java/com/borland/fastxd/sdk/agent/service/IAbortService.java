package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.agent.util.AsyncEventNotifier;
import com.borland.fastxd.sdk.agent.util.Timer;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Lets long-running agent calls wait or poll while still reacting to an abort request.
 */
public interface IAbortService {

	/**
	 * Registers a new timer for abort checks.
	 * 
	 * @param maximumMillis the maximum milliseconds the timer waits for the abort-signal.
	 * @return a new timer for this call.
	 */
	Timer registerAbortableTimer(long maximumMillis);

	/**
	 * Registers a new timer for abort checks; the given notifier is called when the timer expires.
	 * 
	 * @param maximumMillis the maximum milliseconds the timer waits for the abort-signal.
	 * @param onTimerExpiredNotifier the notifier for the timer.
	 * @return a new timer for this call.
	 */
	Timer registerAbortableTimer(long maximumMillis, AsyncEventNotifier onTimerExpiredNotifier);

	/**
	 * Unregisters the given timer.
	 * 
	 * @param timer the timer to unregister
	 */
	void unregisterAbortableTimer(Timer timer);

	/**
	 * Checks if executing should be aborted or not. If not, nothing happens; otherwise an exception is thrown.
	 */
	void checkIfAborting();

	/**
	 * Runs a function that should be executed for a given maximum time. If finished earlier, the method returns early.
	 * 
	 * @param maximumMillis the maximum waiting time
	 * @param sleepMillis the time to sleep between runs of the function
	 * @param function the function to run, within a specific maximum time
	 * @return resolved search result
	 */
	<T> T executeWithTimeout(long maximumMillis, long sleepMillis, Supplier<Optional<T>> function);

	/**
	 * Waits synchronously while checking for active aborts.
	 * 
	 * @param waitForMillis wait for given milliseconds
	 */
	void abortableWait(int waitForMillis);
}
