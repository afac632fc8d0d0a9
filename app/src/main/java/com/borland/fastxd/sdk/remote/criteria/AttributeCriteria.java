/*
 * Matches one named attribute against a pattern, case-sensitively, and renders it as a locator of
 * the form @name='pattern'.
 */
package com.borland.fastxd.sdk.remote.criteria;

import com.borland.util.Pattern;

import java.util.Map;

public class AttributeCriteria extends Criterion {
    private final Pattern pattern;
    private final String name;

    AttributeCriteria(String name, Pattern pattern) {
        this.pattern = pattern;
        this.name = name;
    }

    @Override
    public boolean matches(Map<String, ? extends Object> attributes) {
        Object attributeValue = attributes.get(name);
        // A missing attribute or a non-String value never matches, so wrapping this criterion in
        // not accepts such objects.
        if (attributeValue != null && attributeValue instanceof String) {
            return pattern.matchesCaseSensitive((String)attributeValue);
        }
        return false;
    }

    public com.borland.util.Pattern getPattern() {
        return pattern;
    }

    @Override
    public String toLocator() {
        return "@" + name + "=" + "'" + pattern + "'";
    }

}
