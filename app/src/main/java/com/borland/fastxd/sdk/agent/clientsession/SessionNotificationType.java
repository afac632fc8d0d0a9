/*
 * Defines the notification kinds as single instances of this SessionStatusType subclass. Every
 * notification class returns one of them from getType, and several classes can share one, as the
 * keyword and WebDriver event notifications do.
 */
package com.borland.fastxd.sdk.agent.clientsession;

/**
 * Predefined session notification types.
 * The predefined types are explained at javadoc of their associated notification classes.
 */
public class SessionNotificationType extends SessionStatusType
{

	/**
	 * Constants carry no name or payload of their own and are compared as objects, so a new kind
	 * only needs another static instance here.
	 */
	public static final SessionNotificationType BASESTATE_EXECUTED = new SessionNotificationType();
	public static final SessionNotificationType OBJECT_CHANGED = new SessionNotificationType();
	public static final SessionNotificationType LOG_MESSAGE = new SessionNotificationType();
	public static final SessionNotificationType LOG_AND_DISPLAY_MESSAGE = new SessionNotificationType();
	public static final SessionNotificationType WARNING_MESSAGE_FOR_INVOKE = new SessionNotificationType();
	public static final SessionNotificationType PLAYBACK_STARTED = new SessionNotificationType();
	public static final SessionNotificationType PLAYBACK_ENDED = new SessionNotificationType();
	public static final SessionNotificationType RECORD_STARTED = new SessionNotificationType();
	public static final SessionNotificationType RECORD_ENDED = new SessionNotificationType();
	public static final SessionNotificationType RECORDED_ACTIONS_COUNT = new SessionNotificationType();
	public static final SessionNotificationType APPLICATION_CONFIGURATION_SET = new SessionNotificationType();
	public static final SessionNotificationType KEYWORD_EVENTS = new SessionNotificationType();
	public static final SessionNotificationType WEBDRIVER_EVENTS = new SessionNotificationType();
    public static final SessionNotificationType SPY_CHANGED = new SessionNotificationType();


	/**
	 * Protected, so that only this package and subclasses can define further types.
	 */
	protected SessionNotificationType()
	{
		super();
	}
	
}
