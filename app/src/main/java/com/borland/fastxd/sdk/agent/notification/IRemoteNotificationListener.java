/*
 * Remote-call form of the notification listener. RemoteNotificationListenerProxy implements it by
 * forwarding to a local listener.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.INotification;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * {@link IRemoteNotificationListener} interface. 
 *
 */
public interface IRemoteNotificationListener extends Remote {
	void notify(INotification notification) throws RemoteException;
}
