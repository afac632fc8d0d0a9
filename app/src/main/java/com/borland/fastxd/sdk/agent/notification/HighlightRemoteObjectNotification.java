package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * <code>HighlightRemoteObjectNotification</code> is used to highlight a remote object in a running instance of the
 * client agent.
 */
public class HighlightRemoteObjectNotification extends GenericState implements INotification {

	/**
	 * Creates a new instance of <code>HighlightRemoteObjectNotification</code>.
	 *
	 * @param objecthandle  the <code>ObjectHandle</code> representing the remote object to highlight, never
	 *                      <code>null</code>
	 * @param highlightTimeout amount of time to highlight the object in milliseconds
	 */
	public HighlightRemoteObjectNotification(ObjectHandle objecthandle, long highlightTimeout) {
		// The timeout is autoboxed into a Long in slot 1, and getHighlightTimeout relies on that
		// type.
		super(objecthandle, highlightTimeout);
	}

	/**
	 * Retrieves the <code>ObjectHandle</code> representing the remote object to highlight.
	 *
	 * @return the <code>ObjectHandle</code> representing the remote object to highlight, never <code>null</code>
	 */
	public ObjectHandle getObjectHandleToHighlight() {
		return (ObjectHandle) getState(0);
	}

	/**
	 * Retrieves amount of time to highlight the object in milliseconds.
	 * 
	 * @return amount of time in milliseconds
	 */
	public long getHighlightTimeout() {
		// Unboxing the Long; a state of any other type causes a ClassCastException.
		return (Long) getState(1);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.HIGHLIGHT_REMOTE_OBJECT;
	}
}
