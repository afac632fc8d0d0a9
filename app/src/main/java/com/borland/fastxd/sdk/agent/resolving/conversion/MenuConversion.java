/*
 * Renames each Menu element after the first one to MenuItem, scanning only when lastMappedPosition
 * is 0, and reports the whole locator as mapped once any Menu is found.
 */
package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.element.ClassNameHavingResolveElement;

/**
 * retarget every Menu after the first one to MenuItem.
 */
public class MenuConversion extends BaseConversion {

	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#apply(com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification, int)
	 */
	public int apply(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		boolean foundFirstMenu = false;
		// scan for duplicate menu entries
		if (lastMappedPosition == 0) {
			for (int i = 0; i < original.length(); i++) {
				ClassNameHavingResolveElement resolveElement = original.get(i, ClassNameHavingResolveElement.class);
				if (resolveElement != null && "Menu".equals(resolveElement.getClassName())) {
					if (!foundFirstMenu) {
						foundFirstMenu = true;
					} else {
						resolveElement.setClassName("MenuItem");
					}
				}
			}
		}
		// Without a scan, foundFirstMenu stays false; for example, Window, Menu, Menu becomes
		// Window, Menu, MenuItem and returns 3.
		return foundFirstMenu ? original.length() : NOT_MAPPED;
	}
}
