package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Highlights a rectangle relative to a client window. The client is identified by its client session id.
 */
public class HighlightRemoteRectNotification extends GenericState implements INotification {

	/**
	 * Creates a new instance of <code>HighlightRemoteRectNotification</code>.
	 *
	 * @param clientSessionId the <code>ClientSessionId</code> identifying the client, never <code>null</code>
	 * @param relativeRect  the <code>Rect</code> to highlight relative to the client window
	 * @param highlightTimeout amount of time to highlight the object in milliseconds
	 */
	public HighlightRemoteRectNotification(ClientSessionId clientSessionId, Rect relativeRect, long highlightTimeout) {
		// Arguments are stored as rect, timeout, session id, which differs from the parameter
		// order, so the getters index by storage order.
		super(relativeRect, highlightTimeout, clientSessionId);
	}

	/**
	 * Retrieves the <code>Rect</code> to highlight.
	 *
	 * @return the <code>Rect</code> to highlight, never <code>null</code>
	 */
	public Rect getRectHighlight() {
		return (Rect) getState(0);
	}

	/**
	 * Retrieves amount of time to highlight the object in milliseconds.
	 * 
	 * @return amount of time in milliseconds
	 */
	public long getHighlightTimeout() {
		return (Long) getState(1);
	}

	/**
	 * Retrieves the session id of the client to highlight the rectangle on.
	 *
	 * @return the client session id as <code>ClientSessionId</code>, never <code>null</code>
	 */
	public ClientSessionId getClientSessionId() {
		return (ClientSessionId)getState(2);
	}

	@Override
	public NotificationType getType() {
		// Uses the same type as HighlightRemoteObjectNotification, so listeners for that type
		// receive both classes and have to tell them apart.
		return NotificationType.HIGHLIGHT_REMOTE_OBJECT;
	}
}
