/*
 * Chooses a driver for a browser version, using the drivers found on disk and a browser-to-driver
 * version mapping. The constructor indexes the drivers by version, with a later driver replacing
 * an earlier one of the same version. It then prunes the supplied mapping in place so that only
 * entries whose driver exists remain; this must come second because pruning reads the index. A
 * lookup follows the mapping to a driver. For a browser newer than any mapped version, it falls
 * back to the driver of the newest mapped browser version. It records that newest version on the
 * returned info.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.Version;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Choose a WebDriver from a list of available WebDrivers based on the browser version.
 */
public class WebDriverChooser {

    private Map<Version, WebDriverInfo> driversVersionMap;
    private BrowserToWebDriverVersionMapping driverMapping;

    public WebDriverChooser(Collection<WebDriverInfo> drivers, BrowserToWebDriverVersionMapping driverMapping) {
        if (drivers == null) {
            throw new IllegalArgumentException("drivers must not be null");
        }
        if (driverMapping == null) {
            throw new IllegalArgumentException("driverMapping must not be null");
        }

        this.driverMapping = driverMapping;
        initDrivers(drivers);
        removeNotExistingDriversFromDriverMapping();
    }

    private void removeNotExistingDriversFromDriverMapping() {
        driverMapping.removeNotExistingDrivers (driversVersionMap.keySet());
    }

    private void initDrivers(Collection<WebDriverInfo> drivers) {
        driversVersionMap = new HashMap<Version, WebDriverInfo>();
        for (WebDriverInfo currDriver : drivers) {
            driversVersionMap.put(currDriver.getVersion(), currDriver);
        }
    }

    public WebDriverInfo getWebDriverForBrowserVersion(Version browserVersion) {
        Version driverVersion = driverMapping.getWebDriverVersionForBrowserVersion(browserVersion);
        // WebDriverInfo rejects null versions, so a null driver version from an unmapped browser
        // finds nothing here.
        WebDriverInfo matchingDriver = driversVersionMap.get(driverVersion);

        Version maxBrowserVersion = getMaxBrowserVersion();

        if (matchingDriver == null) {
            // browser version is not supported by the available drivers.
            // return the driver mapped to the max supported browser version and set its
            // unsupportedFallback flag
            matchingDriver = getUnsupportedFallbackDriver(browserVersion, maxBrowserVersion);
        }

        // store the maximum supported browser version in the matching driver info (if any).
        if (matchingDriver != null) {
            // On an exact match this writes into the indexed instance itself; on a fallback it
            // writes into the fresh copy.
            matchingDriver.setMaxSupportedVersion(maxBrowserVersion);
        }

        return matchingDriver;
    }

    private WebDriverInfo getUnsupportedFallbackDriver(Version browserVersion, Version maxBrowserVersion) {

        WebDriverInfo unsupportedFallbackDriver = null;

        if (!driversVersionMap.isEmpty() && !driverMapping.isEmpty()) {

            // Only browsers newer than every mapped one get a fallback. For example, with mapping
            // {60→0.20, 70→0.26}, Firefox 75 gets driver 0.26 flagged as a fallback, while an
            // unmapped 65 gets null.
            if (browserVersion.compareTo(maxBrowserVersion) > 0) {

                Version fallbackDriverVersion = driverMapping.getWebDriverVersionForBrowserVersion(maxBrowserVersion);

                // the driverMapping only contains existing drivers, so this lookup does not return null
                unsupportedFallbackDriver = driversVersionMap.get(fallbackDriverVersion).createUnsupportedFallback();
            }
        }

        return unsupportedFallbackDriver;
    }

    private Version getMaxBrowserVersion() {
        Version maxBrowserVersion = null;

        for (Version driverVersion : driversVersionMap.keySet()) {
            Version browserVersion = driverMapping.getMaxBrowserVersionForWebDriver(driverVersion);
            maxBrowserVersion = Version.max(browserVersion, maxBrowserVersion);
        }

        return maxBrowserVersion;
    }

    public Version getLatestSupportedBrowserVersion() {

        if (driversVersionMap.isEmpty()) {
            return Version.EMPTY;
        }

        return getMaxBrowserVersion();
    }

    public boolean areDriversAvailable() {
        return driversVersionMap.size() > 0;
    }
}
