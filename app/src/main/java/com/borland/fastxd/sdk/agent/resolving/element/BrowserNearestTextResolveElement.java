/*
 * Resolves an element by the visible caption text near it. When the "caption" attribute is being
 * matched, the code first collects every object of the configured class names below the start
 * object. It then finds the DomElement whose textContents equals the caption and walks the full
 * DomElement list forward from that element. The first entry that is one of the collected
 * candidates is returned. Every other attribute goes to the multi-class attribute matching of the
 * superclass.
 */
package com.borland.fastxd.sdk.agent.resolving.element;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationAll;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationSingle;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveOperation;
import com.borland.fastxd.sdk.agent.resolving.IResolveObjectProvider;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowserNearestTextResolveElement extends MultiClassAttributeMatchingResolveElement {

	private static final long serialVersionUID = 1L;

	public BrowserNearestTextResolveElement(List<NamedValue> attributes, String... classNames) {
		super(attributes, classNames);
	}

	@Override
	public BrowserNearestTextResolveElement cloneElement() {
		// The superclass constructor always turns single hierarchy off, so the clone's flag has to
		// be copied after construction.
		BrowserNearestTextResolveElement clone = new BrowserNearestTextResolveElement(getMatchAttributes(), getClassNames());
		clone.setSingleHierarchy(isSingleHierarchy());
		return clone;
	}

	@Override
	protected List<ObjectHandle> matchSingleAttribute(IClientSession clientSession, ObjectHandle parentObject, int attributeIndex,
			IResolveObjectProvider resolveObjectProvider) {
		if ("caption".equals(getMatchAttribute(attributeIndex).getName())) {
			// Only the "caption" attribute takes this path, and its single result is wrapped in a
			// one-element list.
			return Arrays.asList(resolveNearestText(clientSession, parentObject, resolveObjectProvider));
		}
		return super.matchSingleAttribute(clientSession, parentObject, attributeIndex, resolveObjectProvider);
	}

	private ObjectHandle resolveNearestText(IClientSession clientSession, ObjectHandle startObject, IResolveObjectProvider resolveObjectProvider) {

		List<ObjectHandle> labledElements = new ArrayList<>();
		// Each class name becomes a descendant locator such as "//" + className. Candidates are
		// appended in class-name order.
		for (String className : getClassNames()) {
			DynamicResolveSpecificationAll resolveSpecification = new DynamicResolveSpecificationAll(clientSession, startObject, "//"
					+ className);
			IObjectResolveOperation resolver = resolveSpecification.createResolveOperation();
			labledElements.addAll(resolver.resolve(resolveObjectProvider));
		}

		// Get the element with the text in it.
		String caption = (String) getMatchAttributeValue("caption");
		if (caption != null) {

			// For example, the caption Name gives the locator //DomElement[@textContents='Name'].
			String captionElementLocator = "//DomElement[@textContents='" + caption + "']";
			DynamicResolveSpecificationSingle specification = new DynamicResolveSpecificationSingle(clientSession, startObject,
					captionElementLocator);
			IObjectResolveOperation resolver = specification.createResolveOperation();
			// Only the first resolved match is used as the anchor text element.
			ObjectHandle textElement = resolver.resolve(resolveObjectProvider).get(0);

			// find the next labeled element
			DynamicResolveSpecificationAll allElements = new DynamicResolveSpecificationAll(clientSession, startObject, "//DomElement");
			List<ObjectHandle> domElements = allElements.createResolveOperation().resolve(resolveObjectProvider);
			// The scan starts at the text element itself, so if the text element is one of the
			// candidates, it is returned directly. If the text element is not in the list, indexOf
			// returns -1 and the method falls through to null.
			int startIndex = domElements.indexOf(textElement);
			if (startIndex != -1) {
				for (int i = startIndex; i < domElements.size(); i++) {
					if (labledElements.contains(domElements.get(i))) {
						return domElements.get(i);
					}
				}
			}
		}
		// Null is returned when there is no caption value, when the text element is not in the
		// DomElement list, or when no candidate follows it.
		return null;
	}

}
