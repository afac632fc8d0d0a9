package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.sdk.common.ngext.IBasicProcessInformation;

/**
 * extends {@link IApplicationInfo} by additional stuff for desktop
 */
public interface IDesktopApplicationInfo extends IApplicationInfo {

	/**
	 * Process details of the desktop application under test.
	 */
	IBasicProcessInformation getProcessInformation();
}
