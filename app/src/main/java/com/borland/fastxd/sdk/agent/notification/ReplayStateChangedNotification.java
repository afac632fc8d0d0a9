/*
 * Reports whether replay has started, held as a boxed boolean in state slot 0. It is read back
 * with unboxing.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

public class ReplayStateChangedNotification extends GenericState implements INotification {
	public ReplayStateChangedNotification(boolean replayStarted) {
		super(replayStarted);
	}
	public boolean replayStarted() {
		return (Boolean) getState(0);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.REPLAY_STATE_CHANGED;
	}
}
