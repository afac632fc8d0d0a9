/*
 * Static helpers that read a browser URL from parsed locator steps, looking at BrowserApplication
 * and BrowserWindow steps and taking their "url" attribute.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;

import java.util.List;

final class ObjectMapUtils {
	private ObjectMapUtils() {
	}

	public static String retrieveBrowserApplicationUrl(List<List<LocatorInfo>> locatorPath, List<LocatorInfo> subLocator) {
		String browserWindowUrl = null;

		// Applies only when the sub-locator starts with BrowserApplication. Its own url wins, and
		// the first step of locatorPath's second entry is tried only if none was found. subLocator
		// and any list it reads must be non-empty.
		if ("BrowserApplication".equals(subLocator.get(0).getClassName())) {
			// get url from BrowserApplication (may be not available)
			browserWindowUrl = findBrowserUrl(subLocator.get(0).getAttributes());

			// otherwise try to get url from BrowserWindow
			if (browserWindowUrl == null && locatorPath.size() > 1) {
				List<LocatorInfo> secondSubLocator = locatorPath.get(1);
				if ("BrowserWindow".equals(secondSubLocator.get(0).getClassName())) {
					List<LocatorAttribute> attributes = secondSubLocator.get(0).getAttributes();
					browserWindowUrl = findBrowserUrl(attributes);
				}
			}
		}

		if (browserWindowUrl != null) {
			browserWindowUrl = browserWindowUrl.trim();
		}

		return browserWindowUrl;
	}

	public static String retrieveBrowserWindowUrl(List<LocatorInfo> locator) {
		// Index 1 is the step after the first, and it is read only when it is a BrowserWindow;
		// otherwise the result is null.
		if (locator != null && locator.size() >1 ) {
			LocatorInfo locatorInfo = locator.get(1);
			if ("BrowserWindow".equals(locatorInfo.getClassName())) {
				List<LocatorAttribute> attributes = locatorInfo.getAttributes();
				return findBrowserUrl(attributes);
			}
		} 
		return null;
	}

	private static String findBrowserUrl(List<LocatorAttribute> attributes) {
		for (Object locatorAttributeObject : attributes) {
			LocatorAttribute locatorAttribute = (LocatorAttribute) locatorAttributeObject;
			if ("url".equals(locatorAttribute.getName())) {
				String url = locatorAttribute.getValue();
				// about:blank, in any case and with padding, becomes an empty string, unlike a
				// missing url attribute, which gives null.
				if (url != null && url.trim().toLowerCase().equals("about:blank")) {
					url = "";
				}
				return url;
			}
		}
		return null;
	}
}
