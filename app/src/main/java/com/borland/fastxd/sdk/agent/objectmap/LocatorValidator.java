/*
 * Checks a locator and returns an error message, or an empty string when no problem is found. When
 * object map IDs are allowed, the locator is classified first. IDs are checked by a lookup in the
 * object map service, XPath by parsing, and mixed locators by both.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.xpath.InvalidXPathException;
import com.borland.fastxd.xpath.XPathParser;

import org.apache.commons.lang.StringUtils;

public class LocatorValidator {

	private static final XPathParser X_PATH_PARSER = new XPathParser();
	private final IObjectMapService objectMapService;
	private boolean allowObjectMapIds;

	public LocatorValidator(IObjectMapService objectMapService, boolean allowObjectMapIds) {
		this.objectMapService = objectMapService;
		this.allowObjectMapIds = allowObjectMapIds;
	}

	public String validateLocator(String locator) {
		if (allowObjectMapIds) {
			switch (LocatorClassifier.classify(locator)) {
			case XPathLocator:
				return validateXPathLocator(locator);
			case ObjectMapId:
				return validateObjectMapIdExists(locator);
			case Mixed:
				return validateMixedLocator(locator);
			default:
				// WebDriver locators reach this branch and produce no message.
				return "";
			}
		} else {
			return validateXPathLocator(locator);
		}
	}

	private String validateObjectMapIdExists(String objectMapId) {
		try {
			// Only the exception matters here; the looked-up XPath is discarded.
			objectMapService.lookupXPath(objectMapId);
		} catch (ObjectMapIdentifierNotFoundException e) {
			return e.getLocalizedMessage();
		}

		return "";
	}

	private String validateXPathLocator(String locator) {
		try {
			X_PATH_PARSER.parse(locator);
		} catch (InvalidXPathException e) {
			String detailMessage = e.getLocalizedDetailMessage();
			if (detailMessage != null) {
				return detailMessage;
			}
			// Fallback message when the parser exception carries no detail text.
			return Messages.XPathValidation_Invalid;
		}

		return "";
	}

	private String validateMixedLocator(String mixedLocator) {
		MixedLocator mixed = new MixedLocator(mixedLocator);
		String errorString = validateObjectMapIdExists(mixed.getObjectMapId());
		if (StringUtils.isEmpty(errorString)) {
			// The XPath part is checked only when the ID exists. It goes back through
			// validateLocator, so it is classified again.
			errorString = validateLocator(mixed.getXPathLocator());
		}
		return errorString;
	}
}
