/*
 * Shortens a locator string for use as the $$locator$$ text, choosing a printer by the locator
 * kind that LocatorClassifier reports.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.sdk.agent.locator.ReadableXPathPrinter;
import com.borland.fastxd.sdk.agent.objectmap.LocatorClassifier;
import com.borland.fastxd.sdk.agent.objectmap.MixedLocator;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMapIdPath;
import com.borland.fastxd.sdk.common.util.WebDriverLocatorStringUtil;
import com.borland.util.StringUtils;

public class ReadableLocatorPrinter
{
	public ReadableLocatorPrinter()
	{
	}


	public String getReadableLocator(final String locator) {
		if (StringUtils.isNullOrEmpty(locator)) return "";
		
		switch(LocatorClassifier.classify(locator))
		{
		case ObjectMapId:
			// For an object map path, only its last id is shown.
			return new ObjectMapIdPath(locator).getBottomId();

		case XPathLocator:
			return new ReadableXPathPrinter().getReadableLocator(locator);
			
		case Mixed:
			MixedLocator mixedLocator = new MixedLocator(locator);
			// For a mixed locator, the part other than its leading one is printed, by recursing on
			// that part.
			if(mixedLocator.startsWithObjectMapId())
				return getReadableLocator(mixedLocator.getXPathLocator());
			else
				return getReadableLocator(mixedLocator.getObjectMapId());

		case WebDriverLocator:
			return WebDriverLocatorStringUtil.getReadableLocator(locator);
			
		default:
			// An unrecognized kind, like a null or empty locator, prints as an empty string.
			return "";
		}
		
	}
	
}
