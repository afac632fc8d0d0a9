package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.common.communication.ILocatorSpy;
import com.borland.fastxd.sdk.common.types.Node;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.Tree;
import com.borland.fastxd.sdk.common.util.XPathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of {@link ILocatorSpy} which uses the {@link IObjectHandler} interface to navigate the application object graph, e.g. get sub components of a composite control.
 * 
 * Properties on an application are described by a tree structure that defines xpath-like expressions where each node maps to a property of the application that is accessible from an object on its parent
 * level.
 * 
 * For each of these expressions the method {@link #find(Tree, IObjectHandler, boolean)} returns a handle to the instance of the application that is described by the xpath.
 * 
 */
public class DynamicObjectResolver implements ILocatorSpy
{
    private final ILocatorValueMatcherProvider matcherProvider;

    private final ICustomClassNameMatcher customClassNameMatcher;

    public DynamicObjectResolver(ILocatorValueMatcherProvider matcherProvider)
    {
        this(matcherProvider, null);
    }

    public DynamicObjectResolver(ILocatorValueMatcherProvider matcherProvider, ICustomClassNameMatcher customClassNameMatcher)
    {
        this.matcherProvider = matcherProvider;
        this.customClassNameMatcher = customClassNameMatcher;
    }

    /**
     * Use this method instead of {@link #find(com.borland.fastxd.sdk.common.types.Tree, IObjectHandler, boolean)} if you do not require object handlers; the given boolean is used as input parameter for the {@link IObjectHandler#getObjectDefinition} calls needed to retrieve the final
     * object definitions.
     */
    public List<ObjectDefinition> find(Tree xpath, boolean findFirstOnly, IObjectHandler objectHandler, boolean includeIndices)
    {
        List<Object> objectHandlers = findObjectHandlers(xpath, findFirstOnly, objectHandler);

        return convertToListOfObjectDefinitions(includeIndices, objectHandlers);
    }

    /**
     * @see ILocatorSpy#find
     * {@inheritDoc}
     */
    public List find(Tree locator, IObjectHandler parentHandle, boolean findFirst)
    {
        return findObjectHandlers(locator, findFirst, parentHandle);
    }

    /**
     * Searches objects starting at the given parent and matching the given xpath. The returned list contains object handlers.
     * 
     * @param findFirst
     *            if true, the method only returns the first matching object and hence can be used to determine if this object exists at all at much less cost than retrieving all matching objects.
     */
    public List<Object> findObjectHandlers(Tree xpath, boolean findFirst, IObjectHandler objectHandler)
    {
        // Expects the first root node to be the axis ("//" for recursive descent, anything else
        // for direct children), with the class name node as its first child; further root nodes
        // are ignored.
        Node axisNode = (Node) xpath.getRootNodes().get(0);

        if (axisNode.getChildren().isEmpty()) return Collections.emptyList();

        Node classNameNode = (Node) axisNode.getChildren().get(0);
        String className = classNameNode.getData();

        boolean recursive = "//".equals(axisNode.getData());

        // A limit of -1 means unlimited; 1 stops after the first match.
        return collectMatchingObjects(objectHandler, className, classNameNode, recursive, findFirst ? 1 : -1);
    }

    private static List<ObjectDefinition> convertToListOfObjectDefinitions(boolean includeIndices, List<Object> objectHandlers)
    {
        if (objectHandlers.isEmpty()) return Collections.emptyList();

        List<ObjectDefinition> objectDefinitions = new ArrayList<ObjectDefinition>(objectHandlers.size());
        for (Object object : objectHandlers)
        {
            IObjectHandler handler = (IObjectHandler) object;
            objectDefinitions.add(handler.getObjectDefinition(includeIndices, null, ObjectDefinitionAttribute.ContentType.ALL));
        }

        return objectDefinitions;
    }

    /**
     * Evaluates whether the given objetHandler matches the given XPath conditions
     * 
     * @return true when this objectHandler is valid
     */
    public boolean matchesExpressions(IAttributeGetter objectHandler, Node filterExpressions)
    {
        Iterator<Node> itExpression = filterExpressions.getChildren().iterator();
        while (itExpression.hasNext())
        {
            Node expressionNode = itExpression.next();
            if (!matchesPredicateExpression(objectHandler, expressionNode)) { return false; }
        }

        return true;
    }

    private boolean matchesPredicateExpression(IAttributeGetter objectHandler, Node predicateExpression)
    {
        String expression = predicateExpression.getData();
        List<Node> childNodes = predicateExpression.getChildren();

        // Binary operators other than and, or, = and != fall through to the unary check and then
        // to false.
        if (XPathUtils.isBinaryExpression(predicateExpression))
        {
            if (childNodes.size() != 2) throw new IllegalArgumentException("invalid binary expression");

            Node leftChild = childNodes.get(0);
            Node rightChild = childNodes.get(1);

            if (XPathUtils.isAnd(expression))
            {
                return matchesPredicateExpression(objectHandler, leftChild) && matchesPredicateExpression(objectHandler, rightChild);
            }
            else if (XPathUtils.isOr(expression))
            {
                return matchesPredicateExpression(objectHandler, leftChild) || matchesPredicateExpression(objectHandler, rightChild);
            }
            else if ("=".equals(expression))
            {
                return evalEqualsExpression(objectHandler, leftChild, rightChild);
            }
            else if ("!=".equals(expression))
            {
                return !evalEqualsExpression(objectHandler, leftChild, rightChild);
            }
        }

        // Any other unknown expression evaluates to false instead of throwing.
        if (XPathUtils.isNot(expression))
        {
            if (childNodes.size() != 1) throw new IllegalArgumentException("invalid unary expression");
            return !matchesPredicateExpression(objectHandler, childNodes.get(0));
        }

        return false;
    }

    /**
     * Only a left-hand "@" operand reads an attribute; otherwise both sides are compared as
     * literal text.
     */
    private boolean evalEqualsExpression(IAttributeGetter objectHandler, Node leftChild, Node rightChild)
    {
        if (isAttributeNode(leftChild))
            return matchesAttributeNodes(objectHandler, leftChild, rightChild);
        else return leftChild.getData().equals(rightChild.getData());
    }

    private boolean isAttributeNode(Node leftChild)
    {
        return leftChild.getData().startsWith("@");
    }

    private boolean matchesAttributeNodes(IAttributeGetter objectHandler, Node attributeName, Node attributeValue)
    {
        String attributeNameStr = XPathUtils.getAttributeName(attributeName);

        String attributeValueStr = XPathUtils.getAttributeValue(attributeValue);

        return matchesAttribute(objectHandler, attributeNameStr, attributeValueStr);
    }

    private boolean matchesAttribute(IAttributeGetter objectHandler, String attributeName, String attributeValue)
    {
        Object attribute = objectHandler.getAttributeValue(attributeName);

        // An absent attribute never matches, not even against an empty value.
        if (attribute == null) return false;

        return this.matcherProvider.getLocatorValueMatcher().matches(attributeValue, attribute.toString());
    }

    private boolean matchesClassName(IObjectHandler objectHandler, String className)
    {
        // "*" matches every class; the custom matcher is consulted only when the inheritance check
        // fails.
        if ("*".equals(className)) return true;

        if (objectHandler.extendsClassWithName(className)) return true;

        if (this.customClassNameMatcher != null) { return this.customClassNameMatcher.matches(objectHandler.getCommonClass(), className); }
        return false;
    }

    /**
     * Fetches all objects starting from objectHandler
     * 
     * Searches objects starting at the given parent and matching the given className and filterExpressions. The returned list contains object handlers.
     * 
     * @param maximumNrOfObjects
     *            restricts the number of objects to be collected
     */
    private List<Object> collectMatchingObjects(IObjectHandler parentObjectHandler, String className, Node filterExpressions, boolean recursive, int maximumNrOfObjects)
    {
        List<Object> resultHandlers = new ArrayList<Object>();

        IObjectHandler[] childHandlers = parentObjectHandler.getChildObjectHandlers();
        for (int i = 0; i < childHandlers.length; i++)
        {
            IObjectHandler childHandler = childHandlers[i];

            if (matchesObject(className, filterExpressions, childHandler))
            {
                resultHandlers.add(childHandler);
                // A negative limit stays negative, so an unlimited search never hits the zero
                // stop.
                maximumNrOfObjects = decrementResultCount(maximumNrOfObjects, 1);
                if (maximumNrOfObjects == 0)
                    // maximum number of objects reached - stop the search and return the result
                    return resultHandlers;
            }

            if (recursive)
            {
                // The remaining limit is passed down so the subtree collects no more than is still
                // needed, e.g. a limit of 3 with 1 found leaves 2.
                List<Object> childResults = collectMatchingObjects(childHandler, className, filterExpressions, recursive, maximumNrOfObjects);

                resultHandlers.addAll(childResults);

                maximumNrOfObjects = decrementResultCount(maximumNrOfObjects, childResults.size());
                if (maximumNrOfObjects == 0) return resultHandlers; // maximum number of objects reached - stop the search and return the result
            }
        }

        return resultHandlers;
    }

    /**
     * Tests whether the parameters matches for this handler
     */
    public boolean matchesObject(String className, Node filterExpressions, IObjectHandler childHandler)
    {
        return matchesClassName(childHandler, className) && matchesExpressions(childHandler, filterExpressions);
    }

    /** Decrements the result count; afterwards the count will be never less than 0 */
    private int decrementResultCount(int resultCount, int decrement)
    {
        if (resultCount < 0) return resultCount;

        resultCount -= decrement;
        if (resultCount < 0) { return 0; }
        return resultCount;
    }

}
