package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.xpath.IXPathParser;
import com.borland.fastxd.xpath.XPathParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An {@link IXPathParser} implementation that caches the locators.
 *
 * <p>Parsing the locator is an expensive operation, therefore the created locator trees
 * are cached by the parser. If a locator is parsed again,
 * the locator tree in the cache is returned.
 * Be aware that the object returned by {@link #parse} must not be modified because it
 * is also returned for future invocations.
 *
 */
public class CachingXPathParser implements IXPathParser {

	/**
	 * Unbounded: entries stay until invalidateCache is called, one per distinct xpath string.
	 */
	private Map<String, Tree>  locatorTreeCache = new LinkedHashMap<>();
	
	private XPathParser xPathParser = new XPathParser();
	
	
	/** 
	 * Invalidates the cache, e. g. after changes in the object map.
	 */
	public void invalidateCache() {
		locatorTreeCache.clear();
	}

	/** 
	 * {@inheritDoc }
	 */
	@Override
	public Tree parse(String xpath) {
		// A parse that throws is not cached, so the same invalid xpath is parsed again on every
		// call.
		if (!locatorTreeCache.containsKey(xpath)) {
			locatorTreeCache.put(xpath, xPathParser.parse(xpath));
		}
		// Returns the shared cached tree; callers must not modify it.
		return locatorTreeCache.get(xpath);
	}
}
