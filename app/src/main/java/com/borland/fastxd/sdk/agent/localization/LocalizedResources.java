package com.borland.fastxd.sdk.agent.localization;

import java.util.List;

/**
 * Container class for resources.
 *
 */
public class LocalizedResources extends LocalizedObjects<List<String>> {
}
