/*
 * Decides which attributes of an object may appear in a generated locator. An attribute is
 * rejected when its name matches any pattern in the name blacklist, always compared
 * case-sensitively. It is also rejected when its value matches any pattern in the value blacklist,
 * with case handling taken from the configuration. Attributes passing both checks are left to the
 * base configuration, and the dynamic object resolver is also exposed as the locator spy.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.communication.ILocatorSpy;

import java.util.List;

public class AutLocatorAttributeConfiguration extends LocatorAttributeConfiguration
{
    /**
     * Returned by getSpy typed as ILocatorSpy.
     */
    private final DynamicObjectResolver mDynamicObjectResolver;
    private final List<String> customAttributes;
    /**
     * The lists are kept as passed; a null blacklist throws NullPointerException when
     * isSuitableForLocator iterates it.
     */
    private final List<String> attributeNameBlackList;
    private final List<String> attributeValueBlackList;
    /**
     * Applies only to the value blacklist; name patterns always match case-sensitively.
     */
    private final boolean attributeValueCaseSensitive;

    public AutLocatorAttributeConfiguration(DynamicObjectResolver dynamicObjectResolver,
                                            List<String> customAttributes,
                                            List<String> attributeNameBlackList,
                                            List<String> attributeValueBlackList,
                                            boolean attributeValueCaseSensitive)
    {
        mDynamicObjectResolver = dynamicObjectResolver;
        this.customAttributes = customAttributes;
        this.attributeNameBlackList = attributeNameBlackList;
        this.attributeValueBlackList = attributeValueBlackList;
        this.attributeValueCaseSensitive = attributeValueCaseSensitive;
    }

    public ILocatorSpy getSpy()
    {
        return mDynamicObjectResolver;
    }

    @Override
    public List<String> getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * This allows to reject some attributes.(e.g. exclude some or all of the (empty) attributes that
     * may clutter up the locator)
     */
    @Override
    public boolean isSuitableForLocator(IObjectHandler currentObject, LocatorAttribute attribute)
    {
        // Implement black list first.
        if (matchesAnyOf(attribute.getName(), attributeNameBlackList, true))
        {
            // The name check runs first, so a blacklisted name rejects the attribute without its
            // value being examined.
            return false;
        }
        // then the attribute value black list
        if (matchesAnyOf(attribute.getValue(), attributeValueBlackList, attributeValueCaseSensitive))
        {
            return false;
        }
        // Reached only when neither blacklist matched; the base configuration may still reject the
        // attribute.
        return super.isSuitableForLocator(currentObject, attribute);
    }

    private boolean matchesAnyOf(String candidate, List<String> patterns, boolean caseSensitive)
    {
        // An empty pattern list matches nothing and returns false; a new matcher is built for each
        // pattern on every call.
        for (String pattern : patterns)
        {
            ClassicStringPatternAttributeMatcher matcher =
                new ClassicStringPatternAttributeMatcher(pattern, caseSensitive);
            if (matcher.matches(candidate))
            {
                return true;
            }
        }
        return false;
    }
}
