package com.borland.fastxd.sdk.common.techdomainplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An element with a name, a text value, attributes and child elements.
 */
public class ConfigurationElement {
	/**
	 * HashMap keeps no order, so index-based attribute access follows the map's own iteration
	 * order, not insertion order.
	 */
	private Map<String, String> mAttributes = new HashMap<String, String>();
	private final String mName;
	private String mValue;
	/**
	 * Children are kept in insertion order and may repeat a name; getChildren(String) returns
	 * every match.
	 */
	private List<ConfigurationElement> mChildElements = new ArrayList<ConfigurationElement>();

	public ConfigurationElement(String elementName, String elementValue) {
		super();
		mName = elementName;
		mValue = elementValue;
	}

	/**
	 * Get the name of the element node in the configuration file
	 * @return The name/id of the element in the configuration file
	 */
	public String getElementName() {
		return mName;
	}

	/**
	 * Get the text value of the element, may be null.  For example in the element below, this would return the text data: HelloWorld
	 *     <code><name>HelloWorld</name></code>
	 * @return The value of the element in the configuration file
	 */
	public String getValue() {
		return mValue;
	}
	
	/**
	 * Get the text of the corresponding attribute name
	 * @param attributeName The name/id of the attribute
	 * @return The attribute value, or null if there is no such attribute
	 */
	public String getAttributeValue(String attributeName) {
		return mAttributes.get(attributeName); 
	}
	
	public int getAttributeCount(){
		return mAttributes.size();
	}
	
	public String getAttributeName(int index){
		// Copies the key set to an array on every call, so looping over all indices is quadratic;
		// an index outside 0..getAttributeCount()-1 throws ArrayIndexOutOfBoundsException.
		return (String) mAttributes.keySet().toArray()[index];
	}
	
	/**
	 * 
	 * Get all child elements which have a particular element name
	 * @param childElemName The name of the child element you want the value for
	 * @return Collection of all the matches
	 */
	public List<ConfigurationElement> getChildren(String childElemName) {
		// Always returns a new list, empty when nothing matches, never null.
		List<ConfigurationElement> retList = new ArrayList<ConfigurationElement>();
		
		Iterator<ConfigurationElement> it = mChildElements.iterator();
		while (it.hasNext()) {
			ConfigurationElement elem = it.next();
			// Compares with the child's name as receiver, so a null childElemName matches nothing,
			// but a child with a null name throws NullPointerException.
			if (elem.getElementName().equals(childElemName)) {
				retList.add(elem);
			}
		}
		
		return retList;
	}

	/**
	 * Gets an array of all child elements.
	 * @return Array of child elements.
	 */
	public ConfigurationElement[] getChildren() {
		// Returns a copy, so changing the array does not alter this element's children.
		return mChildElements.toArray(new ConfigurationElement[0]);
	}

	/**
	* Helper function: Set or Update the attributes to an element.
	* @param name Attribute name.
	* @param value Attribute value.
	*/
	public void setAttribute(String name, String value){
		// Setting an existing name replaces its value; the attribute count stays the same.
		mAttributes.put(name, value);
	}

	/**
	* Helper function: Add a child element to this element.
	* @param elem Child element to add.
	*/
	public void addChild(ConfigurationElement elem){
		mChildElements.add(elem);
	}

	/**
	* Helper function: Clear all attributes of this element.
	*/
	public void clearAttributes(){
		mAttributes.clear();
	}

	@Override
	public String toString() {
		return "ConfigurationElement [attributes=" + mAttributes + ", name="
				+ mName + ", value=" + mValue + ", childElements="
				+ mChildElements + "]";
	}

	public void setValue(String value) {
		mValue = value;
	}
	
}
