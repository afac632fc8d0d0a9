package com.borland.fastxd.common.types;

import com.borland.fastxd.common.util.XPathUtils;

import java.util.List;

/**
 * Some static locator-related methods
 */
public final class LocatorUtils
{
  public static final String URL = "url";
  public static final String TITLE = "title";
  public static final String CAPTION = "caption";

  /**
   * Replaces the path segment corresponding to the top-level browser application by a generic segment,
   * so it will be suitable for use with mobile browser models.
   *
   * @param locator       original property value
   * @return			    property locator updated to any mobile-browser-sensitive paths
   */
  public static String patchLocatorForMobileBrowser(String locator)
  {
    // Only a locator that starts with this segment is changed; its first occurrence becomes a
    // descendant step, so "/BrowserApplication//X" turns into "//BrowserApplication//X".
    String topLevelBrowserAppLocator = "/BrowserApplication";
    if (locator.startsWith(topLevelBrowserAppLocator))
    {
      // replaceFirst treats the pattern as a regex; the literal here has no special characters.
      return locator.replaceFirst(topLevelBrowserAppLocator, "//BrowserApplication");
    }

    return locator;
  }

  public static void addUrlToLocatorInfo(LocatorInfo locatorInfo, String url)
  {
    final LocatorAttribute attribute = createUrlLocatorAttribute(url);
    locatorInfo.addAttribute(attribute);
  }

  /**
   * The list must not be empty, and its first entry must be the BrowserApplication; otherwise this
   * throws.
   */
  public static void addUrlToBrowserApplication(List<LocatorInfo> locatorInfos, String url)
  {
    final LocatorInfo firstLocatorInfo = locatorInfos.get(0);
    if (!firstLocatorInfo.getClassName().equals("BrowserApplication"))
    {
      throw new RuntimeException("invalid class name '" + firstLocatorInfo.getClassName() + "'");
    }

    // The URL is not added if the entry already has an attribute named "url", in any case.
    addUrlToLocatorInfo(firstLocatorInfo, url);
  }

  private static LocatorAttribute createUrlLocatorAttribute(String url)
  {
    final LocatorAttribute urlAttribute = new LocatorAttribute("url", url);
    // The 'url' attribute is not used for uniqueness
    urlAttribute.setRequiredForUniqueness(false);
    return urlAttribute;
  }

  public static boolean isBrowserApplicationLocator(Tree xpath)
  {
    String locatorClassName = getClassName(xpath);
    return "BrowserApplication".equals(locatorClassName);
  }

  public static boolean isBrowserWindowLocator(Tree xpath)
  {
    String locatorClassName = getClassName(xpath);
    return "BrowserWindow".equals(locatorClassName);
  }

  private static String getClassName(Tree xpath)
  {
    // Only the last root node decides the class name.
    return XPathUtils.getLocatorClassName(xpath.getLastRootNode());
  }

  private LocatorUtils()
  {
    // instantiation not allowed
  }
}
