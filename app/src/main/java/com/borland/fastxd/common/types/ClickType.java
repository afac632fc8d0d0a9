/*
 * Maps each click kind to a mouse button number and an action name; LEFT, LEFTDOUBLE, PRESS and
 * RELEASE all use button 1 and differ only in action.
 */
package com.borland.fastxd.common.types;

public enum ClickType {
	LEFT(1, "Click"),
	RIGHT(2, "Click"),	
	MIDDLE(3, "Click"),
	LEFTDOUBLE(1, "DoubleClick"),
	PRESS(1, "PressMouse"),
	RELEASE(1, "ReleaseMouse");
	
	private final int mouseButton;
	private final String action;
	
	ClickType(int mouseButton, String action) {
		this.mouseButton = mouseButton;
		this.action = action;
	}
	
	public int getMouseButton() {
		return mouseButton;
	}
	
	public String getAction() {
		return action;
	}
}
