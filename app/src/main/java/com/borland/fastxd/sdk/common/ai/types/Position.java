package com.borland.fastxd.sdk.common.ai.types;

/**
 * AI Services Locator parameter: position from the anchor.<br>
 * Values:
 */
public enum Position 
{
	/**
	 * The value is searched for left position of for the Anchor
	 */
	LEFT_OF, 
	
	/**
	 * The value is searched for right position of for the Anchor
	 */
	RIGHT_OF, 
	
	/**
	 * The value is searched for above position of for the Anchor
	 */
	ABOVE, 
	
	/**
	 * The value is searched for below position of for the Anchor
	 */
	BELOW;
}
