package com.borland.fastxd.common.browser;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the common XPath-like tree data structure to a CSS selector.
 * 
 */
public class XPathTreeToCssConverter
{
    private static final String XPATH_EQUALS = "=";
    private static final String XPATH_NOT_EQUALS = "!=";
    private static final String LEFT_SQUARE_BRACKET = "[";
    private static final String RIGHT_SQUARE_BRACKET = "]";
    private static final String SLASH = "/";
    private static final String DOUBLE_SLASH = "//";
    private static final String WILD_CARD_PREFIX = "\'*";
    private static final String WILD_CARD_SUFFIX = "*\'";
    private static final String RIGHT_ROUND_BRACKET = ")";
    private static final String CSS_EQUALS = " = ";
    private static final String CSS_ENDS_WITH = " $= ";
    private static final String CSS_STARTS_WITH = " ^= ";
    private static final String CSS_CONTAINS = " *= ";
    private static final String CSS_DIRECT_CHILD = " > ";
    private static final String HTML = "html";
    private static final String EQ_PREFIX = ":eq(";
    private static final String NTH_PREFIX = ":nth-child(";
    private static final String NOT_PREFIX = ":not(";
	public static final String TEXT_CONTENTS = "textContents";
	private static final String CAPTION = "caption";
	private static final String INNER_TEXT = "innerText";
	private static final String INNER_HTML = "innerHtml";
    private static final String TEXT = "Text";
    private static final String SILK_CUSTOM_SELECTOR_PREFIX = ":silk(";

	private enum State
    {
        /** start state, no token processed yet */
    	START, 

    	/** token for double slash processed */
        DESCENDANT, 

        /** token for single slash processed */
        CHILD, 

        /** token for attribute key processed */
        ATTRIBUTE_KEY, 

        /** token for attribute value processed */
        ATTRIBUTE_VALUE, 

        /** token for logical operator processed */
        LOGICAL_OPERATOR
    }

    /** true if an attribute key has been processed since the last equals or not equals, false otherwise */
    private boolean processedAttributeKey = false;
    
    /** true if an attribute value has been processed since the last equals or not equals, false otherwise */
    private boolean processedAttributeValue = false;
    
    /** holds the common class name of an element, if one exists, otherwise null */
    private String commonClassName;

    /** the index of the common class name in the selector, if one exists */
    private int commonClassIndex;
    
    /** Special comparison operator that can only be used within an Xpath attribute expression. Is string literal " = " or " != " */
    private String attributeComparisonOperator = "";
    
    /** CommonClassConverter instance */
    private CommonClassConverter commonClassConverter = new CommonClassConverter();


    /** the current state of this converter */
    private State state;

    /** toggle for plain CSS output (:nth-child instead of :eq) */
    private final boolean plainCssOnly;

    /** toggle for case-sensitive matching of attribute values **/
	private final boolean attributeValueCaseSensitive;

    /**
     * Instances keep per-conversion state in fields, so one converter must not run two conversions
     * at the same time; each call to convertToCss resets that state first.
     */
    public XPathTreeToCssConverter(boolean attributeValueCaseSensitive, boolean plainCssOnly) {
		this.attributeValueCaseSensitive = attributeValueCaseSensitive;
        this.plainCssOnly = plainCssOnly;
	}


	/**
	 * Returns one selector per common-class expansion, or a single selector when no element name
	 * is a common class. A leading "/" with no parent handle gets "html" prepended so the first "
	 * > x" step has a left operand, unless the next token already is "html".
	 */
	public List<String> convertToCss(List<Node> nodes, boolean hasParentHandle) {
        initState();

        StringBuilder cssSelector = new StringBuilder();
        List<String> tokens = XPathTreeToCssConverterUtils.getData(nodes);

        // The state check always holds here because initState has just run; only the first token
        // and the parent handle decide the prefix.
        if (!tokens.isEmpty() && SLASH.equals(tokens.get(0)) && state == State.START) {
            if (!hasParentHandle && 
                    (tokens.size() <= 1 || !tokens.get(1).equalsIgnoreCase(HTML))) {
                cssSelector.append(HTML);
            }
        }

        int startIndex = 0;
        int toIndex = tokens.size();
        processTokens(cssSelector, tokens, startIndex, toIndex);

        String cssSelectorString = cssSelector.toString().trim();
        List<String> result = new ArrayList<String>();
        if (commonClassName != null) {
            List<String> cssSelectorsForCommonClass = commonClassConverter.convertCommonClass(commonClassName);
            for (String cssSelectorForCommonClass : cssSelectorsForCommonClass) {
                // Replaces the element name where it was written, not a same text elsewhere (for
                // example inside an attribute value).
                result.add(new StringBuilder(cssSelector).replace(commonClassIndex,
                        commonClassIndex + commonClassName.length(), cssSelectorForCommonClass).toString().trim());
            }
        }
        else {
            result.add(cssSelectorString);
        }
        return result;
    }


