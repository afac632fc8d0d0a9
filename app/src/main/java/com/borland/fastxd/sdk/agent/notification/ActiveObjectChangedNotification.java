/*
 * Reports a change of the active object. It carries the object's handle, its rectangle and a flag
 * for whether the locator spy should show its locator. Each getter reads the state slot whose
 * index matches that value's position in the super call: 0, 1 and 2.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * Notifies when Active object changes.
 * 
 *
 */
public class ActiveObjectChangedNotification extends GenericState implements INotification {
	public ActiveObjectChangedNotification(
			ObjectHandle activeObject, Rect activeRect
	) {
		// Callers that pass no flag get the locator shown in the locator spy.
		this(activeObject, activeRect, true);
	}

	public ActiveObjectChangedNotification(ObjectHandle activeObject, Rect activeRect, boolean showLocatorInLocatorSpy) {
		super(activeObject, activeRect, showLocatorInLocatorSpy);
	}

	public ObjectHandle getActiveObjectHandle() {
		return (ObjectHandle) getState(0);
	}
	public Rect getActiveRect() {
		return (Rect) getState(1);
	}

	public boolean showLocatorInLocatorSpy() {
		// The flag is stored boxed and unboxed here.
		return (Boolean) getState(2);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.ACTIVE_OBJECT_CHANGED;
	}
}
