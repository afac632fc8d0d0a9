/*
 * Classifies and unpacks nodes of a parsed XPath-like locator tree by their data strings. The
 * operator checks compare node text with 'and', 'or' and 'not' ignoring case, while '=' and '!='
 * must match exactly. The value helpers strip surrounding quotes or the '@' prefix. The axis
 * helpers pull an axis name from node text ending in '::' and compare it with the three supported
 * axes.
 */
package com.borland.fastxd.common.util;

import com.borland.fastxd.common.types.Node;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XPathUtils {
    /** contains the textual representation of the 'not' operator. */
    private static final String OPERATOR_NOT = "not";

    /** contains the textual representation of the 'or' operator. */
    private static final String OPERATOR_OR = "or";

    /** contains the textual representation of the 'and' operator. */
    private static final String OPERATOR_AND = "and";

    /**
     * Must match the whole node text: optional leading slashes, the axis name, then '::';
     * '//ancestor::' gives group 'ancestor', while 'ancestor::div' does not match.
     */
    private static final Pattern AXIS_PATTERN = Pattern.compile("/*(.+)::");

    public static final String ANCESTOR_AXIS = "ancestor";

    public static final String FOLLOWING_SIBLING_AXIS = "following-sibling";

    public static final String PRECEDING_SIBLING_AXIS = "preceding-sibling";

    private static final List<String> SUPPORTED_AXIS_NAMES = Arrays.asList(ANCESTOR_AXIS, FOLLOWING_SIBLING_AXIS, PRECEDING_SIBLING_AXIS);

    private XPathUtils() {
        // prevent instances of this class
    }

    public static boolean isBooleanExpression(Node node) {
        return "=".equals(node.getData()) || "!=".equals(node.getData());
    }

    public static boolean isPredicateExpression(Node node) {
        return isAnd(node.getData()) || isOr(node.getData());
    }

    public static boolean isNotExpression(Node node) {
        return isNot(node.getData());
    }

    public static boolean isAndExpression(Node node) {
        return isAnd(node.getData());
    }

    public static boolean isAnd(String operatorName) {
        return OPERATOR_AND.equalsIgnoreCase(operatorName);
    }

    public static boolean isOr(String operatorName) {
        return OPERATOR_OR.equalsIgnoreCase(operatorName);
    }

    public static boolean isNot(String operatorName) {
        return OPERATOR_NOT.equalsIgnoreCase(operatorName);
    }

    /**
     * True for '=', '!=', 'and' and 'or'; 'not' is left out.
     */
    public static boolean isBinaryExpression(Node node) {
        if (isBooleanExpression(node)) {
            return true;
        }
        
        if (isAnd(node.getData())) {
            return true;
        }
        
        if (isOr(node.getData())) {
            return true;
        }
        
        return false;
    }

    public static String getAttributeValue(Node valueNode) {
        String data = valueNode.getData();
        
        // A one-character value such as a lone quote is returned unchanged, so it is not taken as
        // both the opening and the closing quote.
        if (data.length() < 2) {
            return data;
        }

        // && binds tighter than ||, so both ends must carry the same kind of quote: 'abc' gives
        // abc, while 'abc" stays as it is.
        if (data.startsWith("'") && data.endsWith("'") || data.startsWith("\"") && data.endsWith("\"")) {
            return data.substring(1, data.length() - 1);
        }

        return data;
    }

    public static String getAttributeName(Node nameNode) {
        // remove the '@' sign
        return nameNode.getData().substring(1);
    }

    /**
     * '//' and './/' both count; a single '/' does not.
     */
    public static boolean isRecursiveHierarchySeparator(Node node) {
        String data = node.getData();

        // removing the '.'
        if (data.startsWith(".")) {
            data = data.substring(1);
        }

        return "//".equals(data);
    }

    /**
     * Expects the locator node to have at least one child; the text of the first child is the
     * class name.
     */
    public static String getLocatorClassName(Node locator) {
        // the className is the first child
        return locator.getChildren().get(0).getData();
    }

    public static boolean isSupportedAxisName(String axisName) {
        return SUPPORTED_AXIS_NAMES.contains(axisName);
    }

    public static boolean isAncestorAxis(Node rootNode) {
        return ANCESTOR_AXIS.equals(getAxisNameOrNull(rootNode));
    }

    public static boolean isFollowingSiblingAxis(Node rootNode) {
        return FOLLOWING_SIBLING_AXIS.equals(getAxisNameOrNull(rootNode));
    }

    public static boolean isPrecedingSiblingAxis(Node rootNode) {
        return PRECEDING_SIBLING_AXIS.equals(getAxisNameOrNull(rootNode));
    }

    /**
     * Returns null when the node text does not have the full slashes-name-'::' form.
     */
    private static String getAxisNameOrNull(Node rootNode) {
        Matcher axisMatcher = AXIS_PATTERN.matcher(rootNode.getData());

        if (axisMatcher.matches()) {
            return axisMatcher.group(1);
        }

        return null;
    }
}
