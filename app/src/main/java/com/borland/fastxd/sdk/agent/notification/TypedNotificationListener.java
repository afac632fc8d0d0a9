package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.INotification;

/**
 * Convenience version for listeners listening to one specific type of notification.
 */
@FunctionalInterface
public interface TypedNotificationListener<N extends INotification> extends INotificationListener {

	/**
	 * Handles the event
	 *
	 * @param notification The notification
	 */
	@Override
	default void notify(INotification notification) {
		// The cast is unchecked; a notification of another type passed here fails with
		// ClassCastException inside typedNotify, not at this call.
		typedNotify((N) notification);
	}

	/**
	 * Handles the event
	 *
	 * @param notification The notification
	 */
	void typedNotify(N notification);
}
