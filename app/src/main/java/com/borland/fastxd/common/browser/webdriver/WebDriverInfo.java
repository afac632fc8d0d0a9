/*
 * Describes one driver executable by its version and path. Both are checked at construction,
 * non-null and non-empty, and never change afterwards. The fallback flag is also fixed per
 * instance, so the chooser and the provider switch it by making copies through the two create
 * methods. maxSupportedVersion stays settable and is written by WebDriverChooser after a lookup.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.StringUtils;
import com.borland.util.Version;

import java.io.File;

/**
 * Represents a WebDriver.
 */
public class WebDriverInfo {

    private String driverPath;
    private Version version;
    private Version maxSupportedVersion; // the highest supported browser version for this driver
    private boolean unsupportedFallback; // indicates whether this is an unsupported fallback driver


    public WebDriverInfo(Version version, String driverPath) {
        this(version, driverPath, false);
    }

    public WebDriverInfo(Version version, String driverPath, boolean unsupportedFallback) {
        if (version == null) {
            throw new IllegalArgumentException("version must not be null");
        }
        if (StringUtils.isNullOrEmpty(driverPath)) {
            throw new IllegalArgumentException("driverPath must not be null or empty");
        }
        this.version = version;
        this.driverPath = driverPath;
        this.unsupportedFallback = unsupportedFallback;
    }
    
    public String getDriverPath() {
        return driverPath;
    }

    public String getDriverFileNameWithoutPath() {
        // Returns the last path component; for example, "/drivers/0.26.0/geckodriver" gives
        // "geckodriver".
        return new File(driverPath).getName();
    }
    
    public Version getVersion() {
        return version;
    }

    public void setMaxSupportedVersion(Version maxSupportedVersion) {
        this.maxSupportedVersion = maxSupportedVersion;
    }

    public Version getMaxSupportedVersion() {
        return this.maxSupportedVersion;
    }

    public boolean isUnsupportedFallback() {
        return unsupportedFallback;
    }

    public WebDriverInfo createUnsupportedFallbackReset() {
        // Builds a new instance, leaving this one unchanged; createUnsupportedFallback below does
        // the same with the flag set.
        return new WebDriverInfo(version, driverPath, false);
    }

    public WebDriverInfo createUnsupportedFallback() {
        return new WebDriverInfo(version, driverPath, true);
    }
}
