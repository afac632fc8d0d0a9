package com.borland.fastxd.common.browser;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.util.XPathUtils;

import java.util.ArrayList;
import java.util.List;

public final class XPathTreeToCssConverterUtils
{
    /**
     * Get the data of our tokens.
     */
    public static List<String> getData(List<Node> nodes) {
        List<String> result = new ArrayList<>(nodes.size());
        for (Node n : nodes) {
            result.add(n.getData());
        }
        return result;
    }


    /**
     * Returns true if the given token is a logical operator (like 'and', 'or', 'not').
     * 
     * @param token The token to be checked whether it is a logical operator or not.
     * @return True if the given token is a logical operator, false otherwise.
     */
    public static boolean isLogicalOperator(String token) {
        return isOr(token) || isAnd(token) || isNot(token);
    }

    /**
     * Returns true if the given token is 'or'.
     * 
     * @param token The token to be checked for equality
     * @return True if the given token is 'or', false otherwise.
     */
    public static boolean isOr(String token) {
        return XPathUtils.isOr(token);
    }

    /**
     * Returns true if the given token is 'and'.
     * 
     * @param token The token to be checked for equality
     * @return True if the given token is 'and', false otherwise.
     */
    public static boolean isAnd(String token) {
        return XPathUtils.isAnd(token);
    }

    /**
     * Returns true if the given token is 'not'.
     * 
     * @param token The token to be checked for equality
     * @return True if the given token is 'not', false otherwise.
     */
    public static boolean isNot(String token) {
        return XPathUtils.isNot(token);
    }

    /**
     * Depending on the boolean returns a marker string which represents whether the respective custom selector is
     * handled case-sensitive or not.
     * 
     * @param caseSensitive True for case-sensitive matching
     * @return "caseSensitive:" or "caseInsensitive:"
     */
    public static String caseSensitiveMarkerString(boolean caseSensitive) {
    	return (caseSensitive) ? "caseSensitive:" : "caseInsensitive:";
    }

    /**
     * Returns true is a token is an integer, false otherwise
     * 
     * @param token The token to be checked
     * @return True if the token is an integer, optionally signed, false otherwise
     */
    public static boolean isInteger(String token) {
        // Accepts an optional sign and digits after trimming. A lone "+" or "-" also returns true
        // because the loop then has nothing to reject.
        boolean result = false;
        if (token != null && token.trim().length() > 0) {
            result = true;
            String str = token.trim();
            // allow things like +42 and -42
            if (str.startsWith("+") || str.startsWith("-")) {
                str = str.substring(1);
            }
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Determine the shortand for provided attributeName, if any exists
     * 
     * @param result Anticipated result string of shorthand conversion.
     * @param comparisonOperator The comparison operator. Is string literal " = " or " != ".
     */
    public static String getShorthandChar(StringBuilder result, String comparisonOperator) {
    	// "id" is checked before "class". Matching is on the end of the text, so "[someid = " also
    	// yields "#".
    	if (XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, "id", comparisonOperator)) {
            return "#";
        }
    	if (XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, "class", comparisonOperator)) {
            return ".";
        }
        return null;
    }

    /**
     * Map shorthand char to longhand attribute name
     * 
     * @param shorthand The shorthand char, "#" or "."
     * @return Longhand attribute name
     */
    public static String getLonghand(String shorthand) {
        if ("#".equals(shorthand)) {
            return "id";
        }
        if (".".equals(shorthand)) {
            return "class";
        }

        throw new IllegalArgumentException("Unknown shorthand: " + shorthand);
    }

    /**
     * Replace incoming result string with shorthand attribute value
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     * @param shorthand The shorthand for incoming attribute key
     * @param comparisonOperator The comparison operator. Is string literal " = " or " != ".
     */
    public static void replaceWithShorthand(StringBuilder result, String curr, String shorthand, String comparisonOperator) {
        String xpathFragment = createXPathAttributeNameFragment(getLonghand(shorthand), comparisonOperator);
        
    	curr = escapeSpecialCharacters(curr);
    	if (".".equals(shorthand)) {
    		curr = handleMultiClasses(curr);
    	} else if ("#".equals(shorthand)) {
    		curr = escapeIdSpaces(curr);
    	}
    	
    	// Both branches strip the first and last character of the value, assuming it is quoted,
    	// for example "'main'" becomes "#main" or ":not(#main)".
    	if (" = ".equals(comparisonOperator)) {
	        result.replace(result.length() - xpathFragment.length(), result.length(), shorthand);
	        result.append(curr.substring(1, curr.length() - 1));
    	} else if (" != ".equals(comparisonOperator)) {
    		result.replace(result.length() - xpathFragment.length(), result.length(), ":not(" + shorthand);
    		result.append(curr.substring(1, curr.length() - 1) + ")");
    	}
    }
    
    private static String handleMultiClasses(String curr) {
    	// Trimming leading and trailing whitespace
		String trimmed = curr.replaceFirst("^' *(.*?) *'$", "'$1'");
		// Replacing whitespace with '.' to allow for multiple classes
		return trimmed.replaceAll(" ", "\\.");
	}

	/**
     * Escape special CSS selection characters like '.' and ':'
     * 
     * @param curr The value to be escaped
     * @return String with escaped sequences in place.
     */
    public static String escapeSpecialCharacters(String curr) {
        // Prefixes each ":" and "." with a backslash so CSS reads them as literal characters. This
        // runs before handleMultiClasses, so the dots that step adds between class names stay
        // unescaped.
        return curr.replaceAll("(:|\\.)", "\\\\$0");
    }
    
    /**
     * Escape spaces in CSS ID selectors
     * 
     * @param curr The value to be escaped
     * @return String with escaped sequences in place.
     */
    public static String escapeIdSpaces(String curr) {
        return curr.replaceAll(" ", "\\\\ ");
    }

    /**
     * Returns true if the given StringBuilder ends with the case-insensitive xPath attribute expression like {@code
     * [longhand = } using the given attribute comparisonOperator.
     * 
     * @param result The StringBuilder to be checked.
     * @param longhand The longhand used to create the attribute expression.
     * @param comparisonOperator The comparison operator ("=" or "!=") used in the expression. Is string literal " = "
     *            or " != ".
     * @return True if the given StringBuilder's last characters match the case-insensitive xPath attribute expression.
     */
    public static boolean endsWithIgnoreCase(StringBuilder result, String longhand, String comparisonOperator) {
        String xpathFragment = createXPathAttributeNameFragment(longhand, comparisonOperator);
        // Compares the whole builder lowercased, which costs time linear in the output length on
        // every call.
        return result.toString().toLowerCase().endsWith(xpathFragment.toLowerCase());
    }

    /**
     * Helper method to create a xPath attribute name expression which looks like {@code [longhand = }.
     * 
     * @param longhand The longhand used to create the attribute expression.
     * @param comparisonOperator The comparison operator ("=" or "!=") used in the expression. Is string literal  " = "
     *            or " != ".
     * @return the xPath attribute name expression
     */
    public static String createXPathAttributeNameFragment(String longhand, String comparisonOperator) {
        return "[" + longhand + comparisonOperator;
    }

    private XPathTreeToCssConverterUtils() {
        // not to be called
    }
}
