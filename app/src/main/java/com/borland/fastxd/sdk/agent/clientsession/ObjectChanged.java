package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.notification.GenericState;

/**
 * Notification that the state of an object has changed by plugin action.
 * Examples: Textfield content changed by invoke on another object like setText, move gets registered under another hierarchy caused by reparent.
 * An object is not removed when an invoke action generally removes the object from its parent.
 */
public class ObjectChanged extends GenericState implements ISessionNotification
{

	public enum ObjectChangeOperation 
	{
		ADD,REMOVE
	}
	
	public ObjectChanged( ObjectHandle objectHandle )
	{
		// The single argument form records an addition.
		this( objectHandle, ObjectChangeOperation.ADD );
	}
	
	public ObjectChanged( ObjectHandle objectHandle, ObjectChangeOperation operation )
	{
		// The operation is stored first, so index 0 is the operation and index 1 the handle.
		super( operation, objectHandle);
	}
	
	public ObjectChangeOperation getOperation() 
	{
		return (ObjectChangeOperation) getState( 0 );
	}
	
	public ObjectHandle getObjectHandle()
	{
		return (ObjectHandle) getState( 1 );
	}

	@Override
	public SessionNotificationType getType()
	{
		return SessionNotificationType.OBJECT_CHANGED;
	}

	@Override
    public String toString()
    {
	    return "Object '" + getObjectHandle() + "' changed: " + getOperation();
    }
}
