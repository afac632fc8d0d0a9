/*
 * Supplies default keyword settings: no capitalization of the first letter of method or parameter
 * names, and fixed fallback names for parameters and functions, which subclasses may override.
 */
package com.borland.fastxd.scripting.mapping;

import com.borland.util.ILanguageKeywords;

public abstract class AbstractLanguageKeywords implements ILanguageKeywords {

	public boolean capitalizeFirstCharacterMethod() {
		return false;
	}

	public boolean capitalizeFirstCharacterParameter() {
		return false;
	}

	public String defaultParameterName() {
		return "parameter";
	}

	public String defaultFunctionName() {
		return "function_";
	}

}