    /**
     * Initialize all state variables this converter needs. Has to be performed before every new conversion.
     */
    private void initState() {
        state = State.START;
        commonClassName = null;
        resetAttributeKeyValueProcessing();
    }

    /**
     * Converts the Xpath-Tree-Structure to a tree of corresponding CSS selectors. Each node of the resulting tree
     * represents an alternative CSS selector. Each alternative child selector is attached to the parent selector with a
     * whitespace separator (descendant operator).
     * 
     * @param t The xpath tree to be converted.
     * @param hasParentHandle True if the selector is evaluated relative to a parent element.
     * @return The css tree.
     */
    public Tree convertToCssTree(Tree t, boolean hasParentHandle) {

        // The selector for the whole path is always the first root; the iframe, frame and "frames"
        // roots that follow are alternatives.
        Tree result = new Tree();
        for (String cssSelector : convertToCss(t.getNodes(), hasParentHandle)) {
            result.addRoot(cssSelector);
        }

        List<Node> rootNodes = new ArrayList<Node>(t.getRootNodes());

        boolean isFirstRecursive = false;

        /*
         * if first node is recursive xpath wildcard, we have to transform the xpath wildcard '//' into a valid css
         * expression
         */
        if (DOUBLE_SLASH.equals(rootNodes.get(0).getData())) {
            isFirstRecursive = true;
        }

        if (rootNodes.size() > 1) {
            // Removing the first node leaves rootNodes holding the remaining path, which is
            // converted recursively and attached as children of each frame alternative.
            Node firstNode = rootNodes.remove(0);

            // If the next node is a recursive xpath wildcard or the first node is a recursive xpath wildcard, we have to
            // search for frames.
            if (DOUBLE_SLASH.equals(rootNodes.get(0).getData()) || isFirstRecursive) {
                Tree subTree = convertToCssTree(new Tree(rootNodes), hasParentHandle);
                for (String firstNodeCss : convertToCss(new Tree(firstNode).getNodes(), hasParentHandle)) {
                    // Each frame alternative gets the same child list from subTree, so both roots
                    // share those child nodes.
                    result.addRoot(firstNodeCss + " iframe").addChildren(subTree.getRootNodes());
                    result.addRoot(firstNodeCss + " frame").addChildren(subTree.getRootNodes());
                }
            }
        }

        if (isFirstRecursive) {
            result.addRoot("frames");
        }

        return result;
    }

    /**
     * Processes each token in given array. Works 'in-place' on first param
     * 
     * @param result The StringBuilder that holds the output.
     * @param tokens The list of incoming tokens that have to be processed.
     * @param startIndex The first token to be used in tokens.
     * @param toIndex The last token to be used in tokens.
     * @return the number of processed tokens
     */
    private int processTokens(StringBuilder result, List<String> tokens, int startIndex, int toIndex) {
        int totalTokensProcessed = 0;
        int tokensProcessed = 0;
        // The step is the count returned for the current token. A logical expression consumes
        // several tokens at once, so i jumps past everything handleLogicalExpression already read.
        for (int i = startIndex; i < toIndex; i+=tokensProcessed) {
            tokensProcessed = processToken(result, tokens, i);
            totalTokensProcessed += tokensProcessed;
        }
        return totalTokensProcessed;
    }

