/*
 * Defines notification categories as singleton constants whose identity comes from AutoId. Each
 * category may carry a default INotification, and a category counts as a status exactly when that
 * default is present. Every constant declared here uses the no-argument constructor, so none of
 * them is a status unless a subclass supplies a default.
 */
package com.borland.fastxd.sdk.common.notification;

import com.borland.fastxd.sdk.common.AutoId;

import java.io.Serializable;

public class NotificationType extends AutoId implements Serializable
{
    private static final long serialVersionUID = -9149799960181630083L;

    /**
     * Null when the type has no default status; isStatus depends only on whether this is set.
     */
    private final INotification mDefaultStatus;

    public static final NotificationType REPLAY_STATE_CHANGED = new NotificationType();
    public static final NotificationType ACTIVE_OBJECT_CHANGED = new NotificationType();
    public static final NotificationType SPECIAL_KEYS = new NotificationType();
    public static final NotificationType RECORD_STATE_CHANGE = new NotificationType();
    public static final NotificationType NEW_ACTIONS_RECORDED = new NotificationType();
    public static final NotificationType OBJECT_PICKED = new NotificationType();
    public static final NotificationType SHOW_BALLOON = new NotificationType();
    public static final NotificationType SET_CLIENT_VISIBILITY = new NotificationType();
    public static final NotificationType HIGHLIGHT_REMOTE_OBJECT = new NotificationType();
    public static final NotificationType COMMON_UI_INITIALIZED = new NotificationType();
    public static final NotificationType SHUTDOWN_AGENT = new NotificationType();
    public static final NotificationType EVENT_PROCESSING = new NotificationType();
    public static final NotificationType LOG = new NotificationType();

    protected NotificationType()
    {
        // Delegates with null, so types created this way report isStatus as false.
        this(null);
    }

    protected NotificationType(INotification defaultStatus)
    {
        // Stored as given; a non-null value makes this type a status type.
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
}
