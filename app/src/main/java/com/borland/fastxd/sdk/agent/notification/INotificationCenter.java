package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * Notification center
 * 
 *
 */
public interface INotificationCenter {
	/**
	 * Adds a listener. This listener will be informed about notifications
	 * synchronously before {@link INotificationCenter#sendNotification(INotification)}
	 * returns.
	 * @param type the notification type
	 * @param listener the receiver for the notification
	 */
	void addSynchronListener(NotificationType type, INotificationListener listener);
	
	/**
	 * Adds a listener. This listener will be informed about notifications
	 * asynchronously.
	 * @param type the notification type
	 * @param listener the receiver for the notification
	 */
	void addAsynchronListener(NotificationType type, INotificationListener listener);
	
	/**
	 * Removes a listener
	 * @param listener the listener to remove
	 * @return true if the listener was registered before
	 */
	boolean removeListener(INotificationListener listener);
	
	/**
	 * Sends a notification
	 * @param notification the notification to send
	 */
	void sendNotification(INotification notification);
	
	/**
	 * If a notification was already sent for a given type, this returns the last of those
	 * @param type the type of the notification
	 * @return the last notification for this type, null if none yet 
	 */
	INotification getStatus(NotificationType type);
}
