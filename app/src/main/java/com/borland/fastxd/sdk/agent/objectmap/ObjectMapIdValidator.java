/*
 * Validates object map ids. A full id is split into single ids by
 * ObjectMapIdPath.splitIntoSingleIds, and each single id must be non-blank, at most MAX_LENGTH
 * characters and free of ILLEGAL_CHARS, or a specific InvalidObjectMapIdException subclass is
 * thrown. Only the first (root) id may carry an asset namespace before ':' or the Common project
 * prefix, and these are cut off before the character test.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ObjectMapIdValidator {
	private static final Collection<Character> ILLEGAL_CHARS = Arrays.asList('\\', '/', '<', '>', '"', '\'', ':', '*', '?', '|', '=', '.', '@', ']', '[');
	private static final int MAX_LENGTH = 126;

	public void checkObjectMapId(String objectMapId) {
		// A null or empty input gives an empty list, which ends in the empty-id exception.
		// Example: "ns:Login.Button" splits into "ns:Login" and "Button", and only index 0 is
		// checked as the root id.
		final List<String> ids = ObjectMapIdPath.splitIntoSingleIds(objectMapId);
		if (ids.isEmpty()) {
			throw new ObjectMapIdEmptyException();
		}
		for (int i = 0; i < ids.size(); i++) {
			final String id = ids.get(i);
			checkSingleObjectMapIdImpl(id, objectMapId, i == 0);
		}
	}

	public void checkSingleObjectMapId(String objectMapId) {
		if (objectMapId.equals(ObjectMapIdPath.WORKBENCH_COMMON_PROJECT)) {
			throw new InvalidObjectMapIdException(objectMapId);
		}
		checkSingleObjectMapIdImpl(objectMapId, objectMapId, false);
	}

	public static boolean isCharacterAllowedInObjectMapId(char ch) {
		return !ILLEGAL_CHARS.contains(ch);
	}

	private void checkSingleObjectMapIdImpl(String idToCheck, String fullObjectMapId, boolean isRootId) {
		// Whitespace-only counts as blank. The length test counts the untrimmed id, and the
		// too-long and illegal-character exceptions report the full id, not the failing part.
		if (idToCheck.trim().isEmpty()) {
			throw new ObjectMapIdEmptyException();
		} else if (idToCheck.length() > MAX_LENGTH) {
			throw new ObjectMapIdTooLongException(fullObjectMapId, MAX_LENGTH);
		} else if (containsIllegalCharacter(idToCheck, isRootId)) {
			throw new InvalidCharacterInObjectMapIdException(fullObjectMapId, StringUtils.join(ILLEGAL_CHARS, StringUtils.EMPTY));
		}
	}

	/**
	 * Checks whether the string contains valid characters.<br>
	 * Safe equivalent to {@link #checkObjectMapId(String)}
	 */
	public boolean isValidObjectMapId(String objectMapId) {
		try {
			checkObjectMapId(objectMapId);
		} catch (InvalidObjectMapIdException e) {
			return false;
		}
		return true;
	}

	private boolean containsIllegalCharacter(String objectMapId, boolean isRootId) {
		if (isRootId) {
			final int indexOfAssetNamespaceSeparator = objectMapId.indexOf(":");
			// The check is greater than zero, so a leading ':' is not taken as a namespace and is
			// caught as illegal by the loop below.
			if (indexOfAssetNamespaceSeparator > 0) {
				final String id = objectMapId.substring(indexOfAssetNamespaceSeparator + 1);
				return containsIllegalCharacter(id, false);
			} else if (objectMapId.startsWith(ObjectMapIdPath.WORKBENCH_COMMON_PROJECT_PREFIX)) {
				final String id = objectMapId.substring(ObjectMapIdPath.WORKBENCH_COMMON_PROJECT_PREFIX.length());
				return containsIllegalCharacter(id, false);
			}
		}

		for (int i = 0; i < objectMapId.length(); i++) {
			final char ch = objectMapId.charAt(i);
			if (!isCharacterAllowedInObjectMapId(ch)) {
				return true;
			}
		}

		return false;
	}
}
