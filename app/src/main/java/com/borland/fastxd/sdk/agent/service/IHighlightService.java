package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.Color;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.types.ClientSessionId;

/**
 * Provides highlighting filter in different modes for different functionalities.
 */
public interface IHighlightService {

	/**
	 * Highlights the moveable image midpoint of the spy object associated with aObjectHandle to the visible desktop for
	 * the specified time.
	 * 
	 * @param objectHandle The spy object to be highlighted.
	 * @param highlightInMs The duration in milliseconds.
	 */
	public void highlightObject(ObjectHandle objectHandle, long highlightInMs);

	/**
	 * Highlights aRectangle to the visible desktop for the specified time. A label string and or a tooltip can be set.
	 * The aStyle determines the highlight color: none = 0, record = 1, verify = 2.
	 * 
	 * @param rectangle The rectangle to be highlighted.
	 * @param style The style of the highlight: none = 0, record = 1, verify = 2.
	 * @param highlightInMs The duration in milliseconds.
	 * @param label The label string of the highlight.
	 * @param tooltip The tool tip text.
	 * @param data The additional data of the highlight.
	 */
	public void highlightRectangleOnDesktop(Rect rectangle, int style, long highlightInMs, String label, String tooltip, Object data);

	/**
	 * Highlights aRectangle of aObjectHandle on aSession according to the currently set highlight color mode.
	 * 
	 * @param objectHandle The object handle which rectangle shall be highlighted.
	 * @param rectangle The rectangle to be highlighted if object handle is invalid or of the desktop.
	 */
	public void highlightRectangle(ClientSessionId sessionId, ObjectHandle objectHandle, Rect rectangle);

	/**
	 * Hides the recorder tooltip
	 */
	public void hideRecordTooltip();

	/**
	 * Sets which highlight color should be used for the following highlights on the desktop.
	 * 
	 * @param color The number of the system color constants (awt).
	 */
	public void setDesktopHighlightColor(Color color);

	/**
	 * Set the highlight color of the desktop back to the default one.
	 */
	public void resetDesktopHighlightColor();

	/**
	 * Returns the default highlight color.
	 * 
	 * @return the default highlight color.
	 */
	public Color getDefaultColor();

	/**
	 * Unhighlights the desktop.
	 */
	public void unhighlightDesktop();
	
	/**
	 * Window-level highlighting works on an IClientSession, not on the ClientSessionId that
	 * highlightRectangle takes. aBrowserCommand is passed along with the object handle.
	 */
	void ensureWindowIsHighlighted(ObjectHandle aObjectHandle, IClientSession aClientSession, String aBrowserCommand);
	
	/**
	 * The first parameter is an IClientSession, despite being named socketId. The window is
	 * identified by its title here, not by an object handle as in ensureWindowIsHighlighted.
	 */
	void ensureWindowIsUnhighlighted(IClientSession socketId, String title);

	/**
	 * A separate switch for window highlighting. It is independent of the desktop highlight color
	 * set through setDesktopHighlightColor and resetDesktopHighlightColor.
	 */
	public void setWindowHighlighting(boolean enable);
}
