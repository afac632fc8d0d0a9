package com.borland.fastxd.sdk.remote.criteria;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.util.Pattern;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents criteria to choose an object during searches Criteria can be
 * matched against attributes of any object descriptors Contains static factory
 * methods to: - match a pattern against an attributes string - negate expression
 * with not - And or Or expressions
 */
public abstract class Criterion implements Serializable {

    /**
     * Factory for a single attribute test; the name is the key looked up in the attribute map.
     */
    public static Criterion match(String name, Pattern pattern) {
        return new AttributeCriteria(name, pattern);
    }

    /**
     * Negation; note that not(match(...)) is true when the attribute is absent or not a String.
     */
    public static Criterion not(Criterion criteria) {
        return new NotCriteria(criteria);
    }

    /**
     * Combines this criterion with another so both must match; this criterion becomes the left
     * side.
     */
    public Criterion and(Criterion criteria) {
        return new AndCriteria(this, criteria);
    }

    /**
     * Combines this criterion with another so either may match; this criterion is tried first.
     */
    public Criterion or(Criterion criteria) {
        return new OrCriteria(this, criteria);
    }

    public abstract String toLocator();

    /**
     * Does this criterion match a specific object?
     *
     * @param objectDefinition The object to match against.
     * @return true if the attributes in the object's AttributeSet are a match; false otherwise.
     */
    public boolean matches(ObjectDefinition objectDefinition) {
        return matches(objectDefinition.getAttributes());
    }

    /**
     * Does this criterion match a set of attributes?
     *
     * @param attributes the attributes to match against
     * @return true if the given attributes are a match; false otherwise.
     */
    public abstract boolean matches(Map<String,? extends Object> attributes);

    /**
     * The locator doubles as the readable form, so log output shows the same text.
     */
    @Override
    public String toString() {
        return toLocator();
    }

}
