/*
 * Converts AI locators between AILocatorAttributes and text: the findWithAI statement, its
 * per-client variants, and the AIObject(...) display string. getAILocator writes a statement from
 * attributes. parseAILocatorAttributes reads either text form back through
 * parseLocatorAttributeString and a quote-aware splitter. getClientSpecificLocator rewrites either
 * form with a client's prefix and end. Further helpers compare attributes and read AI attributes
 * from object definitions for display text, confidence text and a spy lookup query.
 */
package com.borland.fastxd.sdk.common.ai;

import com.borland.fastxd.sdk.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.types.RecordedObject;
import com.borland.util.ClientId;
import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AIObjectUtil {

	private final static String AI_CLASS_NAME_PREFIX = "AI"; //$NON-NLS-1$
	private final static String LOCATOR_FIND_WITH_AI_PREFIX = "findWithAI("; //$NON-NLS-1$
	private final static String LOCATOR_FIND_WITH_AI_POSTFIX = ");"; //$NON-NLS-1$
	private final static String LOCATOR_DISPLAY_STRING_PREFIX = "AIObject("; //$NON-NLS-1$
	private final static String LOCATOR_DISPLY_STRING_POSTFIX = ")"; //$NON-NLS-1$

	/**
	 * These are the clients whose prefix and end are checked when recognizing a statement;
	 * IntelliJ and Silk4J share the default findWithAI( ... ); form.
	 */
	private final static List<ClientId> SUPPORTED_SCRIPTING_CLIENTS = Arrays.asList(ClientId.IntelliJ, ClientId.Silk4J, ClientId.Silk4NetCSharp, ClientId.Silk4NetVB, ClientId.PythonUnittest);

	private AIObjectUtil() {
	}

	public static boolean isInternalAIObject(String commonClassName) {
		return commonClassName.startsWith("InternalAI"); //$NON-NLS-1$
	}

	public static boolean isAIObject(RecordedObject recordedObject) {
		return recordedObject != null && recordedObject.hasAILocatorAttributes();
	}

	/**
	 * Always writes the occurrence, unlike the argument display string. For example, attributes
	 * Button, OK, 2 give findWithAI("Button", "OK", 2); and with the any-text sentinel the second
	 * argument is written unquoted.
	 */
	public static String getAILocator(AILocatorAttributes locatorAttributes) {
		StringBuilder builder = new StringBuilder();
		builder.append(LOCATOR_FIND_WITH_AI_PREFIX);
		builder.append(locatorAttributes.getPrintableControlClass());
		builder.append(", ");
		builder.append(locatorAttributes.getPrintableOcrText());
		builder.append(", ");
		builder.append(locatorAttributes.getOccurrence());
		builder.append(LOCATOR_FIND_WITH_AI_POSTFIX);
		return builder.toString();
	}

	public static boolean isAILocator(String locator) {
		return isFindWithAIStatement(locator) || isAILocatorDisplayString(locator);
	}

	private static boolean isFindWithAIStatement(String locator) {
		for (ClientId clientId : SUPPORTED_SCRIPTING_CLIENTS) {
			if (locator.startsWith(getClientSepcificLocatorPrefix(clientId)) && locator.endsWith(getClientSpecificLocatorPostfix(clientId))) {
				return true;
			}
		}
		return false;
	}

	public static String getClientSpecificClassName(String className) {
		if (className.startsWith("InternalAI")) { //$NON-NLS-1$
			// For example, InternalAIObject becomes AIObject; other names pass through unchanged.
			return AI_CLASS_NAME_PREFIX + className.substring("InternalAI".length()); //$NON-NLS-1$
		}
		return className;
	}

	/**
	 * Accepts either a statement or a display string, since parseLocatorAttributeString strips
	 * both. For PythonUnittest, findWithAI("Button", "OK", 1); becomes find_with_ai("Button",
	 * "OK", 1). Throws IllegalStateException if the locator is in neither form.
	 */
	public static String getClientSpecificLocator(ClientId clientId, String locator) {
		StringBuilder builder = new StringBuilder();
		builder.append(getClientSepcificLocatorPrefix(clientId));
		builder.append(parseLocatorAttributeString(locator));
		builder.append(getClientSpecificLocatorPostfix(clientId));
		return builder.toString();
	}

	private static String getClientSepcificLocatorPrefix(ClientId clientId) {
		if (clientId == ClientId.PythonUnittest) {
			return "find_with_ai("; //$NON-NLS-1$
		} else if (clientId == ClientId.Silk4NetCSharp || clientId == ClientId.Silk4NetVB) {
			return StringUtils.capitalize(LOCATOR_FIND_WITH_AI_PREFIX);
		} else {
			return LOCATOR_FIND_WITH_AI_PREFIX;
		}
	}

	private static String getClientSpecificLocatorPostfix(ClientId clientId) {
		if (clientId == ClientId.PythonUnittest || clientId == ClientId.Silk4NetVB) {
			return LOCATOR_DISPLY_STRING_POSTFIX;
		} else {
			return LOCATOR_FIND_WITH_AI_POSTFIX;
		}
	}

	/**
	 * Removes the wrapper and returns the bare argument list. A statement is stripped up to its
	 * opening parenthesis and of its ");" or ")" end, so every client form is handled. The method
	 * throws if the locator is in neither form.
	 */
	private static String parseLocatorAttributeString(String locator) {
		if (isAILocatorDisplayString(locator)) {
			return locator.substring(LOCATOR_DISPLAY_STRING_PREFIX.length(), locator.length() - LOCATOR_DISPLY_STRING_POSTFIX.length());
		} else if (isFindWithAIStatement(locator)) {
			// Checks for the ");" end before falling back to ")", because a string ending in ");"
			// also ends in ")".
			return locator.substring(locator.indexOf('(') + 1, locator.length() - (locator.endsWith(LOCATOR_FIND_WITH_AI_POSTFIX) ? LOCATOR_FIND_WITH_AI_POSTFIX : LOCATOR_DISPLY_STRING_POSTFIX).length());
		}
		throw new IllegalStateException("Cannot parse locator: " + locator);
	}

	public static AILocatorAttributes parseAILocatorAttributes(String locator) {
		// split comma separated attributes list by ignoring commas inside quotes
		String rawAttributes = parseLocatorAttributeString(locator);
		List<String> attributes = new ArrayList<>();
		StringBuilder nextAttribute = new StringBuilder();
		// Tracks whether the scanner is inside a quoted value, where commas and spaces are kept.
		boolean isQuoted = false;
		// Previous kept character, used only to tell whether a quote is preceded by a backslash.
		// Starting as a space means a leading quote always toggles.
		char lastCh = ' ';
		for (int i = 0; i < rawAttributes.length(); i++) {
			char currentCh = rawAttributes.charAt(i);
			// A quote preceded by a backslash is treated as escaped and does not toggle the quoted
			// state. The quote characters are still kept in the text and are removed at the end.
			// Inside quotes, escape sequences are decoded so the value matches the original text.
			if (isQuoted && currentCh == '\\' && i + 1 < rawAttributes.length()) {
				// The continue below skips updating lastCh. This keeps an escaped backslash just
				// before a closing quote from stopping that quote from ending the value.
				char escapedCh = rawAttributes.charAt(++i);
				nextAttribute.append(escapedCh == 'n' ? '\n' : escapedCh == 'r' ? '\r' : escapedCh == 't' ? '\t' : escapedCh);
				continue;
			} else if (currentCh == '"' && lastCh != '\\') {
				isQuoted = !isQuoted;
			} else if (!isQuoted) {
				// A comma outside quotes ends the current attribute, and its surrounding quotes
				// are stripped. For example, "Button", "a, b", 2 yields three entries: Button,
				// then a, b with its comma kept, then 2.
				if (currentCh == ',') {
					attributes.add(removeQuotesFromString(nextAttribute.toString()));
					nextAttribute = new StringBuilder();
				}
				// Spaces outside quotes are dropped, so unquoted values lose any inner spaces.
				if (currentCh == ',' || currentCh == ' ') {
					continue;
				}
			}
			lastCh = currentCh;
			nextAttribute.append(currentCh);
		}
		// A trailing comma leaves nothing pending, so no empty last entry is added. An empty
		// argument list gives an empty list, whose getters return defaults.
		if (nextAttribute.length() > 0) {
			attributes.add(removeQuotesFromString(nextAttribute.toString()));
		}
		return new AILocatorAttributes(attributes);
	}

	private static String removeQuotesFromString(String str) {
		if (StringUtils.isQuoted(str)) {
			return StringUtils.removeQuotes(str);
		}
		return str;
	}

	public static String getAILocatorDisplayString(IObjectDefinitionProvider objectDefinitionProvider, ObjectHandle objectHandle) {
		// Null or empty definition values fall back to defaults inside the printable helpers.
		ObjectDefinition objectDefinition = objectHandle.getObjectDefinition(objectDefinitionProvider);
		String controlClass = objectDefinition.getAttribute(AIAttributes.AI_CONTROL_TYPE);
		String ocrText = objectDefinition.getAttribute(AIAttributes.AI_OCR_TEXT);
		return getLocatorDisplayString(controlClass, ocrText);
	}

	public static String getAILocatorDisplayString(AILocatorAttributes locatorAttributes) {
		return getLocatorDisplayString(locatorAttributes.getControlClass(), locatorAttributes.getOcrText());
	}

	/**
	 * Leaves out the occurrence. For example, Button with the any-text sentinel gives
	 * AIObject("Button", AIObject.ANY_TEXT).
	 */
	private static String getLocatorDisplayString(String controlClass, String ocrText) {
		StringBuilder builder = new StringBuilder();
		builder.append(LOCATOR_DISPLAY_STRING_PREFIX);
		builder.append(AILocatorAttributes.getPrintableControlClass(controlClass));
		builder.append(", ");
		builder.append(AILocatorAttributes.getPrintableAILocatorOCRText(ocrText));
		builder.append(LOCATOR_DISPLY_STRING_POSTFIX);
		return builder.toString();
	}

	private static boolean isAILocatorDisplayString(String locator) {
		// Any string starting with AIObject( and ending with ")" qualifies, which is why parsing
		// tests this form before the statement form.
		return locator.startsWith(LOCATOR_DISPLAY_STRING_PREFIX) && locator.endsWith(LOCATOR_DISPLY_STRING_POSTFIX);
	}

	public static String getAILocatorArgumentDisplayString(AILocatorAttributes locatorAttributes) {
		StringBuilder builder = new StringBuilder();
		builder.append(locatorAttributes.getPrintableControlClass());
		builder.append(", ");
		builder.append(locatorAttributes.getPrintableOcrText());
		// Appends the occurrence only when it is above 1, so the default of 1 is left implicit.
		if (locatorAttributes.hasOccurrence()) {
			builder.append(", ");
			builder.append(locatorAttributes.getOccurrence());
		}
		return builder.toString();
	}

	public static boolean isMatchingNodeForLocator(AILocatorAttributes current, AILocatorAttributes other) {
		// Occurrence is not compared here; hasMatchingOccurrence checks it separately.
		return hasMatchingControlType(current, other) && hasMatchingOCRText(current, other);
	}

	public static boolean hasMatchingControlType(AILocatorAttributes current, AILocatorAttributes other) {
		return Objects.equals(current.getControlClass(), other.getControlClass());
	}

	public static boolean hasMatchingOCRText(AILocatorAttributes current, AILocatorAttributes other) {
		// The match is one-sided: when current holds only the any-text sentinel, any OCR text of
		// other matches, but not the reverse.
		if (!current.hasOcrText()) {
			return true;
		}
		return Objects.equals(current.getOcrText(), other.getOcrText());
	}

	public static boolean hasMatchingOccurrence(AILocatorAttributes current, AILocatorAttributes other) {
		return current.getOccurrence() == other.getOccurrence();
	}

	public static boolean isFindOrFindAllActionName(String actionName) {
		return "findWithAI".equalsIgnoreCase(actionName) || "findAllWithAI".equalsIgnoreCase(actionName); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String getConfidenceDescription(ObjectDefinition objDef) {
		// Only internal AI objects with a confidence attribute get a description. For example,
		// control type Button and confidence 87 give "Button, " then the localized label and ":
		// 87%". Otherwise the description is empty.
		if (objDef != null && AIObjectUtil.isInternalAIObject(objDef.getCommonClass()) && objDef.hasAttribute(AIAttributes.AI_CONFIDENCE)) {
			return String.format("%s, %s: %s%%", //$NON-NLS-1$
					objDef.getAttribute(AIAttributes.AI_CONTROL_TYPE), Messages.AIObject_Confidence, objDef.getAttribute(AIAttributes.AI_CONFIDENCE));
		}
		return ""; //$NON-NLS-1$
	}

	public static String getFindAIObjectLocator(int spyId, int objectHandleId) {
		// Builds an XPath-like query for an InternalAIObject whose peer spy id and handle id
		// attributes equal the given numbers.
		return String.format("//%s[@%s=%s AND @%s=%s]", //$NON-NLS-1$
				"InternalAIObject", //$NON-NLS-1$
				AIAttributes.AI_PEER_SPY_ID.getName(), spyId,
				AIAttributes.AI_PEER_SPY_OBJECT_HANDLE_ID.getName(), objectHandleId);
	}
}
