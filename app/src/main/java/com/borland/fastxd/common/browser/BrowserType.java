/*
 * Maps each supported browser to its executable names on Windows and Mac, a display name and the
 * browser type value used in locators. Lookups go from an executable path or pattern back to a
 * browser type by comparing the file name part against the executable name for the current
 * platform. The first constant in declaration order that matches wins, and null means no match.
 */
package com.borland.fastxd.common.browser;

import com.borland.util.OperatingSystem;
import com.borland.util.Pattern;
import com.borland.util.StringUtils;
import com.borland.util.SystemUtil;

import java.io.File;

public enum BrowserType {
    InternetExplorer("iexplore.exe", "", "Internet Explorer"),    
    Firefox("firefox.exe", "firefox-bin", "Firefox"),
    /**
     * Four-argument constants set a locator value that differs from the display name; an empty
     * value, as for Chrome Beta, makes the locator match any browser application.
     */
    GoogleChrome("chrome.exe", "Google Chrome", "Chrome", "Google Chrome"),  
    AndroidBrowser("", "", "Android Browser", "Android Browser"),  
    AndroidChromeBeta("", "", "Chrome Beta", ""),
    Safari("", "", "Safari"),
    PhantomJS("", "", "PhantomJS"),
    Edge("msedge.exe", "", "Edge"),
    Opera("opera.exe", "", "Opera")
    ;

    private final String exeName;
    private final String exeNameMac;
    private final String displayName;
    private final String browserTypeLocatorAttributeValue;

    /**
     * Reuses the display name as the locator attribute value, so Firefox gets the locator value
     * "Firefox".
     */
    BrowserType(final String exeName, final String exeNameMac, final String displayName) {
        this(exeName, exeNameMac, displayName, displayName);
    }

    BrowserType(final String exeName, final String exeNameMac, final String displayName, final String browserTypeLocatorAttributeValue) {
        this.exeName = exeName;
        this.exeNameMac = exeNameMac;
        this.displayName = displayName;
        this.browserTypeLocatorAttributeValue = browserTypeLocatorAttributeValue;
    }

    public String getExecutableName() {
        // Any platform that is not Windows is treated as Mac here, so on Linux the Mac name is
        // returned.
        return getExecutableName(SystemUtil.isWindows() ? OperatingSystem.Windows : OperatingSystem.Mac);
    }

    public String getExecutableName(final OperatingSystem os) {
        if (OperatingSystem.Windows.equals(os)) {
             return exeName;
        }  else if (OperatingSystem.Mac.equals(os)) {
            return exeNameMac;
        }
        // Operating systems other than Windows and Mac have no executable name.
        return "";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBrowserApplicationLocator() {
        if (StringUtils.isNullOrEmpty(browserTypeLocatorAttributeValue)) {
            return "//BrowserApplication";
        }
        return "//BrowserApplication[@browsertype='" + browserTypeLocatorAttributeValue + "']";
    }

    public String getBrowserTypeLocatorAttributeValue() {
        return browserTypeLocatorAttributeValue;
    }

    public static BrowserType getBrowserTypeForExecutable(final String executable) {
        if (StringUtils.isNotEmpty(executable)) {
            // Only the file name is compared, so on Windows a path ending in Chrome.EXE matches
            // GoogleChrome because the comparison ignores case.
            final String executableName = new File(executable).getName();
            for (BrowserType browserType : values()) {
                if (executableName.equalsIgnoreCase(browserType.getExecutableName())) {
                    return browserType;
                }
            }
        }
        return null;
    }

    /**
     * Gets the correct {@link BrowserType} for the given executable pattern.
     *
     * @param executablePattern the executable pattern to search
     * @return The {@link BrowserType} or null if no appropriate {@link BrowserType} was found.
     */
    public static BrowserType getBrowserTypeForExecutablePattern(final String executablePattern) {
        if (StringUtils.isNotEmpty(executablePattern)) {
            // Only the file name part of the pattern is matched against each type's executable
            // name for the current platform, without regard to case.
            final Pattern patternToMatch = new Pattern(new File(executablePattern).getName());
            for (BrowserType browserType : values()) {
                if (patternToMatch.matchesCaseInsensitive(browserType.getExecutableName())) {
                    return browserType;
                }
            }
        }
        return null;
    }
}
