package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.util.NullCheck;
import com.borland.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An entry in the object map tree
 */
public class ObjectMapEntry implements Serializable {

	private static final long serialVersionUID = -4097698741777899789L;

	private final String mId;

	private final String mLocator;

	private String mSpecifiedClassName;

	private final List<ObjectMapEntry> mChildren = new ArrayList<ObjectMapEntry>();

	private ObjectMapEntry mParent;

	private boolean isNewlyAdded;

	private String mUrlPattern;

	/** Set only in root elements */
	private ObjectMap mContainingObjectMap;

	private String mClassName;
	
	private List<LocatorInfo> mLocatorInfos;

	public ObjectMapEntry(String id, String locator) {
		this(id, locator, null, Collections.<ObjectMapEntry> emptyList(), null);
	}

	public ObjectMapEntry(String id, String locator, Collection<ObjectMapEntry> children) {
		this(id, locator, null, children, null);
	}

	public ObjectMapEntry(String id, String locator, Collection<ObjectMapEntry> children, String urlPattern) {
		this(id, locator, null, children, urlPattern);
	}

	/**
	 * Id and locator are required; every child passed in is re-parented to this entry.
	 */
	private ObjectMapEntry(String id, String locator, String specifiedClassName, Collection<ObjectMapEntry> children, String urlPattern) {
		mId = NullCheck.checkNotNull(id);
		mLocator = NullCheck.checkNotNull(locator);
		setSpecifiedClassName(specifiedClassName);
		setUrlPattern(urlPattern);
		for (final ObjectMapEntry child : children) {
			addChild(child);
		}
	}

	/** Set only if this is called on a root entry of an object map */
	void setContainingObjectMap(ObjectMap containingObjectMap) {
		mContainingObjectMap = containingObjectMap;
	}

	/**
	 * Finds object map to which this entry (or one of its parents) belongs.
	 */
	@SuppressWarnings("null")
	ObjectMap getContainingObjectMap() {
		if (mContainingObjectMap != null) {
			return mContainingObjectMap;
		}
		return getParent().getContainingObjectMap();
	}

	public void markAsNewlyAdded() {
		isNewlyAdded = true;
	}

	public boolean isNewlyAdded() {
		return isNewlyAdded;
	}

	public void removeChild(ObjectMapEntry child) {
		// Removal uses equals, which compares ids only, so any child with the same id matches; the
		// removed child keeps its parent link.
		if (!mChildren.contains(child)) {
			throw new IllegalStateException("cannot find child");
		}
		mChildren.remove(child);
	}

	public void addChild(ObjectMapEntry child) {
		if (child == null) {
			throw new RuntimeException("Child must not be null");
		}
		// The child's previous parent keeps it in its list; adding it elsewhere does not detach
		// it.
		child.mParent = this;
		mChildren.add(child);
	}

	public ObjectMapEntry getParent() {
		return mParent;
	}

	/**
	 * Returns a list of all entries from the real root
	 * (the root entry of the object map) to this entry.
	 */
	public List<ObjectMapEntry> getPath() {
		final List<ObjectMapEntry> path = new ArrayList<ObjectMapEntry>();
		ObjectMapEntry curEntry = this;
		while (curEntry != null) {
			// Inserts at the front so the list runs root first, this entry last.
			path.add(0, curEntry);
			curEntry = curEntry.getParent();
		}
		return path;
	}

	
	/**
	 * Returns the class name of the last part of the parsed locator.
	 * For example in the locator {@code /@index=0/ListBoxItem}, the value is &quot;ListBoxItem&quot;.
	 * @return class name
	 */
	public String getClassName() {
		// Cached after the first call; an empty parsed locator makes get(size - 1) throw.
		if (mClassName == null) {
			List<LocatorInfo> locatorInfos = getLocatorInfos();
			LocatorInfo info = locatorInfos.get(locatorInfos.size() -1);
			mClassName = info.getClassName();
		}
		return mClassName;
	}

	public List<LocatorInfo> getLocatorInfos() {
		if (mLocatorInfos == null) {
			// Parsed lazily once; the result is returned read-only.
			mLocatorInfos = LocatorUtil.parseLocator(mLocator);
		}
		return Collections.unmodifiableList(mLocatorInfos);
	}

	/**
	 * Returns the specified class name or null, if none was specified.
	 * <strong>If using this field for something logical, think about whether {@link #getClassName()}
	 * would be OK</strong>, maybe this fits your needs too.
	 */
	public String getSpecifiedClassName() {
		return mSpecifiedClassName;
	}

	public Collection<ObjectMapEntry> getChildren() {
		return Collections.unmodifiableCollection(mChildren);
	}

	public String getId() {
		return mId;
	}
	
	

	public String getFullId(){
		if(getParent() == null){
			return getId();
		}
		// For example root "A", child "B", grandchild "C" gives "A.B.C".
		return getParent().getFullId() + "." + getId();
	}

	public int getDepth() {
		return getPath().size();
	}

	/**
	 * Returns the locator of this entry. This value cannot be null.
	 */
	public String getLocator() {
		return mLocator;
	}

	public String getUrlPattern() {
		return mUrlPattern;
	}

	/**
	 * Returns the part of the locator that is added to #parent in order to get
	 * the full locator of this entry<br>
	 * This method throws an {@link IllegalArgumentException} if the passed
	 * parameter is neither null nor the real parent of this object map entry
	 * nor one of its ancestors
	 */
	public String getLocatorRelativeToParent(ObjectMapEntry parent) {
		// Recurses upward, appending each normalized locator, until the given ancestor (or null
		// for the real root) is reached; the ancestor's own locator is not included.
		if (getParent() != parent) {
			if (getParent() == null) {
				throw new IllegalArgumentException("the passed object map entry is not a parent of this entry");
			}
			return getParent().getLocatorRelativeToParent(parent) + normalizeLocator(getLocator());
		}
		return getLocator();
	}

	/**
	 * Turns relative forms into a "/"-joined segment: "..x" becomes "/..x", ".//a" becomes "//a",
	 * "a" becomes "/a"; an empty locator stays empty.
	 */
	private String normalizeLocator(String locator) {
		String result = locator;
		if (result.startsWith("..")) {
			result = "/" + result;
		}
		if (result.startsWith(".")) {
			result = result.substring(1);
		}
		if (!result.isEmpty() && !result.startsWith("/")) {
			result = "/" + result;
		}
		return result;
	}

	public String getFullLocator() {
		return getLocatorRelativeToParent(null);
	}

	/** builds a string containing all the attributes of the entry (not the children) */
	@Override
	public String toString() {
		return "id:" + mId + ", locator:" + mLocator; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Hash and equality use only the id, so entries with the same id in different places of a tree
	 * are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mId == null) ? 0 : mId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ObjectMapEntry other = (ObjectMapEntry) obj;
		if (mId == null) {
			if (other.mId != null) {
				return false;
			}
		} else if (!mId.equals(other.mId)) {
			return false;
		}
		return true;
	}

	public boolean hasValidUrlPatternValue() {
		return !StringUtils.isNullOrEmpty(getUrlPattern());
	}

	public void setUrlPattern(String urlPattern) {
		// Stored trimmed, so blank patterns fail hasValidUrlPatternValue.
		mUrlPattern = StringUtils.trim(urlPattern);
	}

	public void setSpecifiedClassName(String specifiedClassName) {
		mSpecifiedClassName = specifiedClassName;
	}

}
