package com.borland.fastxd.sdk.agent.resolving.conversion;

import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.BrowserNearestTextResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.MultiClassAttributeMatchingResolveElement;

/**
 * retarget Html* elements to dom* elements.
 * precondition: dependency on BrowserChildConversion.
 */
public class BrowserTagConversion extends DependentConversion {

	private static final String DOM_LIST_BOX = "DomListBox";
	private static final String CAPTION = "caption";
	private static final String WINDOWID = "windowid";
	private static final String TEXTCONTENTS = "textcontents";
	
	/**
	 * This rule runs only right after BrowserChildConversion, so elements 0 and 1 are the browser
	 * application and window.
	 */
	public BrowserTagConversion() {
		super(BrowserChildConversion.class);
	}
	
	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#apply(com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification, int)
	 */
	public int apply(ClassicObjectResolveSpecification original, int lastMappedPosition) {
		// precondition check: old BrowserChild application requires locator with more than 2 element (start, BC, html tag)  
		if (original.length() > 2) {
			// application: last element starts with Html
			AttributeMatchingResolveElement lastElement = original.get(original.length() - 1, AttributeMatchingResolveElement.class);
			if (lastElement == null || !lastElement.getClassName().startsWith("Html")) {
				return NOT_MAPPED;
			}
			// a last Html* element matched only by index also maps the element before it
			if (lastMappedPosition == 0 && lastElement.getMatchAttributes().size() == 1 && 
					lastElement.getMatchAttributeValue("index") != null && original.length() > 3) {
				lastMappedPosition = 1;
			}
			// There must be more elements after the first two than the number being mapped; for
			// example, hint 1 needs length > 3.
			if (original.length() > 2 + lastMappedPosition) {
				// map from the last element backwards, at most lastMappedPosition+1 elements behind "BrowserChild"
				int i = original.length() - 1;
				// The loop stops at index 2 so the application and window elements are never
				// converted.
				while (i >= 2 && i >= original.length() - 1 - lastMappedPosition) {
					AttributeMatchingResolveElement curElement = original.get(i, AttributeMatchingResolveElement.class);
					// Elements that are not attribute matching stay in place and are neither
					// converted nor skipped.
					if (curElement != null) {
						// map each element
						IObjectResolveElement newElement = mapHtmlTag(curElement);
						original.replace(i, newElement);
					}
					i--;
				}
				// map the rest as one ==> remove between matched intervals
				original.removeRange(2, i + 1);
				// It returns the new length, so a result of at least length - 1 makes the mapper
				// report full mapping.
				return original.length();
			}
		}
		return NOT_MAPPED;
	}

	/**
	 * Map a single sdk 1 HtmlTag to dom* element.
	 * @param curElement the Html* element to map
	 * @return the new element.
	 */
	private IObjectResolveElement mapHtmlTag(AttributeMatchingResolveElement curElement) {
		// Classes that are not listed keep their name and only get the descendant search.
		if ("HtmlLink".equals(curElement.getClassName())) {
			curElement.setClassName("DomLink");
			curElement.renameMatchAttribute(WINDOWID, "href");
		}
		else if ("HtmlCheckBox".equals(curElement.getClassName())) {
			curElement.setClassName("DomCheckBox");
			curElement.renameMatchAttribute(WINDOWID, "name");
		}
		else if ("HtmlRadioList".equals(curElement.getClassName())) {
			// need to replace with another element 
			BrowserNearestTextResolveElement radioList = new BrowserNearestTextResolveElement(curElement.getMatchAttributes(), "DomRadioButton");
			radioList.renameMatchAttribute(WINDOWID, "name");
			// This adds a second index matcher after the existing attributes.
			radioList.addAttributeMatcher("index", 1);
			return radioList;
		}
		else if ("HtmlRadioButton".equals(curElement.getClassName())) {
			// need to replace with another element 
			BrowserNearestTextResolveElement radioButton = new BrowserNearestTextResolveElement(curElement.getMatchAttributes(), "DomRadioButton");
			radioButton.renameMatchAttribute(WINDOWID, "name");
			return radioButton;
		}
		else if ("HtmlPopupList".equals(curElement.getClassName())) {
			curElement.setClassName(DOM_LIST_BOX);
		}
		else if ("HtmlComboBox".equals(curElement.getClassName())) {
			curElement.setClassName(DOM_LIST_BOX);
			curElement.renameMatchAttribute(WINDOWID, "name");
		}
		else if ("HtmlListBox".equals(curElement.getClassName())) {
			// need to replace with another element 
			BrowserNearestTextResolveElement listBox = new BrowserNearestTextResolveElement(curElement.getMatchAttributes(), DOM_LIST_BOX);
			listBox.renameMatchAttribute(WINDOWID, "name");
			return listBox;
		}
		else if ("HtmlText".equals(curElement.getClassName())) {
			curElement.setClassName("DomElement");
			curElement.renameMatchAttribute(CAPTION, TEXTCONTENTS);
		}
		else if ("HtmlTextField".equals(curElement.getClassName())) {
			curElement.setClassName("DomTextField");
			curElement.renameMatchAttribute(WINDOWID, "name");
		}
		else if ("HtmlTable".equals(curElement.getClassName())) {
			curElement.setClassName("DomTable");
		}
		else if ("HtmlColumn".equals(curElement.getClassName())) {
			MultiClassAttributeMatchingResolveElement newElement = new MultiClassAttributeMatchingResolveElement(curElement.getMatchAttributes(), "TD", "TH");
			newElement.renameMatchAttribute(CAPTION, TEXTCONTENTS);
			return newElement;
		}
		else if ("HtmlList".equals(curElement.getClassName())) {
			// HtmlList keeps its attribute names unchanged, including windowid and caption.
			BrowserNearestTextResolveElement newElement = new BrowserNearestTextResolveElement(curElement.getMatchAttributes(), "ol", "ul", "dl", "dir", "menu");
			return newElement;
		}
		else if ("HtmlImage".equals(curElement.getClassName())) {
			curElement.setClassName("IMG");
			curElement.renameMatchAttribute(WINDOWID, "src");
			curElement.renameMatchAttribute(CAPTION, "alt");
		}
		else if ("HtmlHeading".equals(curElement.getClassName())) {
			MultiClassAttributeMatchingResolveElement newElement = new MultiClassAttributeMatchingResolveElement(curElement.getMatchAttributes(), "h1", "h2", "h3", "h4", "h5", "h6", "th");
			newElement.renameMatchAttribute(CAPTION, TEXTCONTENTS);
			return newElement;
		}
		else if ("HtmlPushButton".equals(curElement.getClassName())) {
			// Renames that do not find their attribute do nothing, so a missing caption or
			// windowid is fine.
			curElement.renameMatchAttribute(CAPTION, "value");
			curElement.renameMatchAttribute(WINDOWID, "name");
			curElement.setClassName("DomButton");
		}
		
		// set isSingleHierarchy to false.
		curElement.setSingleHierarchy(false);
		return curElement;
	}
}
