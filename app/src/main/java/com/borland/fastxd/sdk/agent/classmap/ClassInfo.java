/*
 * Immutable summary of one class for a client: its name, parent name, default method name, and
 * either icon data or raw icon bytes. The byte array is stored and returned as given, not copied.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.silktest.ui.IconData;

public class ClassInfo {
	private final String className;
	private final String parentClassName;
	private final String defaultMethod;
	private final IconData iconData;
	private final byte[] iconContent;

	public ClassInfo(String name, String parentClassName, String defaultMethod, IconData iconData, byte[] iconContent) {
		this.className = name;
		this.parentClassName = parentClassName;
		this.defaultMethod = defaultMethod;
		this.iconData = iconData;
		this.iconContent = iconContent;
	}

	public String getClassName() {
		return className;
	}

	public String getParentClassName() {
		return parentClassName;
	}

	public String getDefaultMethod() {
		return defaultMethod;
	}

	public byte[] getIconContent() {
		return this.iconContent;
	}

	public IconData getIconData() {
		return this.iconData;
	}
}
