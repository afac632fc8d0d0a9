package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an object discovered when matching an <code>AttributeMatchingResolveElement</code> element against an object.<br>
 * The <code>ObjectMatchResult</code> encapsulates the <code>ObjectDefinition</code> of the object as well as
 * the child match results and the attribute match index for the children.
 */

public class ObjectMatchResult {

	private final ObjectDefinition mObjectDefinition;
	/**
	 * Starts empty instead of null, so callers can iterate over the children without a null check.
	 */
	private List<ObjectMatchResult> mChildResults /*Containers and children...*/ = Collections.emptyList();
	/**
	 * Index -1 marks no cached attribute match, so the resolver performs a fresh match starting at
	 * index 0.
	 */
	private int mAttributeMatchIndexForChildren /*for container and index specs*/ = -1;
	
	public ObjectMatchResult(ObjectDefinition objectDefinition) {
		mObjectDefinition = objectDefinition;
	}
	
	public void setChildResults(List<ObjectMatchResult> childMatchResults, int attributeMatchIndexForChildren) {
		// The given list is copied so that later changes to the caller's list do not affect this
		// result; null is stored as an empty list.
		if (childMatchResults != null) {
			mChildResults = new ArrayList<ObjectMatchResult>();
			mChildResults.addAll(childMatchResults);
		} else {
			mChildResults = Collections.emptyList();
		}
		mAttributeMatchIndexForChildren = attributeMatchIndexForChildren;
	}
	
	/** Copies the child results and the attribute match index of the given result. */
	public void copyChildResults(ObjectMatchResult result) {
		setChildResults(result.getChildResults(), result.getMatchAttributeIndex());
	}

	public void setAttributeMatchIndex(int newAttributeMatchIndex) {
		mAttributeMatchIndexForChildren = newAttributeMatchIndex;
	}

	public List<ObjectMatchResult> getChildResults() {
		return mChildResults;
	}
	
	public int getMatchAttributeIndex() {
		return mAttributeMatchIndexForChildren;
	}

	public ObjectDefinition getObjectDefinition() {
		return mObjectDefinition;
	}

}
