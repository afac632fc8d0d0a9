/*
 * Shows or hides a client. The constructor is private, so instances come only from the show and
 * hide factories. Slot 0 holds the visibility and slot 1 holds the rectangle.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * This notification is used to show or hide a client.
 */
public class SetClientVisibilityNotification extends GenericState implements INotification {

	public static SetClientVisibilityNotification hide(Rect rectThatNeedsToBeVisible) {
		// Hiding carries the rectangle that must stay visible.
		return new SetClientVisibilityNotification(false, rectThatNeedsToBeVisible);
	}

	public static SetClientVisibilityNotification show() {
		// Showing needs no rectangle, so slot 1 is null.
		return new SetClientVisibilityNotification(true, null);
	}

	private SetClientVisibilityNotification(boolean visibility, Rect rectThatNeedsToBeVisible) {
		super(visibility, rectThatNeedsToBeVisible);
	}

	public boolean visible() {
		return (Boolean) getState(0);
	}

	public Rect getRectThatNeedsToBeVisible() {
		// Returns null for notifications created by show.
		return (Rect)getState(1);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.SET_CLIENT_VISIBILITY;
	}
}
