/*
 * Declares two lookups keyed by browser type: descriptive information about a desktop browser, and
 * the process-list entry of a running browser.
 */
package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.ngext.IProcessListEntry;

public interface IDesktopBrowserService {

	BrowserInfo getDesktopBrowserInfo(BrowserType aBrowserType);

	IProcessListEntry getRunningBrowser(BrowserType aBrowserType);
}
