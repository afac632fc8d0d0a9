package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;

/**
 * retarget locators whose last element is neither Html* nor Browser*.
 * that means, remove the elements between the first and the last element and search the last one in all descendants. 
 * precondition: dependency on BrowserAppConversion. 
 */
public class BrowserComboLocationConversion extends DependentConversion {

	/**
	 * This rule runs only right after BrowserAppConversion, and it is tried before
	 * BrowserChildConversion.
	 */
	public BrowserComboLocationConversion() {
		super(BrowserAppConversion.class);
	}
	
	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#apply(com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification, int)
	 */
	public int apply(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		// precondition check: requires locator with more than 1 elements  
		if (original.length() > 1 && lastMappedPosition == 0) {
			// application: last element is not of type Html* and not of type Browser*
			AttributeMatchingResolveElement lastElement = original.get(original.length() - 1, AttributeMatchingResolveElement.class);
			// A lastElement whose class name is null would throw here.
			if (lastElement != null && !lastElement.getClassName().startsWith("Html") && 
					!lastElement.getClassName().startsWith("Browser") ) {
				// The last element is searched in all descendants ("//"), because the elements in
				// between are removed.
				lastElement.setSingleHierarchy(false);
				// This keeps only the first and last elements; for example, length 4 removes 1..2
				// and leaves length 2.
				original.removeRange(1, original.length() - 1);
				// It returns the new length, which is one past the last index, so the mapper
				// reports a full mapping.
				return original.length();
			}
		}
		return NOT_MAPPED;
	}
}
