/*
 * Describes the rules a generated name must meet: allowed characters, blanks, a leading digit, a
 * prefix for fixing invalid names, casing and reserved words.
 */
package com.borland.fastxd.sdk.agent.util;

public interface ILocatorNamingRules {

    public enum CasingRule {
        StartWithLowerCaseCharacter,
        StartWithUpperCaseCharacter,
        KeepCasing,
        SnakeCase,
    }

    boolean allowsBlankCharactersInName();

    boolean allowsDigitAsFirstCharacter();

    boolean isAllowedCharacter(char ch);

    String  getPrefixForMakingNameValid();

    CasingRule getCasingRule();

    boolean isReservedIdentifier(String str);
}
