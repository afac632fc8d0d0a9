package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;

/**
 * retarget BrowserChild to new BrowserWindow.
 * precondition: dependency on BrowserAppConversion. 
 */
public class BrowserChildConversion extends DependentConversion {

	/**
	 * This rule only runs directly after BrowserAppConversion has mapped the first element.
	 */
	public BrowserChildConversion() {
		super(BrowserAppConversion.class);
	}
	
	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#apply(com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification, int)
	 */
	public int apply(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		// precondition check: old BrowserChild requires locator with more than 2 element or an already mapped position
		if (original.length() > 2 || lastMappedPosition == 0 && original.length() > 1) {
			// application: second element is of type BrowserChild
			AttributeMatchingResolveElement secondElement = original.get(1, AttributeMatchingResolveElement.class);
			if (secondElement != null && "BrowserChild".equals(secondElement.getClassName())) {
				// replace mapping element 
				secondElement.setClassName("BrowserWindow");
				// Position 1 is returned because the second element is now mapped, which allows
				// BrowserTagConversion to run next.
				return 1;
			}
		}
		return NOT_MAPPED;
	}
}
