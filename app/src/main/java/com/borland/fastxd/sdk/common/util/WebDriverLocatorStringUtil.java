/*
 * Recognises, splits and builds WebDriver-style locator strings of the form By.<type>: <value>.
 * One regular expression with two groups drives detection, extraction of type or value, and
 * conversion into a single-attribute LocatorInfo; strings that do not match raise
 * IllegalArgumentException. Building works the other way by concatenation, and a list of
 * LocatorInfo becomes a chain joined with ' > '.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDriverLocatorStringUtil {
	/**
	 * The leading .* admits any prefix and is greedy, so 'By.id: a > By.css: b' yields type css
	 * and value b. \w* lets the type be empty, and since . excludes line terminators, a multi-line
	 * value does not match.
	 */
	private static final Pattern SELENIUM_LOCATOR = Pattern.compile(".*By\\.(\\w*): (.*)");

	private static final int LOCATOR_TYPE_GROUP_INDEX = 1;
	private static final int LOCATOR_VALUE_GROUP_INDEX = 2;

	private WebDriverLocatorStringUtil() {
	}

	public static boolean isWebDriverLocator(String locator) {
		return getMatcher(locator).matches();
	}

	public static String extractLocatorType(String webDriverLocator) {
		return getGroupFromMatch(webDriverLocator, LOCATOR_TYPE_GROUP_INDEX);
	}

	public static String extractLocatorValue(String webDriverLocator) {
		return getGroupFromMatch(webDriverLocator, LOCATOR_VALUE_GROUP_INDEX);
	}

	private static String getGroupFromMatch(String webDriverLocator, int groupIndex) {
		var matcher = getMatcher(webDriverLocator);

		if (matcher.matches()) {
			return matcher.group(groupIndex);
		}
		throw new IllegalArgumentException("Locator '" + webDriverLocator + "' no valid Selenium locator.");
	}

	public static LocatorInfo createLocatorInfo(String locator) {
		var matcher = getMatcher(locator);

		if (matcher.matches()) {
			var type = matcher.group(LOCATOR_TYPE_GROUP_INDEX);
			var value = matcher.group(LOCATOR_VALUE_GROUP_INDEX);

			var attribute = new LocatorAttribute(type, value);
			return new LocatorInfo(0, 0, "WebElement", Arrays.asList(attribute));
		}
		throw new IllegalArgumentException("Locator '" + locator + "' no valid Selenium locator.");
	}

	public static String createWebDriverLocatorString(LocatorInfo locatorInfo) {
		// Only the first attribute is used; an empty attribute list throws from get(0).
		var webDriverLocator = locatorInfo.getAttributes().get(0);
		return combineToWebDriverLocatorString(webDriverLocator.getName(), webDriverLocator.getValue());
	}

	public static String createWebDriverLocatorString(List<LocatorInfo> webDriverLocator) {
		var builder = new StringBuilder();

		for (var locatorInfo : webDriverLocator) {
			// The separator goes only between entries; an empty list gives an empty string.
			if (builder.length() > 0) {
				builder.append(" > ");
			}
			builder.append(createWebDriverLocatorString(locatorInfo));
		}
		return builder.toString();
	}

	public static String combineToWebDriverLocatorString(String locatorType, String locatorValue) {
		return "By." + locatorType + ": " + locatorValue;
	}

	public static String getReadableLocator(String webDriverLocator) {
		if (isWebDriverLocator(webDriverLocator)) {
			return extractLocatorValue(webDriverLocator);
		}
		return webDriverLocator;
	}

	private static Matcher getMatcher(String locator) {
		return SELENIUM_LOCATOR.matcher(locator);
	}
}
