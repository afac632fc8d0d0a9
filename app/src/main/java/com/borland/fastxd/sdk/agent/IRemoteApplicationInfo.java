package com.borland.fastxd.sdk.agent;

/**
 * extends {@link IApplicationInfo} by additional stuff for remote (web,mobile)
 */
public interface IRemoteApplicationInfo extends IApplicationInfo {

	/**
	 * Identifies the remote device the application runs on.
	 */
	String getDeviceId();

}