    /**
     * Processes the current token.
     * 
     * @param result The StringBuilder that holds the output.
     * @param tokens The list of tokens that have to be processed
     * @param currentIndex The current index of the tokens
     * @return the number of processed tokens
     */
    private int processToken(StringBuilder result, List<String> tokens, int currentIndex) {
        String curr = tokens.get(currentIndex);
        int tokensProcessed = 1;

        /* double slash found -> descendant  */
        if (DOUBLE_SLASH.equals(curr)) {
            handleDoubleSlash(result);
        }

        /* slash found -> child */
        else if (SLASH.equals(curr)) {
            handleSlash();
        }

        /* logical operator found -> logical expression */
        else if (XPathTreeToCssConverterUtils.isLogicalOperator(curr)) {
            tokensProcessed = handleLogicalOperator(result, tokens, currentIndex);
        }

        /* equals found -> attribute key */
        else if (XPATH_EQUALS.equals(curr)) {
            handleEquals();
        }

        /* not equals found -> attribute key */
        else if (XPATH_NOT_EQUALS.equals(curr)) {
            handleNotEquals();
        }

        /* is number or inside attribute -> attribute value or :eq() */
        else if (XPathTreeToCssConverterUtils.isInteger(curr)) {
            // A number right after an attribute key is that key's value, as in [@index=2]. Every
            // other number is a positional index and becomes :eq or :nth-child.
            if (processedAttributeKey && !processedAttributeValue) {
                handleAttributeValue(result, curr, attributeComparisonOperator);
            } else {
                handleNthOfType(result, curr);
            }
        }

        /* attribute key */
        else if (state == State.ATTRIBUTE_KEY) {
            handleAttributeKey(result, curr, attributeComparisonOperator);
        }

        /* attribute value */
        else if (state == State.ATTRIBUTE_VALUE) {
            handleAttributeValue(result, curr, attributeComparisonOperator);
        }

        /* element name */
        else if (state == State.CHILD || state == State.DESCENDANT) {
            String elementName = curr;
            // A name counts as a common class when the CommonClassConverter gives it at least one
            // expansion. Its case is kept so convertToCss can find and replace it later.
            boolean isCommonClassElement = !commonClassConverter.convertCommonClass(elementName).isEmpty();

            if (isCommonClassElement) {
                commonClassName = elementName;
                commonClassIndex = result.length() + (state == State.CHILD ? CSS_DIRECT_CHILD.length() : 0);
            }
            if (state == State.CHILD) {
                handleDirectChild(result, elementName, isCommonClassElement);
            } else if (state == State.DESCENDANT) {
                handleDescendant(result, elementName, isCommonClassElement);
            }
        }
        return tokensProcessed;
    }

    /**
     * Handles a logical operator expression by delegating to the logical expression handling.
     * 
     * @param result The StringBuilder that holds the output.
     * @param tokens The list of tokens that have to be processed
     * @param currentIndex The current index of first token of the logical operator expression in tokens
     * @return the number of processed tokens
     */
    private int handleLogicalOperator(StringBuilder result, List<String> tokens, int currentIndex) {
        String curr = tokens.get(currentIndex);
        if (!XPathTreeToCssConverterUtils.isLogicalOperator(curr)) {
            throw new IllegalArgumentException("Expected a logical operator at index " + currentIndex + " but got: "
                    + curr);
        }
        // The count covers the whole logical expression, operator included, so processTokens skips
        // all of it.
        int subProcessed = 0;
        subProcessed += handleLogicalExpression(result, tokens, currentIndex + subProcessed);
        return subProcessed;
    }
    
    /**
     * Container for a token string and it's current reduced status
     */
    private class Token {
        public final String value;
        /** Is this token a reduced term, e.g. "[readonly = 'readonly']" ? */
        public final boolean reduced;
        
