package com.borland.fastxd.sdk.agent.mobile;

import com.borland.fastxd.common.types.ObjectHandle;

public interface IMobileNavigationService {
	/**
	 * Returns true if the specified object represents the navigation bar text field of the
	 * Mobile Chrome Browser.
	 *
	 * @param objectHandle ObjectHandle to test
	 * @return true if the object is the url edit field, false otherwise
	 */
	boolean isChromeNavigationBarTextField(ObjectHandle objectHandle);

	/**
	 * Returns true if the specified object represents the navigation bar text field of the
	 * Mobile Safari Browser.
	 *
	 * @param objectHandle ObjectHandle to test
	 * @return true if the object is the url edit field, false otherwise
	 */
	boolean isMobileSafariNavigationBarTextField(ObjectHandle objectHandle);

	/**
	 * Returns the browser window that contains the given object.
	 */
	ObjectHandle getBrowserWindowBelongingToObjectHandle(ObjectHandle objectHandle);
}
