/*
 * Loose naming rules for object map names: no reserved words, a leading digit and blanks allowed,
 * and casing kept.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.sdk.agent.util.ILocatorNamingRules;

/**
 * Locator naming rules for object maps (loosened rules)
 */
public class ObjectMapLocatorNamingRules implements ILocatorNamingRules {
	@Override
	public boolean isReservedIdentifier(String nameCandidate) {
		return false;
	}

	@Override
	public boolean isAllowedCharacter(char ch) {
		// Uses the same illegal-character list as ObjectMapIdValidator, so the two stay in step.
		return ObjectMapIdValidator.isCharacterAllowedInObjectMapId(ch);
	}

	@Override
	public CasingRule getCasingRule() {
		return CasingRule.KeepCasing;
	}

	@Override
	public boolean allowsDigitAsFirstCharacter() {
		return true;
	}

	@Override
	public boolean allowsBlankCharactersInName() {
		return true;
	}

	@Override
	public String getPrefixForMakingNameValid() {
		return "_";
	}
}
