/*
 * Contract for listing the desktop browsers installed on a machine and for looking up one browser
 * type.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;

import java.util.List;

public interface IDesktopBrowserRegistry
{
    List<BrowserInfo> getInstalledDesktopBrowsers();

    BrowserInfo getInfoForInstalledDesktopBrowser(BrowserType browserType);
}
