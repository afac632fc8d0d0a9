package com.borland.fastxd.sdk.common.ai.types;

/**
 * AI Services Locator parameter: direction from the anchor.<br>
 * Values:
 */
public enum Direction 
{
	/**
	 * Search will be pickup and orientated from the left-hand side
	 */
	FROM_LEFT, 
	
	/**
	 * Search will be pickup and orientated from the right-hand side
	 */
	FROM_RIGHT, 
	
	/**
	 * Search will be pickup and orientated from the top side
	 */
	FROM_TOP, 
	
	/**
	 * Search will be pickup and orientated from the bottom side
	 */
	FROM_BOTTOM;
}
