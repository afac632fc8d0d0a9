package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.common.AutoId;

/**
 * Predefined session status types. The predefined types are explained at javadoc of their associated status type
 * classes.
 */
public class SessionStatusType extends AutoId
{

	/** Indicates that the client is hooking */
	public static final SessionStatusType HOOKING = new SessionStatusType();

	/** Indicates that the client registered relevant spies */
	public static final SessionStatusType SPY_REGISTRATION = new SessionStatusType();

	/** Indicates that the client is invoking */
	public static final SessionStatusType INVOKE = new SessionStatusType();

	/** Indicates that the client is changing the app config */
	public static final SessionStatusType APP_CONFIG_CHANGING = new SessionStatusType();

	/** Indicates that an abort has occurred */
	public static final SessionStatusType ABORT = new SessionStatusType();


	/**
	 * Each instance gets its own id from AutoId; notification types extend this class and number
	 * their own constants, told apart from these by their class.
	 */
	protected SessionStatusType()
	{
		super();
	}

}
