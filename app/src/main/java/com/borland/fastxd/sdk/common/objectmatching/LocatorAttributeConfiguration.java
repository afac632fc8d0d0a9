package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class LocatorAttributeConfiguration {

    public static final String ESCAPE_CHARACTERS_ATTRIBUTE_VALUE = "";
    public static final String NO_VALUE_ADDING_CHARACTERS = "";

    /**
     * This method checks, whether the attribute value can be used as a value for a locator
     * attribute.
     *
     * @param value the attribute value
     * @return true if {@code value} could be used as value for the criterion, false otherwise.
     */
    public static boolean isValidAttributeValue(String value) {
        // It makes no sense to specify a value which is null or consists only of characters which are to
        // be escaped.
        return !(value == null
                || StringUtils.containsOnly(value, LocatorAttributeConfiguration.ESCAPE_CHARACTERS_ATTRIBUTE_VALUE)
                || "".equals(value));
    }

    /** Returns all attributes ordered by priority. */
    public final List<String> getAllAttributes(String className) {
        List<String> attributes = new ArrayList<>(contributeAttributes(className));
        applyCustomAttributes(attributes);

        return attributes;
    }

    /**
     * Returns a list of attributes which can be used to determine uniqueness for the specified class.
     *
     * @param className the class name
     */
    public List<String> getUniquenessAttributes(String className) {
        List<String> attributes = getAllAttributes(className);
        attributes.removeAll(getInfoOnlyAttributes(className));

        return attributes;
    }

    /**
     * Gets all the information only attributes of a class. These attributes are only used to give
     * additional information to the tester and are never part of any generated locator.
     *
     * @return set of information only attributes
     */
    public final Set<String> getInfoOnlyAttributes(String className) {
        Set<String> attributes = new HashSet<>(contributeInfoOnlyAttributes(className));

        Set<String> customAttributes = new HashSet<>();
        applyCustomAttributes(customAttributes);

        attributes.removeAll(customAttributes);

        return attributes;
    }

    public abstract List<String> getCustomAttributes();

    /**
     * Contributes attributes from class hierarchy.
     *
     * @param className the class name
     * @return a list of attributes
     */
    public List<String> contributeAttributes(String className) {
        List<String> attributes = new ArrayList<>();

        attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
        attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOWID.getName());
        attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_PRIORLABEL.getName());
        attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName());

        if (className.equals("BrowserApplication")) {
            attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_BROWSER_TYPE.getName());
        }

        if ("SapWindow".equals(className)) {
            // add an attribute which is usually unique
            // the automationId is helpful if there is no caption (which happens often for SAP methods: e.g.
            // SapworkplaceWindow)
            attributes.add(0, "automationId");
        }

        if (!"Control".equals(className)) {
            attributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOW_CLASS_NAME.getName());
        }

        return attributes;
    }

    /**
     * Supply attributes used to provide additional information to the tester which are not part of any
     * generated locator. These attributes are needed to let the spy system find all children of a
     * node.
     */
    protected Set<String> contributeInfoOnlyAttributes(String className) {
        Set<String> infoAttributes = new HashSet<>();

        infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOWID.getName());

        if (!"Control".equals(className)) {
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOW_CLASS_NAME.getName());
        }

        if ("SapWindow".equals(className)) {
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
        } else if (className.equals("BrowserWindow")) {
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
            infoAttributes.add("url");
        } else if (className.equals("BrowserApplication")) {
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_BROWSER_TYPE.getName());
            infoAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName());
            infoAttributes.add("url");
        }

        return infoAttributes;
    }

    /**
     * Applies custom attributes to a list of already contributed attributes.
     *
     * @param attributes the already contributed attributes
     */
    private void applyCustomAttributes(Collection<String> attributes) {
        List<String> customAttributes = getCustomAttributes();

        // calculate sets of custom attributes and regular attributes
        List<String> regularAttributes = new ArrayList<>(attributes);
        regularAttributes.removeAll(customAttributes);

        // reorder the adapter attributes first and use the already contributed attributes after
        attributes.clear();
        attributes.addAll(customAttributes);
        attributes.addAll(regularAttributes);
    }

    /**
     * Test, if the given name is accepted as a valid attribute name for locating purposes.
     *
     * @param strName the name of the attribute
     * @return true, if such a name is accepted, else false
     */
    protected boolean isAcceptedAttributeName(String strName) {
        return true;
    }

    /**
     * Test, if the given value is accepted as a valid attribute value for locating purposes.
     *
     * @param attributeValue the value of the attribute
     * @return true, if such a value is accepted, else false
     */
    protected boolean isAcceptedAttributeValue(String attributeValue) {
        return isValidAttributeValue(attributeValue);
    }

    /**
     * Test, if the given name-value pair is accepted as a suitable locator.
     *
     * @param currentObject the object the attribute belongs to
     * @param name the name of the attribute
     * @param value the value of the attribute
     * @return true, if such a name-value pair is accepted, else false
     */
    protected boolean isAcceptedAttributeNameValueCombination(
            IObjectHandler currentObject, String name, String value) {
        if (ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName().equals(name)) {
            // the class name is only accepted for derived objects
            return currentObject.handlesDerivedObject();
        }

        return true;
    }

    public boolean isSuitableForLocator(IObjectHandler currentObject, LocatorAttribute attribute) {
        if (!isAcceptedAttributeName(attribute.getName())) {
            return false;
        }

        if (!isAcceptedAttributeValue(attribute.getValue())) {
            return false;
        }

        return isAcceptedAttributeNameValueCombination(
                currentObject, attribute.getName(), attribute.getValue());
    }
}
