/*
 * Defines a fixed set of notification kinds as shared constants, each told apart by the id
 * inherited from AutoId rather than by a field of its own. A type may carry a default
 * notification, which makes it a status type; every constant declared here passes none. Custom
 * serialization writes and reads only the id.
 */
package com.borland.fastxd.sdk.common.notification;

import com.borland.fastxd.sdk.common.AutoId;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NotificationType extends AutoId implements Serializable {
		
	public static final NotificationType REPLAY_STATE_CHANGED = new NotificationType();
	public static final NotificationType ACTIVE_OBJECT_CHANGED = new NotificationType();
	public static final NotificationType SPECIAL_KEYS = new NotificationType();
	public static final NotificationType RECORD_STATE_CHANGE = new NotificationType();
	public static final NotificationType SET_OBJECT_HIGHLIGHTING_ENABLED = new NotificationType();
	public static final NotificationType UPDATE_RECORDING_MODE_AVAILABILITY_NOTIFICATION = new NotificationType();
	public static final NotificationType NEW_ACTIONS_RECORDED = new NotificationType();
	public static final NotificationType OBJECT_PICKED = new NotificationType();
	public static final NotificationType SHOW_BALLOON = new NotificationType();
	public static final NotificationType SET_CLIENT_VISIBILITY = new NotificationType();
	public static final NotificationType HIGHLIGHT_REMOTE_OBJECT = new NotificationType();	
	public static final NotificationType COMMON_UI_INITIALIZED = new NotificationType();
	public static final NotificationType SHUTDOWN_AGENT = new NotificationType(); 
	public static final NotificationType EVENT_PROCESSING = new NotificationType(); 
    public static final NotificationType LOG = new NotificationType();

	private static final long serialVersionUID = -9149799960181630083L;
	// the default status; null if this type is not a status
	private final INotification mDefaultStatus;

	protected NotificationType()
	{
		this(null);
	}
	
	/**
	 * Subclasses pass a default status here to make the type a status; passing null keeps it a
	 * plain notification type.
	 */
	protected NotificationType(INotification defaultStatus)
	{
		mDefaultStatus = defaultStatus;		
	}
	
	public INotification getDefaultStatus()
	{
		return mDefaultStatus;
	}
	
	public boolean isStatus()
	{
		return mDefaultStatus != null;
	}
	
	/**
	 * Only the inherited id is written; the default status stays out of the stream, so a
	 * deserialized instance reports null from getDefaultStatus and false from isStatus.
	 */
	private void  writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(mId);
	}	

	private void readObject(ObjectInputStream in) throws IOException
	{
		mId = in.readInt();
	}
}
