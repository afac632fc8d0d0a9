/*
 * Resolves a parsed locator tree against a hierarchy of object handlers. findObjectHandlers reads
 * the axis node and the class-name node, then collectMatchingObjects walks either the direct
 * children or, for "//", all descendants. It keeps handlers whose class matches and whose
 * predicate expressions all hold, and stops once a result limit is reached. Predicates are
 * evaluated recursively over and/or/not and =/!= nodes, with attribute comparisons handed to the
 * provider's value matcher. The first find overload then turns the matched handlers into object
 * definitions.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.sdk.common.communication.ILocatorSpy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DynamicObjectResolver implements ILocatorSpy
{
    private final ILocatorValueMatcherProvider matcherProvider;

    public DynamicObjectResolver(ILocatorValueMatcherProvider matcherProvider)
    {
        this.matcherProvider = matcherProvider;
    }

    /**
     * Finds the objects below the given object handler that match the locator
     * and returns their object definitions.
     */
    public List<ObjectDefinition> find(Tree xpath,
                                       boolean findFirstOnly,
                                       IObjectHandler objectHandler,
                                       boolean isForRealizingRelativeResolution)
    {
        List<Object>/*<IObjectHandler>*/ objectHandlers = findObjectHandlers(xpath, findFirstOnly, objectHandler);
        // Matching happens first on raw handlers; converting them to definitions is a separate
        // step.
        return convertToListOfObjectDefinitions(isForRealizingRelativeResolution, objectHandlers);
    }

    @Override
    public List find(Tree locator, IObjectHandler parentHandle, boolean findFirstOnly)
    {
        // Unlike the other overload, this returns the matched handlers themselves, not object
        // definitions.
        return findObjectHandlers(locator, findFirstOnly, parentHandle);
    }

    public List<Object>/*<IObjectHandler>*/ findObjectHandlers(Tree xpath,
                                                               boolean findFirstOnly,
                                                               IObjectHandler objectHandler)
    {
        // The "//" axis searches all descendants; any other axis searches the direct children only
        Node axisNode = (Node)xpath.getRootNodes().get(0);
        // A locator holding only an axis node has no class to match, so it yields an empty list.
        if (axisNode.getChildren().isEmpty())
        {
            return Collections.emptyList();
        }
        // The class-name node also holds the predicate expressions: its children are later passed
        // as the filter expressions.
        Node classNameNode = (Node)axisNode.getChildren().get(0);
        String className = classNameNode.getData();
        // Only an axis equal to "//" searches recursively; any other axis data searches direct
        // children only.
        boolean recursive = "//".equals(axisNode.getData());

        // A limit of 1 serves findFirstOnly, while -1 means no limit, as handled in
        // decrementResultCount.
        return collectMatchingObjects(objectHandler, className, classNameNode, recursive, findFirstOnly ? 1 : -1);
    }

    private static List<ObjectDefinition> convertToListOfObjectDefinitions(boolean isForRealizingRelativeResolution,
                                                                           List<Object> objectHandlers)
    {
        if (objectHandlers.isEmpty())
        {
            return Collections.emptyList();
        }
        List<ObjectDefinition> objectDefinitions = new ArrayList<ObjectDefinition>(objectHandlers.size());
        for (Object object : objectHandlers)
        {
            IObjectHandler handler = (IObjectHandler)object;
            // Each handler builds its own definition, with null passed as the second argument.
            objectDefinitions.add(handler.getObjectDefinition(isForRealizingRelativeResolution, null));
        }
        return objectDefinitions;
    }

    public boolean matchesExpressions(IAttributeGetter objectHandler, Node filterExpressions)
    {
        // All child expressions must hold, stopping at the first one that fails; a node with no
        // children matches every object.
        for (Iterator<Node> itExpression = filterExpressions.getChildren().iterator(); itExpression.hasNext();)
        {
            Node expressionNode = itExpression.next();
            if (!matchesPredicateExpression(objectHandler, expressionNode))
            {
                return false;
            }
        }
        return true;
    }

    private boolean matchesPredicateExpression(IAttributeGetter objectHandler, Node predicateExpression)
    {
        String expression = predicateExpression.getData();
        List<Node> childNodes = predicateExpression.getChildren();
        if (XPathUtils.isBinaryExpression(predicateExpression))
        {
            // Each binary operator needs exactly two operands; any other count is rejected with an
            // exception.
            if (childNodes.size() != 2)
            {
                throw new IllegalArgumentException("invalid binary expression");
            }
            Node leftChild = childNodes.get(0);
            Node rightChild = childNodes.get(1);
            if (XPathUtils.isAnd(expression))
            {
                // The && and || operators short-circuit, so the right operand is skipped once the
                // left one decides the result.
                return matchesPredicateExpression(objectHandler, leftChild) && matchesPredicateExpression(objectHandler, rightChild);
            }
            if (XPathUtils.isOr(expression))
            {
                return matchesPredicateExpression(objectHandler, leftChild) || matchesPredicateExpression(objectHandler, rightChild);
            }
            if ("=".equals(expression))
            {
                return evalEqualsExpression(objectHandler, leftChild, rightChild);
            }
            if ("!=".equals(expression))
            {
                // For a missing attribute the equals check is false, so != on that attribute
                // evaluates to true.
                return !evalEqualsExpression(objectHandler, leftChild, rightChild);
            }
        }
        if (XPathUtils.isNot(expression))
        {
            if (childNodes.size() != 1)
            {
                throw new IllegalArgumentException("invalid unary expression");
            }
            return !matchesPredicateExpression(objectHandler, childNodes.get(0));
        }
        // Any operator not handled above, including a binary one other than and, or, = and !=,
        // yields false rather than an error.
        return false;
    }

    private boolean evalEqualsExpression(IAttributeGetter objectHandler, Node leftChild, Node rightChild)
    {
        // Only the left operand is checked for a leading "@"; for example, @id = 'x' compares an
        // attribute, while two plain operands compare their node data directly.
        if (isAttributeNode(leftChild))
        {
            return matchesAttributeNodes(objectHandler, leftChild, rightChild);
        }
        // Plain operands are compared with case-sensitive string equality.
        return leftChild.getData().equals(rightChild.getData());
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

    private boolean matchesAttribute(IAttributeGetter objectHandler, String attributeName,
                                   String attributeValue)
    {

        Object attribute = objectHandler.getAttributeValue(attributeName);
        if (attribute == null)
        {
            // An attribute the object does not report never matches.
            return false;
        }

        // The locator's value goes first and the object's value second, as text obtained through
        // toString.
        return matcherProvider.getLocatorValueMatcher().matches(attributeValue, attribute.toString());
    }

    private boolean matchesClassName(IObjectHandler objectHandler, String className)
    {
        if ("*".equals(className))
        {
            // "*" accepts every class without consulting the handler.
            return true;
        }
        return objectHandler.extendsClassWithName(className);
    }

    private List<Object> collectMatchingObjects(IObjectHandler parentObjectHandler, String className,
                                                Node filterExpressions, boolean recursive, int maximumNrOfObjects)
    {
        List<Object> resultHandlers = new ArrayList<Object>();
        IObjectHandler[] childHandlers = parentObjectHandler.getChildObjectHandlers();
        // The walk is depth-first: each child is tested before its descendants, so results come
        // out in tree order.
        for (int i = 0; i < childHandlers.length; i++)
        {
            IObjectHandler childHandler = childHandlers[i];
            if (matchesObject(className, filterExpressions, childHandler))
            {
                resultHandlers.add(childHandler);
                // After each match the remaining count drops by one; an unlimited count of -1 is
                // left as it is.
                maximumNrOfObjects = decrementResultCount(maximumNrOfObjects, 1);
                if (maximumNrOfObjects == 0)
                {
                    return resultHandlers;
                }
            }
            if (recursive)
            {
                // The remaining count is passed down so a subtree stops early. For example, with a
                // limit of 1, a non-matching child A and a matching descendant B return [B], then
                // 1 - 1 = 0 ends the search.
                List<Object> childResults = collectMatchingObjects(childHandler, className, filterExpressions, recursive, maximumNrOfObjects);
                resultHandlers.addAll(childResults);
                maximumNrOfObjects = decrementResultCount(maximumNrOfObjects, childResults.size());
                if (maximumNrOfObjects == 0)
                {
                    return resultHandlers;
                }
            }
        }
        return resultHandlers;
    }

    public boolean matchesObject(String className, Node filterExpressions, IObjectHandler childHandler)
    {
        return matchesClassName(childHandler, className) && matchesExpressions(childHandler, filterExpressions);
    }

    private int decrementResultCount(int resultCount, int decrement)
    {
        // A negative count means no limit and passes through unchanged.
        if (resultCount < 0) //infinite
        {
            return resultCount;
    }
        resultCount -= decrement;
        // The result is clamped at zero, so the callers' checks for zero still end the search.
        if (resultCount < 0)
        {
            return 0;
        }
        return resultCount;
}
}
