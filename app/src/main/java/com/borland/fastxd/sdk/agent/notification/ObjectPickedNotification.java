/*
 * Reports an object chosen by picking. It carries the picked object's handle in slot 0 and its
 * recorded description in slot 1, and both are read back by casting.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

public class ObjectPickedNotification extends GenericState implements INotification {
	public ObjectPickedNotification(ObjectHandle pickedObjectHandle, RecordedObject pickedObject) {
		super(pickedObjectHandle, pickedObject);
	}
	
	public ObjectHandle getPickedObjectHandle() {
		return (ObjectHandle)getState(0);
	}
	
	public RecordedObject getPickedRecordedObject() {
		return (RecordedObject)getState(1);
	}
	
	@Override
	public NotificationType getType() {
		return NotificationType.OBJECT_PICKED;
	}
}
