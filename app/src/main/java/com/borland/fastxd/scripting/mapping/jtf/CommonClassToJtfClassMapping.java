/*
 * Fills the domain-to-namespace mapping with seven fixed domains when constructed, and derives the
 * namespace for any other domain from a fixed prefix.
 */
package com.borland.fastxd.scripting.mapping.jtf;

import com.borland.fastxd.scripting.mapping.AbstractCommonClassMapping;

public class CommonClassToJtfClassMapping extends AbstractCommonClassMapping {
	
	public CommonClassToJtfClassMapping() {
		addMapping();
	}

	private void addMapping() {
		addMapping("common", "com.borland.silktest.jtf");
		addMapping("JavaSWT", "com.borland.silktest.jtf.swt");
		addMapping("Windows Forms", "com.borland.silktest.jtf.windowsforms");
		addMapping("Flex", "com.borland.silktest.jtf.flex");
		addMapping("WIN32", "com.borland.silktest.jtf.win32");
		addMapping("xBrowser", "com.borland.silktest.jtf.xbrowser");
		addMapping("Mobile", "com.norberen.silktest.jtf.mobile");
	}
	
	@Override
	protected String getDefaultNamespace(String techDomain) {
		// Keys are case-sensitive, so "win32" misses the "WIN32" entry and lands here, giving the
		// prefix followed by ".win32".
		return "com.norberen.silktest.jtf." + techDomain.toLowerCase();
	}

}
