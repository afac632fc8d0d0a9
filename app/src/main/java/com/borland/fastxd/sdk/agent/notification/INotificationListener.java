package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.INotification;

/**
 * Notification listener.
 *
 */
@FunctionalInterface
public interface INotificationListener {
	/**
	 * Informs the listener about a notification
	 * @param notification the notification
	 */
	void notify(INotification notification);
}
