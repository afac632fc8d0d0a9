/*
 * Loads a resource relative to a class as UTF-8 lines and caches the list per class and resource
 * name in a static map, so repeated calls return the same list instance.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class ResourceHelper {
	private static Map<Pair<Class, String>, List<String>> resourceCache = new HashMap<Pair<Class, String>, List<String>>();

	private ResourceHelper() {
	}

	public static List<String> getResourceAsString(Class clazz, String resourceName) {
		Pair<Class, String> cacheKey = new Pair<Class, String>(clazz, resourceName);
		if (resourceCache.containsKey(cacheKey)) {
			return resourceCache.get(cacheKey);
		}

		InputStream stream = clazz.getResourceAsStream(resourceName);
		try {
			List<String> contentLines = new ArrayList<String>();
			// A missing resource yields a fresh empty list that is not cached, so every later call
			// looks it up again.
			if (stream != null) {
				contentLines = IOUtils.readLines(stream, StandardCharsets.UTF_8);
				resourceCache.put(cacheKey, contentLines);
			}
			return contentLines;
		} catch (IOException e) {
			// A read failure surfaces unchecked, with the IOException as its cause.
			throw new RuntimeException(e);
		}
	}

}
