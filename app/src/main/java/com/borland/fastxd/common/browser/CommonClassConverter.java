package com.borland.fastxd.common.browser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the common DOM classes of locators, such as "DomButton", to the CSS selectors of the
 * HTML elements they stand for.
 */
public class CommonClassConverter {

	/**
	 * Filled once in the static block and only read afterwards; the keys are case-sensitive.
	 */
	private static final Map<String, List<String>> CSS_SELECTORS = new HashMap<String, List<String>>();

	static {
		CSS_SELECTORS.put("DomElement", Arrays.asList("*"));
		CSS_SELECTORS.put("DomLink", Arrays.asList("a"));
		CSS_SELECTORS.put("DomButton", Arrays.asList("button", "input[type='button']", "input[type='submit']",
				"input[type='reset']", "input[type='image']"));
		CSS_SELECTORS.put("DomTextField", Arrays.asList("input[type='text']", "input[type='password']", "textarea"));
		CSS_SELECTORS.put("DomCheckBox", Arrays.asList("input[type='checkbox']"));
		CSS_SELECTORS.put("DomRadioButton", Arrays.asList("input[type='radio']"));
		CSS_SELECTORS.put("DomListBox", Arrays.asList("select"));
		CSS_SELECTORS.put("DomForm", Arrays.asList("form"));
		CSS_SELECTORS.put("DomTable", Arrays.asList("table"));
		CSS_SELECTORS.put("DomTableRow", Arrays.asList("tr"));
	}

	/**
	 * @param className a class name, compared with its case
	 * @return the CSS selectors of the elements the class stands for; empty if it is no common class
	 */
	public List<String> convertCommonClass(String className) {
		List<String> selectors = CSS_SELECTORS.get(className);
		// Returns the stored list itself. It is fixed-size, and setting an element would change it
		// for every later caller. The empty list cannot be modified at all.
		return selectors != null ? selectors : Collections.<String>emptyList();
	}
}
