package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.agent.notification.ActiveObjectChangedNotification;

/**
 * Interface that defines a notification hook to notify the outside world when the active object has changed.
 */
public interface IActiveObjectChangedNotifier {

	/**
	 * Called with the notification describing the new active object.
	 */
	void activeObjectChanged(ActiveObjectChangedNotification notification);

}
