/*
 * Exports a local notification listener as an RMI remote object. Remote callers invoke notify,
 * which hands the notification straight to the wrapped listener on the thread that delivers the
 * remote call.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.INotification;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote notification listener. This listener passes notifications on to a local {@link INotificationListener}.
 *
 */
public class RemoteNotificationListenerProxy extends UnicastRemoteObject implements IRemoteNotificationListener {
	private static final long serialVersionUID = 7528173813299613524L;
	private final INotificationListener mSource;

	public RemoteNotificationListenerProxy(INotificationListener listener) throws RemoteException {
		// The UnicastRemoteObject constructor exports this object, and it throws RemoteException
		// if the export fails.
		super();
		mSource = listener;
	}

	@Override
	public void notify(INotification notification) {
		mSource.notify(notification);
	}
	
}
