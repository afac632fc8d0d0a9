package com.borland.fastxd.sdk.agent.objectmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * An path from the top level object map id to the bottom one separated by '.'<br>
 * All methods expect and return single object map ids.<br>
 * Only the constructors handle full object map ids!<br>
 * For example:<br>
 * A path with the entries <i>A</i>, <i>B</i>, <i>C</i> has the
 * path <i>A.B.C</i>.
 */
public class ObjectMapIdPath {
	public static final char OBJECTMAP_ID_SEPARATOR = '.';

	/**
	 * Shared empty path; its list is immutable, so it must never be changed.
	 */
	public static final ObjectMapIdPath EMPTY = new ObjectMapIdPath(Collections.<String> emptyList());

	private final List<String> mIds;

	/** The separator between the asset namespace and the top level object map id.*/
	public static final String ASSET_NAMESPACE_SEPARATOR = ":";

	public static final String WORKBENCH_COMMON_PROJECT = "Common"; //$NON-NLS-1$

	public static final String WORKBENCH_COMMON_PROJECT_PREFIX = WORKBENCH_COMMON_PROJECT + '.'; 

	public ObjectMapIdPath() {
		mIds = new ArrayList<String>();
	}

	/**
	 * Creates a path of single ids from the passed full object map id<br>
	 * This constructor only supports pure object map ids
	 * @param fullId A full object map id consisting of zero, one or more single object map ids.
	 */
	public ObjectMapIdPath(String fullId) {
		// an empty full id yields an empty path
		if (StringUtils.isEmpty(fullId)) {
			// Immutable list; this path holds no ids.
			mIds = Collections.emptyList();
		} else if (LocatorClassifier.classify(fullId) != LocatorClassifier.LocatorType.ObjectMapId) {
			throw new RuntimeException("Invalid Object Map id '" + fullId + "'"); //$NON-NLS-1$//$NON-NLS-2$
		} else {
			mIds = splitIntoSingleIds(fullId);
		}
	}

	public ObjectMapIdPath(List<String> ids) {
		// Copies the list, so later changes to the caller's list do not affect this path.
		mIds = new ArrayList<String>(ids);
	}

	/** Gets the single ids of this path */
	public List<String> getIds() {
		return Collections.unmodifiableList(mIds);
	}

	/**
	 * Checks, if the path is empty or contains actual ids<br>
	 * Note: Empty paths are empty, paths containing a single empty id are
	 * <b>not</b> empty!
	 */
	public boolean isEmpty() {
		return mIds.isEmpty();
	}

	/**
	 * Gets the number of single object map ids in this path<br>
	 * Note: One member may consist of multiple object map ids itself!
	 */
	public int size() {
		return mIds.size();
	}

	public ObjectMapIdPath append(String childPath) {
		return append(new ObjectMapIdPath(childPath));
	}

	public ObjectMapIdPath append(ObjectMapIdPath childPath) {
		final List<String> ids = new ArrayList<String>();
		ids.addAll(getIds());
		ids.addAll(childPath.getIds());
		return new ObjectMapIdPath(ids);
	}

	/** Gets the single bottom-most object map id of this path */
	public String getBottomId() {
		if (isEmpty()) {
			throw new RuntimeException("Cannot retrieve bottom id from empty path"); //$NON-NLS-1$
		}
		return mIds.get(mIds.size() - 1);
	}

	/** Gets the single top-level object map id of this path */
	public String getTopLevelId() {
		if (isEmpty()) {
			throw new RuntimeException("Cannot retrieve top id from empty path"); //$NON-NLS-1$
		}
		return mIds.get(0);
	}

	/** Gets the single object map ids of the passed full object map id */
	public static List<String> splitIntoSingleIds(String fullId) {
		final int indexOfNamespaceSeparator;
		final int firstDotAfterNamespaceSeparator;
		final List<String> result;
		
		if(StringUtils.isEmpty(fullId)){
			return Collections.emptyList();
		}else if(fullId.startsWith(WORKBENCH_COMMON_PROJECT_PREFIX)){
			// The search starts one char past the prefix, so the first char of the id cannot be
			// the split point; for example "Common.A.B" gives ["Common.A", "B"].
			int firstDotAfterPrefix = fullId.indexOf('.', WORKBENCH_COMMON_PROJECT_PREFIX.length() + 1);
			if(firstDotAfterPrefix > 0){
				result = new ArrayList<String>();
				result.add(fullId.substring(0, firstDotAfterPrefix));
				result.addAll(splitIntoSingleIds(fullId.substring(firstDotAfterPrefix + 1)));
				return result;
			}else{
				return Collections.singletonList(fullId);
			}
			
		}else if(fullId.contains(ASSET_NAMESPACE_SEPARATOR)){
			indexOfNamespaceSeparator = fullId.indexOf(ASSET_NAMESPACE_SEPARATOR);
			// The dot after the namespace ends the top-level id, so "ns:A.B.C" gives ["ns:A", "B",
			// "C"].
			firstDotAfterNamespaceSeparator = fullId.indexOf('.', indexOfNamespaceSeparator);
			if(firstDotAfterNamespaceSeparator > 0){
				result = new ArrayList<String>();
				result.add(fullId.substring(0, firstDotAfterNamespaceSeparator));
				result.addAll(splitIntoSingleIds(fullId.substring(firstDotAfterNamespaceSeparator + 1)));
				return result;
			}else{
				return Collections.singletonList(fullId);
			}
		}else{
			// Plain ids split on every dot, and empty parts are kept, apart from trailing ones.
			return Arrays.asList(fullId.split("\\."));	//$NON-NLS-1$
		}
	}

	/**
	 * Gets the internal string representation of the full object map id<br>
	 * This is best not used but e.g. for debugging
	 */
	@Override
	public String toString() {
		// Joining does not reverse a namespace or Common split exactly if a single id itself holds
		// dots.
		return StringUtils.join(mIds, ".");
	}

	/**
	 * Gets the longest common path from the root element
	 * of this path and the passed one<br>
	 * For example this object map id path {@code A.B.C} and the
	 * passed one {@code A.B.D} should produce the common path {@code A.B}
	 */
	public ObjectMapIdPath getCommonPath(ObjectMapIdPath other) {
		int i = 0;
		for (; i < Math.min(size(), other.size()); i++) {
			if (!getIds().get(i).equals(other.getIds().get(i))) {
				// subList is a view, but the constructor copies it, so the result is independent.
				return new ObjectMapIdPath(mIds.subList(0, i));
			}
		}
		return new ObjectMapIdPath(mIds.subList(0, i));
	}

	/**
	 * Gets the object map id representing the parent of this object map id<br>
	 * Consider paths with one or two entries, note that the parent path may be empty (but must not be null)!
	 */
	public ObjectMapIdPath getParent() {
		if (size() > 0) {
			// For example A.B.C gives A.B, and a one-element path gives an empty one.
			return new ObjectMapIdPath(mIds.subList(0, mIds.size() - 1));
		} else {
			return EMPTY;
		}
	}
}
