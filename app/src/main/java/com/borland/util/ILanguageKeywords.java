package com.borland.util;

/**
 * The naming rules of a script language: its reserved words and how generated names look.
 */
public interface ILanguageKeywords {

	/**
	 * Whether the value is a reserved word of the language, which makes it unusable as a generated
	 * name.
	 */
	boolean isLanguageKeyword(String value);

	boolean capitalizeFirstCharacterMethod();

	boolean capitalizeFirstCharacterParameter();

	String defaultParameterName();

	String defaultFunctionName();
}
