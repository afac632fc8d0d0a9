/*
 * Turns locators and URL patterns into readable variable names that are unique against the
 * caller's map, under a pluggable set of naming rules. A locator is classified first. XPath
 * locators, and the XPath part of mixed ones, are parsed into a tree; the class-name node of its
 * last root supplies the first attribute value, the class name and a possible index. Object map
 * ids use their bottom id, and WebDriver locators use the text after the last ': '. Each path ends
 * in the shared private builder, which cleans, cases and prefixes the name and then adds a class
 * name and then a number until the name is not a key of the map; the map is only read here.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.agent.objectmap.LocatorClassifier;
import com.borland.fastxd.sdk.agent.objectmap.MixedLocator;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMapIdPath;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.xpath.InvalidXPathException;
import com.borland.fastxd.xpath.XPathParser;
import com.borland.util.NullCheck;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class LocatorNameProvider implements ILocatorNameProvider {

	/**
	 * Used only to turn class names into readable names through ReadableClassNameProvider; the
	 * constructor rejects null.
	 */
	private final IClassMap classMap;

	/**
	 * Decides which characters and blanks are allowed, the casing, whether a digit may come first,
	 * which words are reserved and the prefix used to make a name valid; nearly every step below
	 * consults it.
	 */
	private final ILocatorNamingRules namingRules;

	public LocatorNameProvider(IClassMap classMap, ILocatorNamingRules namingRules) {
		this.classMap = NullCheck.checkNotNull(classMap);
		this.namingRules = namingRules;
	}

	@Override
	public String getUniqueNameForUrlPattern(String urlPattern, Map<String, String> urlPatternToAlreadyUsedVariableNames) {

		String resultCandidate = urlPattern;
		
		// Runs of '.' or '?' become one underscore and then every other non-word character is
		// dropped, so 'host.test/page?id' gives 'host_test/page_id' and then 'host_testpage_id'.
		resultCandidate = resultCandidate.replaceAll("[\\.\\?]+", "_");

		resultCandidate = resultCandidate.replaceAll("[^\\w]+", "");

		if (resultCandidate.isEmpty()) {
			resultCandidate = "WebBrowser";
		}

		String result = resultCandidate;
		
		int number = 0;
		// Names in use are the map's keys. Numbering starts at 1, so with 'WebBrowser' and
		// 'WebBrowser1' taken the result is 'WebBrowser2'; after 100000 tries the last candidate
		// is returned as it is.
		while (!isUnique(result, urlPatternToAlreadyUsedVariableNames) && number < 100000) {
			result = resultCandidate + ++number;
		}

		return result;
	}

	@Override
	public String getUniqueNameForLocator(String locator, Map<String, String> locatorToAlreadyUsedVariableNames) {
		// Each locator kind has its own source for the base name; any other kind raises
		// IllegalStateException.
		switch(LocatorClassifier.classify(locator)) {
		
		case XPathLocator:
			return getUniqueNameForXPath(locator, locatorToAlreadyUsedVariableNames);			

		case ObjectMapId:
			return getUniqueNameForObjectMapId(locator, locatorToAlreadyUsedVariableNames);
			
		case Mixed:
			return getUniqueNameForXPath(new MixedLocator(locator).getXPathLocator(), locatorToAlreadyUsedVariableNames);
			
		case WebDriverLocator:
			return getUniqueNameForWebDriver(locator, locatorToAlreadyUsedVariableNames);
			
		default:
			throw new IllegalStateException();
		}
	}

    private String getUniqueNameForWebDriver(String locator, Map<String, String> locatorToAlreadyUsedVariableNames) {

        //Only the part after the last ": " of the locator is used for the name
        String result = locator.substring(locator.lastIndexOf(": ") + 2);
        // Keeps ASCII letters and digits only, so 'submit-btn' becomes 'submitbtn'. When the
        // locator holds no ': ', lastIndexOf gives -1 and the name starts at the second character.
        result = result.replaceAll("[^A-Za-z0-9]", "");

        //WebElement is used as the class name for all webdriver locators
        return getUniqueNameForLocator(result, "WebElement", 0, locatorToAlreadyUsedVariableNames);
    }
	
	/**
	 * An object map id has no class, so the class name passed on is empty and numbering starts at
	 * the default 2.
	 */
	private String getUniqueNameForObjectMapId(String objectMapId, Map<String, String> locatorToAlreadyUsedVariableNames) {
		ObjectMapIdPath path = new ObjectMapIdPath(objectMapId);
		String name = clean(path.getBottomId());
		String className = "";
		return getUniqueNameForLocator(name, className, getInitialNumberToAppend(), locatorToAlreadyUsedVariableNames);
	}

	private String getUniqueNameForXPath(String locator, Map<String, String> locatorToAlreadyUsedVariableNames) {
		try {
			Tree locatorTree = new XPathParser().parse(locator);
			return getUniqueNameForLocator(locatorTree, locatorToAlreadyUsedVariableNames);
		} catch (InvalidXPathException e) {
			// An XPath that does not parse yields an empty string, which is neither checked
			// against the rules nor made unique.
			return "";
		}
	}
	
	@Override
	public String getUniqueNameForLocator(List<LocatorInfo> locatorInfos, Map<String,String> locatorToAlreadyUsedVariableNames) {	
		// The locator infos are joined into one locator string, which then takes the same routes
		// as a plain locator.
		String locator = LocatorUtil.getLocator(locatorInfos);
		return getUniqueNameForLocator(locator, locatorToAlreadyUsedVariableNames);
	}

	/**
	 * Returns null when the class-name node has no attribute comparison, which makes the builder
	 * fall back to the readable class name. For a Mobile class, 'app:id/login' gives 'login'.
	 */
	private String getReadableValueOfFirstAttribute(Tree locatorTree) {

		Node classNameNode = getClassNameNode(locatorTree);
		NamedValue firstAttribute = getNameAndValueOfFirstAttribute(classNameNode);

		if (firstAttribute != null) {
			String result;
			
			//SAP automation ids are shortened to their last path segment,
			//mobile resource ids to the part after ":id/"
			if (classNameNode.getData().startsWith("Sap") && firstAttribute.getName().equalsIgnoreCase("@automationId")) {
				String automationId = (String) firstAttribute.getValue();
				String[] segments = automationId.split("/");
				result = segments[segments.length - 1];
			} else if (classNameNode.getData().startsWith("Mobile") && firstAttribute.getName().equalsIgnoreCase("@resource-id")) {
				String resourceId = (String) firstAttribute.getValue();
				Pattern resourceIdPattern = Pattern.compile("(.*):id/(.*)");
				Matcher matcher = resourceIdPattern.matcher(resourceId);
				if (matcher.matches()) {
					result = matcher.group(2);
				} else {
					result = resourceId;
				}
			} else {
				result = (String) firstAttribute.getValue();
			}
			
			// Cleaning comes before shortening, so the length limit counts the cleaned characters.
			result = clean(result);
			result = limitLength(result);
			return result;
		}

		return null;
	}

	private String getReadableClassName(String className) {
		String result = new ReadableClassNameProvider(classMap).getReadableClassName(className);
		return clean(result);
	}

	private String getClassName(Tree locatorTree) {
		Node classNameNode = getClassNameNode(locatorTree);
		return classNameNode.getData();

	}

	/**
	 * Walks down the first child of each node until it reaches an '=' node, whose children are the
	 * attribute name and its value.
	 */
	private NamedValue getNameAndValueOfFirstAttribute(Node node) {		
		if (node.getChildren().isEmpty()) {
			return null;
		}

		// A negated condition would give a misleading name, so nothing below 'not' is used.
		if (node.getData().equals("not")) {
			return null;
		}

		Node firstChild = child(node, 0);
		if ("=".equals(firstChild.getData())) {

			String attributeName = child(firstChild,0).getData();
			String attributeValue = XPathUtils.getAttributeValue(child(firstChild,1));

			return new NamedValue(attributeName, attributeValue);
		}

		// Only first children are followed, so only the leftmost comparison can be found.
		return getNameAndValueOfFirstAttribute(firstChild);
	}

	private Node getClassNameNode(Tree locatorTree) {
		Node root = getLastRootNode(locatorTree);
		Node classNameNode = LocatorUtil.getClassNameNode(root);
		return classNameNode;
	}

	/**
	 * Only strings over 60 characters are cut, at the first blank from index 30 on, or at 30 if
	 * there is none. A 70-character value with a blank at index 35 keeps its first 35 characters.
	 */
	private String limitLength(String s) {
		final int maxLenghtHint = 30;
		if (s.length() > maxLenghtHint * 2) {
			int endOfLastWordOfInterest = s.indexOf(' ', maxLenghtHint);
			if (endOfLastWordOfInterest != -1) {
				return s.substring(0, endOfLastWordOfInterest);
			}
			return s.substring(0, maxLenghtHint);
		}
		return s;
	}

	/**
	 * With blanks disallowed, 'first-name field' becomes 'first name field' and then
	 * 'firstNameField' under the lower-case rule. The final trim matters when blanks are allowed
	 * and replaced characters sit at the ends.
	 */
	private String clean(String string) {
		String result = replaceInvalidCharactersWithBlank(string);
		
        if (!namingRules.allowsBlankCharactersInName()) {
        	String[] blankSeparatedParts = result.split("\\s+");
        	result = camelCase(blankSeparatedParts);
        }

		return result.trim();
	}

	private String replaceInvalidCharactersWithBlank(String string) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);

			if (namingRules.isAllowedCharacter(ch)) {
				result.append(ch);
			} else {
				result.append(' ');
			}
		}

		return result.toString();
	}

	/**
	 * All three values come from the class-name node of the same last root.
	 */
	private String getUniqueNameForLocator(Tree locatorTree, Map<String, String> locatorToAlreadyUsedVariableNames) {
		String result = getReadableValueOfFirstAttribute(locatorTree);
		String className = getClassName(locatorTree);
		int initialNumberToAppend = getInitialNumberToAppend(locatorTree);

		return getUniqueNameForLocator(result, className, initialNumberToAppend, locatorToAlreadyUsedVariableNames);
	}
	
	private String getUniqueNameForLocator(String preferredName, String className, int initialNumberToAppend, Map<String, String> locatorToAlreadyUsedVariableNames) {

		String result = preferredName;
		
		// An empty preferred name, for example a null attribute value, falls back to the readable
		// class name.
		if (StringUtils.isEmpty(result)) {
			result = getReadableClassName(className);
		}

		result = applyCasingRule(result);
		
		// A leading digit gets the rule's prefix when the rules forbid it, so '3rdRow' becomes
		// prefix plus '3rdRow'.
		if (startsWithDigit(result) && !namingRules.allowsDigitAsFirstCharacter()) {
			result = namingRules.getPrefixForMakingNameValid() + result;
		}
		
		// Checked after casing and prefixing, so it also catches a class name that cleans down to
		// nothing.
		if (result.isEmpty()) {
			result = "object";
		}
		
		// A name that already starts with the prefix is not prefixed twice.
		if (namingRules.isReservedIdentifier(result) && !result.startsWith(namingRules.getPrefixForMakingNameValid())) {
			result = namingRules.getPrefixForMakingNameValid() + result;
		}
		
		// The class name is tried first, and a number only if the name is still taken afterwards.
		if (!isUnique(result, locatorToAlreadyUsedVariableNames)) {
			result = appendClassNameIfUseful(result, className, locatorToAlreadyUsedVariableNames);
		}

		if (!isUnique(result, locatorToAlreadyUsedVariableNames)) {
			result = appendNumber(result, initialNumberToAppend, locatorToAlreadyUsedVariableNames);
		}

		return result;
	}

	private boolean startsWithDigit(String value) {
		if (StringUtils.isEmpty(value)) {
			return false;
		}
		
		return Character.isDigit(value.charAt(0));
	}
	
	private String applyCasingRule(String name) {
		switch (namingRules.getCasingRule()) {
		case StartWithUpperCaseCharacter:
			return StringUtils.capitalize(name);

		case StartWithLowerCaseCharacter:
			// Lower-casing the first letter of 'OK' would give 'oK', so an all-capital name is
			// lowered whole. Digits and symbols pass this test, so 'OK2' becomes 'ok2'.
			if (onlyContainsUppercaseCharacters(name)) {
				return name.toLowerCase();
			}

			return StringUtils.uncapitalize(name);
			
		case KeepCasing:
			return name;
			
		case SnakeCase:
			return convertToSnakeCase(name);
			
		default:
			throw new IllegalStateException();
		}
	}

	String convertToSnakeCase(String name) {
		StringBuilder sb = new StringBuilder();
		// Starting true avoids a leading underscore. A capital that follows another capital gets
		// no underscore, so 'loadURLNow' becomes 'load_urlnow' and 'loginButton' becomes
		// 'login_button'.
		boolean justHadUpperOrFirstChar = true;
		
		for (char character : name.toCharArray()) {
			if (Character.isUpperCase(character) && !justHadUpperOrFirstChar) {
				sb.append("_");
			}
			
			sb.append(Character.toLowerCase(character));

			justHadUpperOrFirstChar = Character.isUpperCase(character);
		}
		return sb.toString();
	}
	
	private boolean onlyContainsUppercaseCharacters(String name) {
		for (int i = 0; i < name.length(); i++) {
			if (Character.isLowerCase(name.charAt(i))) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * The map's values are class names keyed by name. If 'login' is taken by a Button and this
	 * locator is a TextField, the result is 'loginTextField' (or 'login TextField' when blanks are
	 * allowed). The name is returned unchanged when the class cleans to nothing or equals the name
	 * ignoring case, or when the name is held by the same class and the candidate is not.
	 */
	private String appendClassNameIfUseful(String variableName, String className, Map<String, String> locatorToAlreadyUsedVariableNames) {
		String classVariableName = getReadableClassName(className);
		if (classVariableName.isEmpty()) {
			return variableName;
		}

		String resultCandidate = variableName + (namingRules.allowsBlankCharactersInName() ? " " : "") + StringUtils.capitalize(classVariableName);

		if (variableName.equalsIgnoreCase(classVariableName)) {
			return variableName;
		}

		// A name held by a different class, or not in the map at all, gives a null or unequal
		// value, so the candidate is chosen.
		boolean variableAlreadyExistsForDifferentClassName = !className.equals(locatorToAlreadyUsedVariableNames.get(variableName));
		boolean canditateAlreadyExists = className.equals(locatorToAlreadyUsedVariableNames.get(resultCandidate));

		if (variableAlreadyExistsForDifferentClassName) {
			variableName = resultCandidate;
		} else if (canditateAlreadyExists) {
			variableName = resultCandidate;
		}

		return variableName;
	}

	/**
	 * The first pass tests the name unchanged and then appends numbers from the start value, so
	 * with 'ok' and 'ok2' taken and a start of 2 the result is 'ok3'. After 100000 tries the last
	 * candidate is returned.
	 */
	private String appendNumber(String variableName, int initialNumberToAppend, Map<String, String> locatorToAlreadyUsedVariableNames) {
		String result = variableName;
		int numberToAppend = initialNumberToAppend;

		int maxTries = 100000;
		for (int i = 0; i < maxTries; i++) {
			if (isUnique(result, locatorToAlreadyUsedVariableNames)) {
				break;
			}

			result = variableName + numberToAppend;
			numberToAppend++;
		}

		return result;
	}

	private boolean isUnique(String name, Map<String, String> locatorToAlreadyUsedVariableNames) {
		return !locatorToAlreadyUsedVariableNames.containsKey(name);
	}

	/**
	 * A numeric index in the locator becomes the first number tried, so index 3 gives names ending
	 * in 3, 4 and so on; otherwise numbering starts at 2.
	 */
	private int getInitialNumberToAppend(Tree locatorTree) {
		int locatorIndex = getLocatorIndex(locatorTree);
		if (locatorIndex != -1) {
			return locatorIndex;
		}

		return getInitialNumberToAppend();
	}

	private int getInitialNumberToAppend() {
		return 2;
	}

	private int getLocatorIndex(Tree locatorTree) {
		Node classNameNode = getClassNameNode(locatorTree);
		if (!classNameNode.getChildren().isEmpty()) {
			// Only the class-name node's last child can hold the index, and only when its text is
			// numeric.
			Node possibleIndexNode = classNameNode.getChildren().get(classNameNode.getChildren().size() - 1);
			if (StringUtils.isNumeric(possibleIndexNode.getData())) {
				return Integer.parseInt(possibleIndexNode.getData());
			}
		}
		return -1;
	}

	/**
	 * Only the first part follows the casing rule. Later parts of more than one character are
	 * capitalized and single characters stay as they are, so 'user name x' gives 'userNamex' under
	 * the lower-case rule.
	 */
	private String camelCase(String[] parts) {
		StringBuilder result = new StringBuilder();
		for(int partIndex = 0; partIndex < parts.length; partIndex++) {
			String part = parts[partIndex];
			if (partIndex == 0) {
				result.append(applyCasingRule(part));
			} else {
				if (part.length() > 1) {
					result.append(StringUtils.capitalize(part));
				} else {
					result.append(part);
				}
			}
		}
		return result.toString();
	}
	
	private Node child(Node node, int index) {
		return node.getChildren().get(index);
	}
	
    /**
     * Only the last root node is used for naming.
     */
    private Node getLastRootNode(Tree tree) {
        List<Node> rootNodes = tree.getRootNodes();
        return rootNodes.get(rootNodes.size() - 1);
    }

}
