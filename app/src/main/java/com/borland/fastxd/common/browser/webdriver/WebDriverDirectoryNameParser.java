/*
 * Turns a driver directory name into a Version only when the whole name is digits joined by at
 * least one dot: "0.26.0" parses, "geckodriver-0.26" and "26" give null, and a null or empty name
 * throws.
 */
package com.borland.fastxd.common.browser.webdriver;

import com.borland.util.StringUtils;
import com.borland.util.Version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDriverDirectoryNameParser {

    private static final Pattern fileNameRegex = Pattern.compile("(\\d+(\\.\\d+)+)");


    public static Version parseDirectoryName(String directoryName) {

        if (StringUtils.isNullOrEmpty(directoryName)) {
            throw new IllegalArgumentException("directoryName must not be null or empty");
        }

        Matcher matcher = fileNameRegex.matcher(directoryName);
        Version driverVersion = null;
        if (matcher.matches()) {
            driverVersion = new Version(matcher.group(1));
        }
        return driverVersion;
    }
}
