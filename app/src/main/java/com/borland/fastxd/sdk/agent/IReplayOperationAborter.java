package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.sdk.agent.util.Timer;

public interface IReplayOperationAborter {
	/**
	 * Creates a context that can be used to abort arbitrary replay operations.
	 */
	ICloseable createAbortableContext();

	/**
	 * Aborts the currently running replay operation.
	 */
	void abortReplay();

	/**
	 * Keeps track of execution times during abort. Is used to check how long aborting a function can take.
	 */
	Timer getAbortInProgressTimer();
}
