package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Basic options used for translating a {@link TestObject} to a locator
 */
public class LocatorOptions {

	/**
	 * A list of attribute names that are ignored when creating a locator
	 */
	private final Collection<String> mIgnoredAttributes;

	/**
	 * A map of attribute values to be escaped for usage in locators.
	 * The key represents a value that has to be escaped, the according
	 * value represents the escaped representation of the key.
	 */
	private final Map<String, String> mEscapeRules;

	/**
	 * These attributes do not define the state of the specified TestObject
	 * but only indicate information about the properties of the TestObject
	 * and therefore have to be excluded from the locator translation.
	 */
	private static final Collection<String> sDefaultUnsupportedCommonAttributes = Arrays.asList(
		new String[] {
			ObjectDefinitionAttribute.KnownAttributes.ADMINISTRATIVE_OBJECTHANDLE.getName(),
			ObjectDefinitionAttribute.KnownAttributes.ADMINISTRATIVE_SPYID.getName(),
			ObjectDefinitionAttribute.KnownAttributes.MATCH_RECT.getName(),
			ObjectDefinitionAttribute.KnownAttributes.MATCH_INDEX.getName(),
			ObjectDefinitionAttribute.KnownAttributes.MATCH_COMMONCLASS.getName(),
			"objectHandleId",
			"objectHandleSpy",
		}
	);

	/**
	 * A default instance of {@link LocatorOptions} using only the defaults.
	 */
	public static LocatorOptions DEFAULT = new LocatorOptions(Collections.<String, String> emptyMap());

	/**
	 * Constructor for {@link LocatorOptions}
	 * @param escapeRules the map of attribute values to be escaped. The key represents a value that has to
	 * 		be escaped, the according value represents the escaped representation of the key.
	 */
	public LocatorOptions(Map<String, String> escapeRules) {
		// Uses the shared default list of ignored attributes. Each instance copies it, so the
		// shared list is never changed through an instance.
		this(escapeRules, sDefaultUnsupportedCommonAttributes);
	}

	/**
	 * Constructor for {@link LocatorOptions}
	 * @param escapeRules the map of attribute values to be escaped. The key represents a value that has to
	 * 		be escaped, the according value represents the escaped representation of the key.
	 * @param ignoredAttributes the list of attributes to be ignored during locator generation
	 */
	public LocatorOptions(Map<String, String> escapeRules, Collection<String> ignoredAttributes) {
		// Both inputs are copied, so later changes to the caller's collections do not affect these
		// options.
		mIgnoredAttributes = new ArrayList<String>(ignoredAttributes);
		// A LinkedHashMap keeps the rules in the caller's order, which matters if the rules are
		// applied one after another.
		mEscapeRules = new LinkedHashMap<String, String>(escapeRules);
	}

	/**
	 * Gets the list of attributes to be ignored during TestObject locator generation.
	 * @return the attributes to be ignored.
	 */
	public Collection<String> getIgnoredAttributes() {
		// Read-only view: callers cannot change the ignored attributes through it.
		return Collections.unmodifiableCollection(mIgnoredAttributes);
	}

	/**
	 * @return A {@link Map} of escaping rules. The keys specify characters or character combinations which
	 * 		 have to be escaped, and as values the strings which have to be used instead of the original string (key).
	 */
	public Map<String,String> getEscapeRules() {
		return Collections.unmodifiableMap(mEscapeRules);
	}
}
