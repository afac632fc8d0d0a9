/*
 * Answers name requests with IDs taken from a given object map ID path instead of generating them.
 * The constructor splits the recorded object's full locator into sub-hierarchies and pairs each
 * one, by position, with the ID at the same position in the path. Every lookup then reads from
 * that map and throws IllegalStateException when nothing fits.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.locator.LocatorHierarchySplitter;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.agent.util.ILocatorNameProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocatorNameProviderForPredefinedObjectMapId implements ILocatorNameProvider {


	/**
	 * Insertion order is kept, so the first key is the first sub-hierarchy;
	 * getUniqueNameForUrlPattern depends on this.
	 */
	private final Map<List<LocatorInfo>, String> locatorToObjectMapId = new LinkedHashMap<List<LocatorInfo>, String>();

	public LocatorNameProviderForPredefinedObjectMapId(RecordedObject recordedObject,
			ObjectMapIdPath objectMapId, IClassMap classMap) {

		LocatorHierarchySplitter locatorHierarchySplitter = new LocatorHierarchySplitter(classMap);
		List<List<LocatorInfo>> subLocators = locatorHierarchySplitter.splitHierchies(recordedObject.getFullLocatorInfos());
		// For example, three sub-hierarchies need an ID path of size three, and the i-th
		// sub-locator gets the i-th ID.
		if (subLocators.size() != objectMapId.size()) {
			throw new IllegalArgumentException("locators and object map id must have the same length");
		}
		for (int i=0; i<subLocators.size(); i++) {
			locatorToObjectMapId.put(subLocators.get(i), objectMapId.getIds().get(i));
		}
	}

	@Override
	public String getUniqueNameForLocator(String xPath, Map<String, String> mapping) {
		
		// Linear scan that compares the given XPath with the locator string rebuilt from each
		// sub-locator; the first equal one wins.
		for (Map.Entry<List<LocatorInfo>, String> subLocator : locatorToObjectMapId.entrySet()) {
			if (xPath.equals(LocatorUtil.getLocator(subLocator.getKey()))) {
				return subLocator.getValue();
			}
		}
			
		throw new IllegalStateException("The locator '" + xPath + "' does not exist.");
	}

	@Override
	public String getUniqueNameForLocator(List<LocatorInfo> locatorInfos,
			Map<String, String> alreadyUsedNames) {
		// The lookup uses list equality of the LocatorInfo lists, so only a list equal to one
		// produced by the constructor's split is found.
		String name = locatorToObjectMapId.get(locatorInfos);
		if (name == null) {
			throw new IllegalStateException("The unique locator name must not be null");
		}
		return name;
	}

	@Override
	public String getUniqueNameForUrlPattern(String urlPattern, Map<String, String> alreadyUsedNames) {
		// the first locator part is the application	
		List<LocatorInfo> firstSubLocator = locatorToObjectMapId.keySet().iterator().next();
		// have to be an application
		if(!"BrowserApplication".equals(firstSubLocator.get(0).getClassName())) {
			throw new IllegalStateException("The first part of the locator must have the class 'BrowserApplication'.");
		}
		return locatorToObjectMapId.get(firstSubLocator);
	}
	
}
