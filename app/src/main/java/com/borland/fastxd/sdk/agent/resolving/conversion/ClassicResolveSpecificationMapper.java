package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * The class ClassicResolveSpecificationMapper provides a single entry point to map classic locator strings to 
 * open agent. All logic or rules are gathered in a convenient ordered list and implements strategy pattern. Ordering of the
 * rules is defined by the adding order to mRules.
 */
public class ClassicResolveSpecificationMapper {
	
	/** The list of ordered rules for mapping. */
	private final List<IConversionRule> mRules = new ArrayList<IConversionRule>();

	/**
	 * Constructor. Fills the list of rules.
	 */
	public ClassicResolveSpecificationMapper() {
		// general adapters
		mRules.add(new MenuConversion());
		// browser
		mRules.add(new BrowserAppConversion());
		// Order matters: for a given previous rule, the first rule in this list that applies wins.
		// Because of that, BrowserComboLocation takes precedence over BrowserChild after
		// BrowserApp.
		mRules.add(new BrowserComboLocationConversion());
		mRules.add(new BrowserChildConversion());
		mRules.add(new BrowserTagConversion());
	}
	
	/**
	 * Map classic locator string to open agent.
	 * @param original the specification to map
	 * @param lastMappedPosition the position of the last mapped element.
	 * @return whether the mapping reached the last element
	 */
	public boolean mapClassicToOpen(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		// This stays NOT_MAPPED when no rule applied, so the result is true only for
		// specifications of length 0.
		int lastValidMappedPosition = BaseConversion.NOT_MAPPED;
		// Specifications already tagged for the open agent are left unchanged.
		if (original.hasOpenAgentTag()) {
			// skip
		} else {
			boolean optimizable = true;
			IConversionRule previous = null;
			// Each pass applies at most one rule and then restarts; the loop stops when no
			// eligible rule maps.
			while (optimizable) {
				optimizable = false;
				for (IConversionRule rule : mRules) {
					// On the first pass previous is null, so only base rules are eligible; after
					// that, only rules that depend on the last applied rule can run.
					if (rule.dependsOn(previous)) {
						// optimize original ReferenceString, check for mapping and remember previous position 
						int newMappingPos = rule.apply(original, lastMappedPosition);
						if (newMappingPos != BaseConversion.NOT_MAPPED) {
							optimizable = true;
							lastValidMappedPosition = newMappingPos;
							previous = rule;
							break;
						}
					}
				}
			}				
		}
		// The mapping is complete when the last reported position reaches the final index.
		return lastValidMappedPosition >= original.length() - 1;
	}

}
