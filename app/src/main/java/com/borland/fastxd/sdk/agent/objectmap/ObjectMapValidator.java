package com.borland.fastxd.sdk.agent.objectmap;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for performing checks on a list of OMs
 * Looking e.g. for duplicate root ids within an asset namespace.
 */
public class ObjectMapValidator {

	/**
	 * Checks Object Maps for duplicates.
	 * @param objectMaps The object maps that should be checked.
	 * @return A list with warnings if duplicate IDs are found or an empty list, if the object maps are valid.
	 */
	public static List<String> validateObjectMaps(List<ObjectMap> objectMaps) {
		List<String> warnings = new ArrayList<String>();
		Map<String, Map<String, List<ObjectMap>>> allObjectMaps = createObjectMapValidationStructure(objectMaps);
		// iterate over all asset namespaces
		for (Map.Entry<String, Map<String, List<ObjectMap>>> objectMapEntry : allObjectMaps.entrySet()) {
			// iterate over all IDs: Every ID should exist only once
			for (Map.Entry<String, List<ObjectMap>> rootIdMap : objectMapEntry.getValue().entrySet()) {
				int numberDuplicateObjectMaps = rootIdMap.getValue().size();
				// Two or more maps sharing a root id in one namespace give one warning with the
				// count, root id and namespace.
				if (numberDuplicateObjectMaps >= 2) {
					warnings.add(MessageFormat.format(Messages.ObjectMapValidator_Warning, numberDuplicateObjectMaps, rootIdMap.getKey(),
							objectMapEntry.getKey()));
				}
			}
		}
		return warnings;
	}

	/**
	 * Extracts a simple input-structure for the received object maps. Needed to perform the actual checks.
	 * @return Structure Map[Asset Namespace -> Map[ Root ID -> List[Object Map]]]
	 */
	protected static Map<String, Map<String, List<ObjectMap>>> createObjectMapValidationStructure(List<ObjectMap> objectMaps) {
		// Linked maps keep input order, so warnings come in the order maps were passed. Maps
		// without a root all group under the empty root id.
		Map<String, Map<String, List<ObjectMap>>> assetNamespaceToObjectMaps = new LinkedHashMap<String, Map<String, List<ObjectMap>>>();

		// iterate over all OMs and retrieve asset namespace and root id
		for (ObjectMap objectMap : objectMaps) {
			String assetNamespace = objectMap.getAssetNamespace();
			String rootEntryId = objectMap.getRootEntryId();

			if (!assetNamespaceToObjectMaps.containsKey(assetNamespace)) {
				assetNamespaceToObjectMaps.put(assetNamespace, new LinkedHashMap<String, List<ObjectMap>>());
			}
			Map<String, List<ObjectMap>> rootIdToObjectMaps = assetNamespaceToObjectMaps.get(assetNamespace);
			if (!rootIdToObjectMaps.containsKey(rootEntryId)) {
				rootIdToObjectMaps.put(rootEntryId, new ArrayList<ObjectMap>());
			}
			List<ObjectMap> objectMapsList = rootIdToObjectMaps.get(rootEntryId);
			objectMapsList.add(objectMap);
		}
		return assetNamespaceToObjectMaps;
	}
}
