/*
 * Inverts a wrapped criterion, so attributes match exactly when the inner one fails, and renders
 * it as not (inner locator).
 */
package com.borland.fastxd.sdk.remote.criteria;

import java.util.Map;

public class NotCriteria extends Criterion {

    private final Criterion criteria;

    NotCriteria(Criterion criteria) {
        this.criteria = criteria;
    }

    @Override
    public boolean matches(Map<String, ? extends Object> attributes) {
        return !criteria.matches(attributes);
    }

    @Override
    public String toLocator() {
        return "not (" + criteria.toLocator() + ")";
    }
}
