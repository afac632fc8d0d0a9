/*
 * Contract for mapping browser versions to driver versions, finding the newest browser version a
 * driver serves, and dropping entries whose driver is absent.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

import java.util.Set;

public interface BrowserToWebDriverVersionMapping {

    Version getWebDriverVersionForBrowserVersion(Version browserVersion);

    Version getMaxBrowserVersionForWebDriver(Version webDriverVersion);

    void removeNotExistingDrivers(Set<Version> existingDriverVersions);

    boolean isEmpty();
}
