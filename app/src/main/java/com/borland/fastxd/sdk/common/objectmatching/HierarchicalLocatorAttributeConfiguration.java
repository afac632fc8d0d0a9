/*
 * Extends the adapter attribute configuration with a sibling limit, which is always reported as 0.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import java.util.Collections;
import java.util.List;

/*
 * Configuration for AUT adapters
 */
public class HierarchicalLocatorAttributeConfiguration extends AutLocatorAttributeConfiguration
{

    public HierarchicalLocatorAttributeConfiguration(DynamicObjectResolver dynamicObjectResolver,
                                                     List<String> customAttributes,List<String> attributeNameBlackList, List<String> attributeValueBlackList, boolean attributeValueCaseSensitive)
    {
        super(dynamicObjectResolver, customAttributes, attributeNameBlackList, attributeValueBlackList, attributeValueCaseSensitive);
    }

    /**
     * Shorthand with empty name and value blacklists, so no attribute is rejected by blacklist and
     * the decision falls to the inherited rules; the case flag is off but never consulted.
     */
    public HierarchicalLocatorAttributeConfiguration(DynamicObjectResolver dynamicObjectResolver,
                                                     List<String> customAttributes)
    {
        super(dynamicObjectResolver, customAttributes, Collections.<String>emptyList(), Collections.<String>emptyList() , false);
    }

	public int getMaxSiblingCount()
    {
        return 0;
    }
}