        Token(String value, boolean reduced) {
            this.value = value;
            this.reduced = reduced;
        }
        
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Reconstructs and delegates a logical expression. Only reconstructs inner "and"- and "or"- operators and
     * reduces all inner "equals"- and "notequals"-operators to single terms.
     * 
     * @param result The StringBuilder that holds the output.
     * @param tokens The list of tokens that have to be processed
     * @param currentIndex The current index of first token of the logical expression in tokens
     * @return the number of processed tokens
     */
    private int handleLogicalExpression(StringBuilder result, List<String> tokens, int currentIndex) {

        int processedTokenCount = 0;

        // Reconstruct the logical expression tokens between the current index and the next '/' or '//' or '.' or '..'
        List<Token> logicalExpression = new ArrayList<Token>();
        // Collects tokens up to the next path step. For example "and = @a 'x' = @b 'y'" followed
        // by "/" gives 5 tokens and a return value of 5.
        for (int i = currentIndex; i < tokens.size(); i++) {
            String value = tokens.get(i);
            if (SLASH.equals(value)
                    || DOUBLE_SLASH.equals(value)
                    || ".".equals(value)
                    || "..".equals(value)) {
                break;
            }
            logicalExpression.add(new Token(value, false));
            processedTokenCount++;
        }

        /*
         * Reduce the reconstructed logical expression to a list of reduced tokens which can only be "Prepositions"
         * (meaning the "and"- and "or"- operators and ":not" selectors). Reduce '=' and '!=' Operators to CSS
         * selectors.
         */
        List<Token> reducedLogicalExpression = new ArrayList<Token>();
        for (int i = 0; i < logicalExpression.size(); i++) {
            Token token = logicalExpression.get(i);
            // Assumes each "=" or "!=" is followed by a key and a value inside the collected
            // tokens. If either is missing, get throws IndexOutOfBoundsException.
            if (XPATH_EQUALS.equals(token.value) || XPATH_NOT_EQUALS.equals(token.value)) {
                StringBuilder attr = new StringBuilder();
                // Rebuilds the " = " or " != " spacing that handleAttributeKey and
                // handleAttributeValue match against, since the raw token has no surrounding
                // spaces.
                String comparisonOperator = " " + token.value + " ";
                
                // The current token is '=' or '!=' and the next two tokens are the key-value pair
                handleAttributeKey(attr, logicalExpression.get(i + 1).value, comparisonOperator);
                handleAttributeValue(attr, logicalExpression.get(i + 2).value, comparisonOperator);
                reducedLogicalExpression.add(new Token(attr.toString(), true));
                i += 2; // skip the already processed tokens
            } 
            else {
                reducedLogicalExpression.add(token);
            }
        }

        // Recursively parse and reconstruct the logical expression
        handleAndAndOrExpressions(result, reducedLogicalExpression, 0);
        
        return processedTokenCount;
    }
    
    /**
     * Handles inner 'And', 'Or' or 'Not' expressions
     */
    private int handleAndAndOrExpressions(StringBuilder result, List<Token> reducedLogicalExpression, int offset) {

        // Tokens are in prefix order, operator first and then its operands, for example [and, A,
        // B]. The returned offset is the first token not yet consumed.
        int newOffset = offset;
        if (reducedLogicalExpression.size() <= offset) {
            // all tokens processed
            return newOffset;
        }

        Token firstToken = reducedLogicalExpression.get(newOffset++);
        // Reads the operand without a bounds check, so a trailing operator with no operand throws
        // IndexOutOfBoundsException.
        Token secondToken = reducedLogicalExpression.get(newOffset);
        
        if (XPathTreeToCssConverterUtils.isOr(firstToken.value)) {
            newOffset = handleOrExpression(result, reducedLogicalExpression, newOffset, secondToken);
        }
        else if (XPathTreeToCssConverterUtils.isAnd(firstToken.value)) {
            newOffset = handleAndExpression(result, reducedLogicalExpression, newOffset, secondToken);
        }
        else if (XPathTreeToCssConverterUtils.isNot(firstToken.value)) {
            newOffset = handleNotExpression(result, reducedLogicalExpression, newOffset, secondToken);
        }

        return newOffset;
    }

    private int handleAndExpression(StringBuilder result, List<Token> reducedLogicalExpression, int newOffset,
            Token secondToken) {
        // CSS ANDs by concatenation, so two operands written back to back, like [a = 'x'][b =
        // 'y'], match only when both hold.
        if (secondToken.reduced) {
            result.append(secondToken.value);
            newOffset++;
        }
        else {
            newOffset = handleAndAndOrExpressions(result, reducedLogicalExpression, newOffset);
        }

        Token thirdToken = reducedLogicalExpression.get(newOffset);
        if (thirdToken.reduced) {
            result.append(thirdToken.value);
            newOffset++;
        }
        else {
            newOffset = handleAndAndOrExpressions(result, reducedLogicalExpression, newOffset);
        }
        return newOffset;
    }

