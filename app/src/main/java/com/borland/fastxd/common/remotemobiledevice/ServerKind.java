package com.borland.fastxd.common.remotemobiledevice;

/**
 * The kind of a webdriver server.
 * 
 */
public enum ServerKind {
	/**
	 * Only the names are declared; callers tell the server kind apart by constant.
	 */
	APPIUM,
	SELENIUMSTANDALONE
}
