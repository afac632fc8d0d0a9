package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;

/**
 * IConversionRule is superior interface for decoupling apply-matchings. Action are implemented in apply method, dependies
 * are realized by {@link #dependsOn(IConversionRule)}. 
 */
public interface IConversionRule {

	/**
	 * apply optimization to ou current string. 
	 * @return the new last valid matched position in locator string or {@link BaseConversion#NOT_MAPPED}. 
	 * @param original the matching tokens.
	 * @param lastMappedPosition an hint to lastMappedPosition
	 */
	int apply(ClassicObjectResolveSpecification original, int lastMappedPosition);
	
	/**
	 * {@link #apply(ClassicObjectResolveSpecification, int)} is only processed if
	 * the rule satisfies this method.
	 * @param otherRule the previously applied rule or null
	 * @return whether this rule dependes on other rule or not
	 */
	boolean dependsOn(IConversionRule otherRule);
}