    private int handleOrExpression(StringBuilder result, List<Token> reducedLogicalExpression, int newOffset,
            Token secondToken) {
        // According to the quasi boolean logic, "or" is equal to "not (not(a) and not(b))"
        result.append(":not(:not(");
        if (secondToken.reduced) {
            result.append(secondToken.value);
            newOffset++;
        }
        else {
            newOffset = handleAndAndOrExpressions(result, reducedLogicalExpression, newOffset);
        }
        result.append("):not(");
        Token thirdToken = reducedLogicalExpression.get(newOffset);
        if (thirdToken.reduced) {
            result.append(thirdToken.value);
            newOffset++;
        }
        else {
            newOffset = handleAndAndOrExpressions(result, reducedLogicalExpression, newOffset);
        }
        result.append("))");
        return newOffset;
    }

    private int handleNotExpression(StringBuilder result, List<Token> reducedLogicalExpression, int newOffset,
            Token secondToken) {
        result.append(":not(");
        if (secondToken.reduced) {
            result.append(secondToken.value);
            newOffset++;
        }
        else {
            newOffset = handleAndAndOrExpressions(result, reducedLogicalExpression, newOffset);
        }
        result.append(")");
        return newOffset;
    }

    /**
     * Handles a descendant selector.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current descendant selector
     * @param isCommonClassElement Flag if the element have a common class as name
     */
    private void handleDescendant(StringBuilder result, String curr, boolean isCommonClassElement) {
        result.append(isCommonClassElement ? curr : curr.toLowerCase());
    }

    /**
     * Handles a child selector.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current child selector
     * @param isCommonClassElement Flag if the element have a common class as name
     */
    private void handleDirectChild(StringBuilder result, String curr, boolean isCommonClassElement) {
        result.append(CSS_DIRECT_CHILD);
        result.append(isCommonClassElement ? curr : curr.toLowerCase());
    }

    /**
     * Handles the attribute key in an Xpath attribute expression. Does not handle the attribute-value pair but handles
     * the first element of the pair.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute key
     * @param comparisonOperator The comparison operator. Is string literal " = " or " != "
     */
    private void handleAttributeKey(StringBuilder result, String curr, String comparisonOperator) {
        // Drops the first character of the key, the XPath "@", so "@name" becomes "name".
        String key = curr.substring(1, curr.length());
        result.append(LEFT_SQUARE_BRACKET);
        result.append(key).append(comparisonOperator);
        // Even inside a logical expression this changes the converter's state and flags, which
        // later plain tokens then see.
        state = State.ATTRIBUTE_VALUE;
        processedAttributeKey = true;
    }

