/*
 * Holds the plug-in identifier as one constant; the class cannot be instantiated.
 */
package com.borland.fastxd.sdk.common;

public class PluginId {

	/**
	 * The plug-in id.
	 */
	public static final String PLUGIN_ID = "com.borland.fastxd.sdk.common";

	private PluginId() {}
}
