/*
 * Locator naming rules that accept only letters, digits and underscores, reject blanks, and forbid
 * a leading digit.
 */
package com.borland.fastxd.sdk.agent.util;

public abstract class ScriptingClientLocatorNamingRules implements ILocatorNamingRules {
    @Override
    public boolean allowsBlankCharactersInName() {
        return false;
    }

    @Override
    public boolean allowsDigitAsFirstCharacter() {
        return false;
    }

    @Override
    public boolean isAllowedCharacter(char c) {
        // isLetter and isDigit accept any Unicode letter or digit, not only ASCII.
        return Character.isLetter(c) || Character.isDigit(c) || ('_' == c);
    }
}
