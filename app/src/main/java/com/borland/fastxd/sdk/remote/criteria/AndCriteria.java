/*
 * Combines two criteria so that attributes match only when both do, and renders the pair as
 * parenthesised locators joined by and.
 */
package com.borland.fastxd.sdk.remote.criteria;

import java.util.Map;

public class AndCriteria extends Criterion {

    private final Criterion lhs;
    private final Criterion rhs;

    AndCriteria(Criterion lhs, Criterion rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    @Override
    public boolean matches(Map<String,? extends Object> attributes) {
        // The right side is not evaluated when the left side fails.
        return lhs.matches(attributes) && rhs.matches(attributes);
    }

    @Override
    public String toLocator() {
        return "(" + lhs.toLocator() + ")" + " and " + "(" + rhs.toLocator() + ")";
    }
}
