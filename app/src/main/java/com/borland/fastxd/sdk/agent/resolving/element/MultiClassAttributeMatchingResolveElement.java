/*
 * Matches attributes against several class names at once. For each attribute, it builds one
 * locator per class name, resolves all matches below the parent, and concatenates the results in
 * class-name order. The first class name also becomes the inherited single class name, and new
 * instances start with single hierarchy turned off.
 */
package com.borland.fastxd.sdk.agent.resolving.element;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationAll;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveOperation;
import com.borland.fastxd.sdk.agent.resolving.IResolveObjectProvider;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;

import java.util.ArrayList;
import java.util.List;

public class MultiClassAttributeMatchingResolveElement extends AttributeMatchingResolveElement {

	private static final long serialVersionUID = 1L;

	private final String[] mClassNames;

	public MultiClassAttributeMatchingResolveElement(List<NamedValue> attributes, String... classNames) {
		// At least one name is required because classNames[0] is read on the next step.
		if (classNames.length == 0) {
			throw new IllegalArgumentException("class names must not be empty.");
		}
		setClassName(classNames[0]);

		for (NamedValue attribute : attributes) {
			addAttributeMatcher(attribute.getName(), attribute.getValue());
		}

		// The varargs array is kept as passed, and cloneElement hands the same array to the clone.
		mClassNames = classNames;
		setSingleHierarchy(false);
	}

	@Override
	public MultiClassAttributeMatchingResolveElement cloneElement() {
		// The constructor resets single hierarchy to false, so the flag is copied onto the clone
		// afterwards.
		MultiClassAttributeMatchingResolveElement clone = new MultiClassAttributeMatchingResolveElement(getMatchAttributes(),
				mClassNames);
		clone.setSingleHierarchy(isSingleHierarchy());
		return clone;
	}

	@Override
	protected List<ObjectHandle> matchSingleAttribute(IClientSession clientSession, ObjectHandle parentObject, int attributeIndex,
			IResolveObjectProvider resolveObjectProvider) {
		List<ObjectHandle> result = new ArrayList<ObjectHandle>();
		for (String tag : mClassNames) {
			Tree locatorTree = buildLocator(attributeIndex, tag);
			DynamicResolveSpecificationAll findSpecification = new DynamicResolveSpecificationAll(clientSession, parentObject, locatorTree);
			IObjectResolveOperation resolveOperation = findSpecification.createResolveOperation();

			// A failure for one class name is skipped. For example, with names A and B where A
			// fails, only B's matches are returned. If every name fails, the result is an empty
			// list.
			try {
				result.addAll(resolveOperation.resolve(resolveObjectProvider));
			} catch (ObjectResolvingException e) {
				// Resolving failed for this tag; ignore and move on to the next.
			}
		}
		return result;
	}

	protected String[] getClassNames() {
		return mClassNames;
	}
}
