/*
 * Identifies an item by name plus index, or by index alone when the name is null. EMPTY, with
 * index -1 and no name, marks the absence of an item. Equality compares both index and name, so
 * isEmpty holds for any nameless identifier with index -1.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * Identifies an item by its name and index. If no name is set, the item is
 * identified by its index only.
 * 
 */
@SuppressWarnings("all")
public class ItemIdentifier implements Serializable {

	public static final ItemIdentifier EMPTY = new ItemIdentifier(-1);
	
	private static final long serialVersionUID = 1L;
	
	private final int mIndex;
	private String mName;

	public ItemIdentifier(String name, int index) {
		mName = name;
		mIndex = index;
	}

	public ItemIdentifier(int index) {
		mIndex = index;
	}

	/**
	 * Name-only identifiers take index 0, which toString leaves out, e.g. "OK" prints as OK while
	 * ("OK", 2) prints as OK[2].
	 */
	public ItemIdentifier(String name) {
		this(name, 0);
	}

	public int getIndex() {
		return mIndex;
	}

	public String getName() {
		return mName;
	}
	
	public boolean isEmpty() {
		return equals(EMPTY);
	}
	
	public boolean isIndexBased() {
		return mName == null;
	}
	
	@Override
	public String toString() {
		// Index-only identifiers print as [3]; EMPTY prints as [Empty] before that rule could
		// print [-1].
		if (isEmpty()) {
			return "[Empty]";
		}
		if (getName() == null) {
			return "[" + getIndex() + "]";
		}
		else {
			if (getIndex() != 0) {
				return getName() + "[" + getIndex() + "]";
			}
			else {
				return getName();
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mIndex;
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ItemIdentifier other = (ItemIdentifier) obj;
		if (mIndex != other.mIndex)
			return false;
		if (mName == null) {
			if (other.mName != null)
				return false;
		} else if (!mName.equals(other.mName))
			return false;
		return true;
	}
}
