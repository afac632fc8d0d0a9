/*
 * Carries a single balloon message in state slot 0, and it reports the SHOW_BALLOON notification
 * type.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * This notification carries a message to be shown in a balloon.
 */
public class ShowBalloonNotification extends GenericState implements INotification {

	public ShowBalloonNotification(String message) {
		super(message);
	}

	public String getMessage() {
		return (String) getState(0);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.SHOW_BALLOON;
	}
}
