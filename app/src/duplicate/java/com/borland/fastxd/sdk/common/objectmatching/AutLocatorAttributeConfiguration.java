/*
 * Builds the locator attribute configuration for adapters on top of a DynamicObjectResolver, which
 * also serves as the spy. Before deferring to the base class rules, it rejects any attribute whose
 * name or value matches a blacklist pattern, each pattern checked through
 * ClassicStringPatternAttributeMatcher.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.communication.ILocatorSpy;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;

import java.util.List;

/*
 * Configuration for AUT adapters
 */
public class AutLocatorAttributeConfiguration extends LocatorAttributeConfiguration
{
    private final DynamicObjectResolver mDynamicObjectResolver;
    private final List<String> customAttributes;

    private final List<String> attributeNameBlackList;
    private final List<String> attributeValueBlackList;
    private final boolean attributeValueCaseSensitive;
    
    public AutLocatorAttributeConfiguration(DynamicObjectResolver dynamicObjectResolver, List<String> customAttributes,List<String> attributeNameBlackList, List<String> attributeValueBlackList, boolean attributeValueCaseSensitive)
    {
        mDynamicObjectResolver = dynamicObjectResolver;
        this.customAttributes = customAttributes;
        this.attributeNameBlackList = attributeNameBlackList;
    	this.attributeValueBlackList = attributeValueBlackList;
    	this.attributeValueCaseSensitive = attributeValueCaseSensitive;
    	
    }

	/**
	 * The resolver is handed out as the ILocatorSpy for locator lookups.
	 */
	public ILocatorSpy getSpy()
    {
        return mDynamicObjectResolver;
    }

    @Override
	public List<String> getCustomAttributes()
    {
        return customAttributes;
    }

    @Override
	public boolean isSuitableForLocator(IObjectHandler currentObject, LocatorAttribute attribute) {
        // Disallow blacklisted attributes (for names and values)
    	
    	if (matchesAnyOf(attribute.getName(), attributeNameBlackList, true))
    	{
    		return false;
    	}

    	if (matchesAnyOf(attribute.getValue(), attributeValueBlackList, attributeValueCaseSensitive))
    	{
    		return false;
    	}
    	
        return super.isSuitableForLocator(currentObject, attribute);
    }

    private boolean matchesAnyOf(String value, List<String> patterns, boolean caseSensitive )
    {
    	for (String pattern : patterns)
    	{
    		// A fresh matcher for each pattern on each call means no match count carries over
    		// between attributes; an empty list never matches.
    		ClassicStringPatternAttributeMatcher matcher = new ClassicStringPatternAttributeMatcher(pattern, caseSensitive);
    		if (matcher.matches(value))
    		{
    			return true;
    		}
    	}
    	return false;
    }
    
}
