package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.types.LocatorInfo;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDriverLocatorStringUtil {

    /**
     * The leading ".*" accepts any prefix before "By.", so strings such as "[[Driver] -> By.id:
     * x]" also match. Group 1 is the word after "By." and may be empty, and group 2 is everything
     * after the first ": " that follows it.
     */
    private static final Pattern SELENIUM_LOCATOR = Pattern.compile(".*By\\.(\\w*): (.*)");
    private static final int LOCATOR_TYPE_GROUP_INDEX = 1;
    private static final int LOCATOR_VALUE_GROUP_INDEX = 2;

    private WebDriverLocatorStringUtil() {
        // prevent instantiation
    }

    /**
     * Returns true if the given locator value is a WebDriver locator.
     *
     * @param locator locator value as a string.
     * @return true if the given locator is a WebDriver locator, false otherwise.
     */
    public static boolean isWebDriverLocator(String locator) {
        return getMatcher(locator).matches();
    }

    /**
     * @param webDriverLocator the WebDriver locator.
     * @return returns the type string from webDriverLocator. This is the part after "By.".
     */
    public static String extractLocatorType(String webDriverLocator) {
        return getGroupFromMatch(webDriverLocator, LOCATOR_TYPE_GROUP_INDEX);
    }

    /**
     * @param webDriverLocator the WebDriver locator.
     * @return returns the locator string from webDriverLocator. This is the part after ": ".
     */
    public static String extractLocatorValue(String webDriverLocator) {
        return getGroupFromMatch(webDriverLocator, LOCATOR_VALUE_GROUP_INDEX);
    }

    private static String getGroupFromMatch(String webDriverLocator, int groupIndex) {
        Matcher matcher = getMatcher(webDriverLocator);

        // Both extract methods throw IllegalArgumentException rather than return null, so callers
        // check isWebDriverLocator first, as getReadableLocator does.
        if (matcher.matches()) {
            return matcher.group(groupIndex);
        } else {
            throw new IllegalArgumentException("Locator '" + webDriverLocator + "' no valid Selenium locator.");
        }
    }

    /**
     * Create LocatorInfo wrapper for given locator value string.<br>
     * Value should be a string representing a Selenium WebDriver locator, i.e.
     * <br><code>By.id: searchInput</code>
     * <br>
     *
     * @param locator locator string
     * @return the wrapped locator information.
     * @see LocatorInfo
     */
    public static LocatorInfo createLocatorInfo(String locator) {
        Matcher matcher = getMatcher(locator);

        if (matcher.matches()) {
            String type = matcher.group(LOCATOR_TYPE_GROUP_INDEX);
            String value = matcher.group(LOCATOR_VALUE_GROUP_INDEX);
            LocatorAttribute attribute = new LocatorAttribute(type, value);
            // The result always has exactly one attribute, whose name is the locator type and
            // whose value is the locator value; createWebDriverLocatorString reads that first
            // attribute back.
            return new LocatorInfo(0, 0, "WebElement", Arrays.asList(attribute));
        } else {
            throw new IllegalArgumentException("Locator '" + locator + "' no valid Selenium locator.");
        }
    }

    /**
     * Creates a WebDriver locator string from a LocatorInfo.
     *
     * @param locatorInfo the locator information.
     * @return the WebDriver locator string.
     */
    public static String createWebDriverLocatorString(LocatorInfo locatorInfo) {

        // Only the first attribute is used, and an empty attribute list throws
        // IndexOutOfBoundsException.
        LocatorAttribute webDriverLocator = locatorInfo.getAttributes().get(0);
        return combineToWebDriverLocatorString(webDriverLocator.getName(), webDriverLocator.getValue());
    }

    /**
     * Creates a WebDriver locator string from a list of LocatorInfos.
     * <br>
     * Created locator string will have the format similar to:
     * <br>
     * {@code By.tagName: HTML > By.tagName: BODY > By.cssSelector: div}
     * <br>
     * String are separated by ' > '
     *
     * @param webDriverLocator list of WebDriver locators.
     * @return the WebDriver locator string.
     */
    public static String createWebDriverLocatorString(List<LocatorInfo> webDriverLocator) {

        // " > " is added only between entries, and an empty list gives "".
        StringBuilder builder = new StringBuilder();

        for (LocatorInfo locatorInfo : webDriverLocator) {
            if (builder.length() > 0) {
                builder.append(" > ");
            }
            builder.append(createWebDriverLocatorString(locatorInfo));
        }

        return builder.toString();
    }

    /**
     * Combines the given parts to a WebDriver locator string. i.e:
     * <br>
     * <code>By.id: search</code>
     *
     * @param locatorType   the used locator type ('By.' + locatorType)
     * @param locatorValue  the used locator based on given locator type.
     * @return the created WebDriver locator string based on given parts.
     */
    public static String combineToWebDriverLocatorString(String locatorType, String locatorValue) {
        // The inverse of createLocatorInfo: a type of "id" and a value of "search" give "By.id:
        // search", which the pattern splits back into the same two parts.
        return "By." + locatorType + ": " + locatorValue;
    }

    /**
     * Gets a human readable locator for WebDriver locators. Extracts the locator value from
     * a WebDriver locator representation. (When given value is not a WebDriver locator, the given value is returned)
     *
     * @param webDriverLocator locator value
     * @return for WebDriver locators, the locator value (i.e. parameter for findElement call)
     * for all other values, the parameter itself.
     */
    public static String getReadableLocator(String webDriverLocator) {
        if (isWebDriverLocator(webDriverLocator)) {
            return extractLocatorValue(webDriverLocator);
        } else {
            return webDriverLocator;
        }
    }

    private static Matcher getMatcher(String locator) {
        return SELENIUM_LOCATOR.matcher(locator);
    }
}
