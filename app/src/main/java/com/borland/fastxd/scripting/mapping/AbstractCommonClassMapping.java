/*
 * Maps technology-domain names to namespaces and builds qualified class names from them.
 * Subclasses register explicit entries through addMapping and supply a fallback namespace for
 * domains that have none.
 */
package com.borland.fastxd.scripting.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractCommonClassMapping {
	private final Map<String, String> mTechDomainToNamespaceMapping = new LinkedHashMap<String, String>();
	
	protected void addMapping(String techDomain, String namespace) {
		mTechDomainToNamespaceMapping.put(techDomain, namespace);
	}
	
	public String getNamespaceForTechDomain(String techDomain) {
		// Lookup is exact, so any domain without a registered entry goes to the subclass default.
		String namespace = mTechDomainToNamespaceMapping.get(techDomain);
		if (namespace == null)
			return getDefaultNamespace(techDomain);
		return namespace;
	}
	
	public String getFullyQualifiedClassName(String commonClass, String techDomain) {
		return getNamespaceForTechDomain(techDomain) + "." + commonClass;
	}
	
	protected abstract String getDefaultNamespace(String techDomain);
}
