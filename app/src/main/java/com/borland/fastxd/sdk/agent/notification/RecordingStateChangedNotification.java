/*
 * Reports a recording mode change for a client. It carries the mode, the client id and the client
 * session id in slots 0 to 2. The started and stopped checks are derived from the mode alone.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.RecordingMode;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.util.ClientId;

public class RecordingStateChangedNotification extends GenericState implements INotification {
	public RecordingStateChangedNotification(RecordingMode recordingMode, ClientId clientId, ClientSessionId clientSessionId) {
		super(recordingMode, clientId, clientSessionId);
	}

	public RecordingMode recordMode() {
		return (RecordingMode) getState(0);
	}

	public ClientId clientId() {
		return (ClientId) getState(1);
	}

	public ClientSessionId getClientSessionId() {
		return (ClientSessionId) getState(2);
	}

	public boolean recordStopped() {
		// Recording counts as stopped only when the mode is NONE. A null mode throws
		// NullPointerException here.
		return recordMode().equals(RecordingMode.NONE);
	}

	public boolean recordStarted() {
		// Any mode other than NONE counts as started.
		return !recordStopped();
	}

	@Override
	public NotificationType getType() {
		return NotificationType.RECORD_STATE_CHANGE;
	}
}
