/*
 * Combines two criteria so that attributes match when either does, rendering each side in
 * parentheses joined by or.
 */
package com.borland.fastxd.sdk.remote.criteria;

import java.util.Map;

public class OrCriteria extends Criterion {
    private final Criterion lhs;
    private final Criterion rhs;

    OrCriteria(Criterion lhs, Criterion rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    @Override
    public boolean matches(Map<String,? extends Object> attributes) {
        // The right side is skipped once the left side matches.
        return lhs.matches(attributes) || rhs.matches(attributes);
    }

    @Override
    public String toLocator() {
        return "(" + lhs.toLocator() + ")" + " or " + "(" + rhs.toLocator() + ")";
    }

}
