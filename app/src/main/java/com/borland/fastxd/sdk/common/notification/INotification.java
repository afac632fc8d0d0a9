/*
 * Lets each notification report the NotificationType it belongs to.
 */
package com.borland.fastxd.sdk.common.notification;

public interface INotification {
	public NotificationType getType();
}
