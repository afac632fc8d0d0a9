package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.ObjectDefinition;

import java.util.List;

/**
 * retriever for object definition
 */
public interface IObjectDefinitionSource extends IAttributeGetter
{
    /**
     * @param includeAttributeValues include attribute values if available, if false none are included
     * @param customAttributes list of custom attribute names that should be included, empty list if none 
     * @param allOrUniqueAttributes indicate if all attributes should be included or only the uniqueness attributes.
     * @return Returns the current object definition
     */
    ObjectDefinition getObjectDefinition( boolean includeAttributeValues, List<String> customAttributes, ObjectDefinitionAttribute.ContentType allOrUniqueAttributes );

    /**
     * The form the SDK's handlers implement and its resolvers and generators call: all content types.
     * @param includeAttributeValues include attribute values if available (handlers may read it as their own flag, e.g. force update)
     * @param customAttributes list of custom attribute names that should be included, null or empty if none
     * @return Returns the current object definition
     */
    ObjectDefinition getObjectDefinition( boolean includeAttributeValues, List<String> customAttributes );

    /**
     * @return Returns the current object definition
     */
    ObjectDefinition getObjectDefinition();
}
