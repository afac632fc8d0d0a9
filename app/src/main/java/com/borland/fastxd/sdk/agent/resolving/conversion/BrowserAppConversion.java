package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;

/**
 * retarget new browserapp.
 * precondition: no previous conversion applied.
 */
public class BrowserAppConversion extends BaseConversion {

	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#apply(com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification, int)
	 */
	public int apply(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		// precondition check: old browser application requires locator with more than 1 element or an already mapped position 
		if (original.length() > 1 || lastMappedPosition == 0) {
			// application: try to detect old browser application ==> window element with windowid=explorer*
			AttributeMatchingResolveElement firstElement = original.get(0, AttributeMatchingResolveElement.class);
			// Only a leading Window element can be an old browser application; anything else
			// leaves the locator untouched.
			if (firstElement == null || !"Window".equals(firstElement.getClassName())) {
				return NOT_MAPPED;
			}
			Object windowId = firstElement.getMatchAttributeValue("windowid");
			// The windowid prefix "explorer" identifies the old browser window; a missing windowid
			// does not map.
			if (windowId == null || !windowId.toString().startsWith("explorer")) {
				return NOT_MAPPED;
			}
			// replace window/windowid=explorer* by BrowserApplication with browser type Internet Explorer
			firstElement.clearMatchAttributes();
			firstElement.setClassName("BrowserApplication");
			firstElement.addAttributeMatcher(ObjectDefinitionAttribute.KnownAttributes.MATCH_BROWSER_TYPE.getName(), "Internet Explorer");
			// Position 0 is returned because the first element is now mapped; dependent browser
			// rules compare their hint against it.
			return 0;
		}
		return NOT_MAPPED;
	}

}