    /**
     * Handles the attribute value in an Xpath attribute expression. Handles the complete attribute-value pair but does
     * not handle the first element of the pair.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     * @param comparisonOperator The comparison operator. Is string literal " = " or " != "
     */
    private void handleAttributeValue(StringBuilder result, String curr, String comparisonOperator) {
        // Every detection below checks whether the output ends with "[key op", for example
        // "[textContents = ". That is why the key must already be written and nothing appended
        // after it.
        String shorthand = XPathTreeToCssConverterUtils.getShorthandChar(result, comparisonOperator);
		boolean hasTextContentsAttribute = XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, TEXT_CONTENTS, comparisonOperator);
		boolean hasCaptionAttribute = XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, CAPTION, comparisonOperator);
		boolean hasInnerTextAttribute = XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, INNER_TEXT, comparisonOperator);
		boolean hasInnerHtmlAttribute = XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, INNER_HTML, comparisonOperator);
		boolean hasTextAttribute = XPathTreeToCssConverterUtils.endsWithIgnoreCase(result, TEXT, comparisonOperator);
        
        boolean hasCustomSelector = hasTextContentsAttribute || hasInnerTextAttribute || hasInnerHtmlAttribute
                || hasTextAttribute || hasCaptionAttribute;

        boolean usedShorthand = false;
        boolean negated = false;

        // The synthetic text attributes are tested before wildcard and case handling, so they
        // always become :silk selectors. Their closing "]" is never appended because the "[key op"
        // fragment is replaced.
        if (hasTextContentsAttribute) {
        	handleSilkSyntheticAttribute(result, curr, TEXT_CONTENTS, comparisonOperator);
        } else if (hasInnerTextAttribute) {
        	handleSilkSyntheticAttribute(result, curr, INNER_TEXT, comparisonOperator);
        } else if (hasInnerHtmlAttribute) {
        	handleSilkSyntheticAttribute(result, curr, INNER_HTML, comparisonOperator);
        } else if (hasTextAttribute) {
            handleSilkSyntheticAttribute(result, curr, TEXT, comparisonOperator);
        } else if (hasCaptionAttribute) {
            handleSilkSyntheticAttribute(result, curr, CAPTION, comparisonOperator);
        } else if (containsComplexWildcardPattern(curr)) {
            String attributeName = result.substring(result.lastIndexOf(LEFT_SQUARE_BRACKET) + 1, getEndIndexOfAttributeName(result));
            handleComplexWildcardPattern(result, curr, attributeName, comparisonOperator);
            hasCustomSelector = true;
        } else if (!attributeValueCaseSensitive) {
            String attributeName = result.substring(result.lastIndexOf(LEFT_SQUARE_BRACKET) + 1, getEndIndexOfAttributeName(result));
            handleAttr(result, curr, attributeName, comparisonOperator);
            hasCustomSelector = true;
        } else if (curr.startsWith(WILD_CARD_PREFIX) && curr.endsWith(WILD_CARD_SUFFIX)) {
            negated = handleContains(result, curr, comparisonOperator);
        } else if (curr.endsWith(WILD_CARD_SUFFIX)) {
            negated = handleWildcardSuffix(result, curr, comparisonOperator);
        } else if (curr.startsWith(WILD_CARD_PREFIX)) {
            negated = handleWildcardPrefix(result, curr, comparisonOperator);
        } else {
            // Only "id" and "class" with a plain value get the #/. shorthand, which replaces the
            // bracket form, so no "]" is appended.
            if (shorthand != null) {
                XPathTreeToCssConverterUtils.replaceWithShorthand(result, curr, shorthand, comparisonOperator);
                usedShorthand = true;
            } else {
                result.append(curr);
            }
        }

        if (!usedShorthand && !hasCustomSelector) {
            result.append(RIGHT_SQUARE_BRACKET);
        }
        if (negated) {
            result.append(RIGHT_ROUND_BRACKET);
        }
        
        processedAttributeValue = true;
    }

    /**
     * Returns index of the last " =" or " !=" marker in string, whichever comes later.
     * 
     * @param result The StringBuilder that holds the output.
     * @return End index of attribute name
     */
    private int getEndIndexOfAttributeName(StringBuilder result) {
    	// Finds the space before the operator in the trailing "[name = " or "[name != ". The later
    	// of both markers is taken, since " !=" does not contain " =".
    	int end = Math.max(result.lastIndexOf(" ="), result.lastIndexOf(" !="));
		return end;
	}

	/**
     * Handles a case-insensitive attribute value, which produces a ":silk('attr:...')" custom selector, wrapped in
     * ":not(...)" for the not equals operator.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     * @param attributeName The name of the attribute
     * @param comparisonOperator The comparison operator. Is string literal " = " or " != "
     */
    private void handleAttr(StringBuilder result, String curr, String attributeName, String comparisonOperator) {
    	
    	// The xpath attribute expression directly follows the square bracket, so it can be built with
    	// createXPathAttributeNameFragment.
    	String xpathFragment = XPathTreeToCssConverterUtils.createXPathAttributeNameFragment(attributeName, comparisonOperator);
    	
    	// Build replacement attribute
    	String replacement = SILK_CUSTOM_SELECTOR_PREFIX + "'attr:";
    	boolean isNotEqualsOperator = comparisonOperator.trim().equals(XPATH_NOT_EQUALS);
		if (isNotEqualsOperator) {
    		replacement = NOT_PREFIX + replacement;
    	}
    	
    	// Replace and append
    	result.replace(result.length() - xpathFragment.length(), result.length(), replacement);
		result.append(XPathTreeToCssConverterUtils.caseSensitiveMarkerString(attributeValueCaseSensitive)); // "caseInsensitive:" or "caseSensitive:"
        result.append(attributeName).append(":");
        result.append(removeQuotes(curr));
        result.append("'").append(RIGHT_ROUND_BRACKET);
        
        if (isNotEqualsOperator) {
        	// If '!=' is used, this closes the ':not(' added at the previous replacement
        	result.append(RIGHT_ROUND_BRACKET);
        }
    }

    /**
     * Checks for "?" or "*" inside the value after removing one leading "'*" and one trailing
     * "*'". For example "'a*b'" counts as complex, while "'*ab*'" is a plain contains.
     */
    private boolean containsComplexWildcardPattern(String attributeValue) {
        if (attributeValue.startsWith(WILD_CARD_PREFIX)) {
            attributeValue = attributeValue.substring(2);
        }
        if (attributeValue.endsWith(WILD_CARD_SUFFIX)) {
            attributeValue = attributeValue.substring(0, attributeValue.length() - 2);
        }
        return attributeValue.contains("?") || attributeValue.contains("*");
    }

    private void handleComplexWildcardPattern(StringBuilder result, String curr, String attributeName, String comparisonOperator) {
    	String xpathFragment = XPathTreeToCssConverterUtils.createXPathAttributeNameFragment(attributeName, comparisonOperator);
    	// The complex-wildcard form carries no case marker; "!=" wraps it in ":not(...)".
    	boolean isNotEqualsOperator = comparisonOperator.trim().equals(XPATH_NOT_EQUALS);
    	result.replace(result.length() - xpathFragment.length(), result.length(),
    			(isNotEqualsOperator ? NOT_PREFIX : "") + SILK_CUSTOM_SELECTOR_PREFIX + "'" + attributeName + ":");
        result.append(removeQuotes(curr));
        result.append("'").append(RIGHT_ROUND_BRACKET);
        if (isNotEqualsOperator) {
        	result.append(RIGHT_ROUND_BRACKET);
        }
    }
    
    private void handleSilkSyntheticAttribute(StringBuilder result, String curr, String attributeName, String comparisonOperator) {
    	String xpathFragment = XPathTreeToCssConverterUtils.createXPathAttributeNameFragment(attributeName, comparisonOperator);
    	// Any operator other than " = " or " != " leaves the output unchanged and unclosed.
    	if (CSS_EQUALS.equals(comparisonOperator)) {
    		// Produces ":silk('textContents:..."
	    	result.replace(result.length() - xpathFragment.length(), result.length(), SILK_CUSTOM_SELECTOR_PREFIX + "'" + attributeName + ":");
			result.append(XPathTreeToCssConverterUtils.caseSensitiveMarkerString(attributeValueCaseSensitive)); // "caseInsensitive:" or "caseSensitive:"
	        result.append(removeQuotes(curr));
	        result.append("'").append(RIGHT_ROUND_BRACKET);
    	}
    	else if (" != ".equals(comparisonOperator)) {
    		// Produces ":not(:silk('textContents:..."
	    	result.replace(result.length() - xpathFragment.length(), result.length(), NOT_PREFIX + SILK_CUSTOM_SELECTOR_PREFIX + "'" + attributeName + ":");
			result.append(XPathTreeToCssConverterUtils.caseSensitiveMarkerString(attributeValueCaseSensitive)); // "caseInsensitive:" or "caseSensitive:"
	        result.append(removeQuotes(curr));
	        result.append("'").append(RIGHT_ROUND_BRACKET).append(RIGHT_ROUND_BRACKET);
    	}
    }

    private String removeQuotes(String str) {
        return StringUtils.isQuoted(str) ? StringUtils.removeQuotes(str) : str;
    }

    /**
     * Handles a "'*..*'" wildcard value, which produces a " *= ..." selector.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     */
    private boolean handleContains(StringBuilder result, String curr, String comparisonOperator) {
    	// For "'*foo*'" it writes " *= 'foo'".
    	boolean negated = replaceComparisonOperator(result, comparisonOperator, CSS_CONTAINS);
        result.append('\'').append(curr.substring(2, curr.length() - WILD_CARD_SUFFIX.length())).append('\'');
        return negated;
    }

    /**
     * Replaces the trailing comparison operator by the CSS operator; " != " has no wildcard form, so
     * it negates the selector instead, ":not([key *= 'foo'", and returns true for the caller to close.
     */
    private boolean replaceComparisonOperator(StringBuilder result, String comparisonOperator, String cssOperator) {
    	result.replace(result.length() - comparisonOperator.length(), result.length(), cssOperator);
    	if (CSS_EQUALS.equals(comparisonOperator)) {
    		return false;
    	}
    	result.insert(result.lastIndexOf(LEFT_SQUARE_BRACKET), NOT_PREFIX);
    	return true;
    }

    /**
     * Handles a "'*..'" wildcard value, which produces a ' $= ...' selector in CSS.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     */
    private boolean handleWildcardPrefix(StringBuilder result, String curr, String comparisonOperator) {
    	boolean negated = replaceComparisonOperator(result, comparisonOperator, CSS_ENDS_WITH);
        // "'*foo'" becomes " $= 'foo'". The value's closing quote is already in the substring, so
        // only the opening quote is added.
        result.append('\'').append(curr.substring(WILD_CARD_PREFIX.length()));
        return negated;
    }

    /**
     * Handles a "'..*'" wildcard value, which produces a " ^= ..." selector in CSS.
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     */
    private boolean handleWildcardSuffix(StringBuilder result, String curr, String comparisonOperator) {
    	boolean negated = replaceComparisonOperator(result, comparisonOperator, CSS_STARTS_WITH);
        // "'foo*'" becomes " ^= 'foo'". The value's opening quote is kept and the closing one is
        // added.
        result.append(curr.substring(0, curr.length() - WILD_CARD_SUFFIX.length())).append('\'');
        return negated;
    }

    /**
     * Reset the state vars
     */
    private void resetAttributeKeyValueProcessing() {
        processedAttributeKey = false;
        processedAttributeValue = false;
    }
    

    /**
     * Handles an Xpath equals operator, this also advances the next token to be an attribute key.
     */
    private void handleEquals() {
        attributeComparisonOperator = CSS_EQUALS;
        state = State.ATTRIBUTE_KEY;
        resetAttributeKeyValueProcessing();
    }

    /**
     * Handles an Xpath not equals operator, this also advances the next token to be an attribute key.
     */
    private void handleNotEquals() {
        attributeComparisonOperator = " != ";
        state = State.ATTRIBUTE_KEY;
        resetAttributeKeyValueProcessing();
    }

    /**
     * Handles a single XPATH slash, this will advance the next token to be a child element.
     */
    private void handleSlash() {
        state = State.CHILD;
        resetAttributeKeyValueProcessing();
    }

    /**
     * Handles a double XPATH slash, this will advance the next token to be a descendant element.
     * 
     * @param result The StringBuilder that holds the output.
     */
    private void handleDoubleSlash(StringBuilder result) {
        // Separates a descendant step from the earlier output with a space. At the start nothing
        // comes before it, so no space is needed.
        if (state != State.START) {
        	result.append(" ");
        }
        state = State.DESCENDANT;
        resetAttributeKeyValueProcessing();
    }

    /**
     * Handles the current token, which is a number. This will produce a ':eq' element in CSS, requires the current
     * token to be a numeric one
     * 
     * @param result The StringBuilder that holds the output.
     * @param curr The current attribute value
     */
    private void handleNthOfType(StringBuilder result, String curr) {
        // XPath positions start at 1. ":eq" counts from 0, so [2] becomes ":eq(1)". ":nth-child"
        // counts from 1, so [2] becomes ":nth-child(2)". A value that does not fit in an int, such
        // as a huge digit string or a leading "+", can throw here.
        int index = Integer.parseInt(curr) - 1;
        if (index < 0) {
            throw new RuntimeException("XPath index must not be smaller than 1.");
        }

        if (!plainCssOnly) {
            result.append(EQ_PREFIX).append(index).append(RIGHT_ROUND_BRACKET);
        } else {
        	// :nth-child has different indexing behaviour than :eq
            result.append(NTH_PREFIX).append(index + 1).append(RIGHT_ROUND_BRACKET);
        }
        // Resets the attribute flags so a following number is again read as a position.
        resetAttributeKeyValueProcessing();
    }
    
}
