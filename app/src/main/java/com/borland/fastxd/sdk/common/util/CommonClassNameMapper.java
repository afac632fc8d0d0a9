package com.borland.fastxd.sdk.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * This class has the responsibility to map Agent specific common class names to client usable ones.
 * This is relevant for hidden common class names, which are used for internal purposes only.
 * Exposed common class names are not affected by this.
 */
public class CommonClassNameMapper {

	/**
	 * The map is static but is filled by the constructor. Before any instance exists it is empty,
	 * and every name passes through unchanged. Repeated construction re-puts the same entries.
	 */
	private static final Map<String, String> AGENT_TO_CLIENT_MAPPING = new HashMap<>();

	/**
	 * Creates a new name mapper instance
	 */
	public CommonClassNameMapper() {
		AGENT_TO_CLIENT_MAPPING.put(CommonClassNames.AI_OBJECT_INTERNAL, CommonClassNames.AI_OBJECT);
		AGENT_TO_CLIENT_MAPPING.put(CommonClassNames.AI_TEXT_BLOCK_INTERNAL, CommonClassNames.AI_TEXT_BLOCK);
		AGENT_TO_CLIENT_MAPPING.put(CommonClassNames.AI_TEXT_BOX_INTERNAL, CommonClassNames.AI_TEXT_BOX);
	}

	/**
	 * Gets a client usable representation of the given Agent specific common class name
	 *
	 * @param agentCommonClassName Agent specific common class name which can be hidden
	 * @return Client usable representation if it exists, otherwise the Agent specific common class name as fallback
	 */
	public String getClientRepresentation(String agentCommonClassName) {
		// Names without an entry, including exposed ones, are returned as they are.
		return AGENT_TO_CLIENT_MAPPING.getOrDefault(agentCommonClassName, agentCommonClassName);
	}
}
