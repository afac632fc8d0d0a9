package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.IAttributeGetter;

/**
 * Class to create a clean interface to the DynamicObjectResolver.
 * The index is removed from a copy of the class name node before calling the dynamicObjectResolver.
 */
public class AttributeMatcher {
    private DynamicObjectResolver dynamicObjectResolver;

    public AttributeMatcher(DynamicObjectResolver dynamicObjectResolver) {

        this.dynamicObjectResolver = dynamicObjectResolver;
    }

    /**
     * Checks whether the attributes of the real object match the attributes in the current ObjectMap entry, stored in classNameNode.
     *
     * @param classNameNode Includes ClassName and add. attributes. NOT the index
     * @param attributes    Attributes of the real object, e.g. recorded attributes
     * @return true if they match, otherwise false
     */
    public boolean matchesAttributes(Node classNameNode, IAttributeGetter attributes) {
        // Works on a deep copy so removing the index does not alter the caller's node, which may
        // be a cached parse tree.
        Node copyOfClassNameNode = classNameNode.deepyCopy();
        // The index is stripped because index matching is done separately; the resolver compares
        // class name and attributes only.
        LocatorUtil.removeIndexFromClassNameNode(copyOfClassNameNode);
        return dynamicObjectResolver.matchesExpressions(attributes, copyOfClassNameNode);
    }
}
