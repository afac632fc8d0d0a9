/*
 * Declares how a unique name is produced for a locator string, a list of locator infos or a URL
 * pattern, each given a map of identifiers.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.LocatorInfo;

import java.util.List;
import java.util.Map;

public interface ILocatorNameProvider {

    String getUniqueNameForLocator(String locator, Map<String, String> identifiers);

    String getUniqueNameForLocator(List<LocatorInfo> locators, Map<String, String> identifiers);
    
    String getUniqueNameForUrlPattern(String urlPattern, Map<String, String> identifiers);
}
