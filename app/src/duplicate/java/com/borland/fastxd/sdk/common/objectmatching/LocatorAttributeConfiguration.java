package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;
import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for technology specific {@link LocatorAttributeConfiguration}. This class defines a set of attributes
 * used for generating object locators, and defines which of these are for information purposes only. It also allows
 * to select additional custom attributes for technologies (additional to the defaults of that class).
 * Custom attributes always appear first in the list, followed by the default attributes in the order they are added.
 */
public abstract class LocatorAttributeConfiguration {
  static public final String ESCAPE_CHARACTERS_ATTRIBUTE_VALUE = "";

  static public final String NO_VALUE_ADDING_CHARACTERS = "";

  static public boolean isValidAttributeValue(String nameValue) {
    return nameValue != null && !StringUtils.containsOnly(nameValue, "") && !"".equals(nameValue);
  }

  public final List<String> getAllAttributes(String attributeClassName) {
    List<String> selectedAttributes = new ArrayList<String>(contributeAttributes(attributeClassName));
    applyCustomAttributes(selectedAttributes);
    return selectedAttributes;
  }

  public List<String> getUniquenessAttributes(String attributeClassName) {
    List<String> selectedAttributes = getAllAttributes(attributeClassName);
    selectedAttributes.removeAll(getInfoOnlyAttributes(attributeClassName));
    return selectedAttributes;
  }

  public final Set<String> getInfoOnlyAttributes(String attributeClassName) {
    Set<String> selectedAttributes = new HashSet<String>(contributeInfoOnlyAttributes(attributeClassName));
    Set<String> customAttributes = new HashSet<String>();
    applyCustomAttributes(customAttributes);
    selectedAttributes.removeAll(customAttributes);
    return selectedAttributes;
  }

  public abstract List<String> getCustomAttributes();

  /**
   * If needed, subclasses can override this method to change the set of selected attribute names
   * by removing/adding selected names or reordering.
   *
   * @param attributeClassName the class name of the object for which attributes are selected
   * @return the selected attribute names
   */
  public List<String> contributeAttributes(String attributeClassName) {
    List<String> selectedAttributes = new ArrayList<String>();

    selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());

    selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOWID.getName());
    selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_PRIORLABEL.getName());


    selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName());

    if(attributeClassName.equals("BrowserApplication"))
    {
        selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_BROWSER_TYPE.getName());
    }


    if ("SapWindow".equals(attributeClassName)) {
      selectedAttributes.add(0, "automationId");
    }

    if (!"Control".equals(attributeClassName)) {
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOW_CLASS_NAME.getName());
    }
    return selectedAttributes;
  }

  /**
   * If needed, subclasses can override this method to change the set of info only attribute names
   * by removing/adding selected names.
   *
   * @param attributeClassName the class name of the object for which attributes are selected
   * @return the info only attribute names
   */
  protected Set<String> contributeInfoOnlyAttributes(String attributeClassName) {
    Set<String> selectedAttributes = new HashSet<String>();
    selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOWID.getName());

    if (!"Control".equals(attributeClassName)) {
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_WINDOW_CLASS_NAME.getName());
    }

    if ("SapWindow".equals(attributeClassName)) {
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
    } else if (attributeClassName.equals("BrowserWindow")) {
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
      selectedAttributes.add("url");
    } else if (attributeClassName.equals("BrowserApplication")) {
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_BROWSER_TYPE.getName());
      selectedAttributes.add(ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName());
      selectedAttributes.add("url");
    }

    return selectedAttributes;
  }

  private void applyCustomAttributes(Collection<String> attributes) {
    List<String> customAttributes = getCustomAttributes();
    List<String> attributesWithoutCustomOnes = new ArrayList<String>(attributes);
    attributesWithoutCustomOnes.removeAll(customAttributes);
    attributes.clear();
    attributes.addAll(customAttributes);
    attributes.addAll(attributesWithoutCustomOnes);
  }


  /**
   * Method will be called for each attribute, *before* the {@link #isAcceptedAttributeValue} method
   *
   * @param name The attribute name.
   * @return True if the name is appropriate for use in a locator.
   */
  protected boolean isAcceptedAttributeName(String name) {
    return true;
  }

  /**
   * Method will be called for each attribute value
   *
   * @param value The attribute value.
   * @return True if the value is appropriate for use in a locator.
   */
  protected boolean isAcceptedAttributeValue(String value) {
    return isValidAttributeValue(value);
  }

  /**
   * Method will be called for each attribute after acceptance by {@link #isAcceptedAttributeName} and
   * {@link #isAcceptedAttributeValue}.
   *
   * @param name  The attribute name.
   * @param value The attribute value.
   * @return True if the name-value combination is appropriate for use in a locator.
   */
  protected boolean isAcceptedAttributeNameValueCombination(IObjectHandler objectHandler, String name, String value) {
    // never use class name attribute of an object that does not handle derived objects
    if (ObjectDefinitionAttribute.KnownAttributes.MATCH_CLASS_NAME.getName().equals(name)) {
      return objectHandler.handlesDerivedObject();
    }
    return true;
  }

  /**
   * @param objectHandler from which the attribute names and values will be delivered
   * @param attribute     will be evaluated
   * @return True if the given object handler is appropriate for use in a locator. This is true when all chained
   *         calls to sub methods are true. Subclasses can override single or all of those.
   */
  public boolean isSuitableForLocator(IObjectHandler objectHandler, LocatorAttribute attribute) {
    if (!isAcceptedAttributeName(attribute.getName())) {
      return false;
    }
    if (!isAcceptedAttributeValue(attribute.getValue())) {
      return false;
    }
    return isAcceptedAttributeNameValueCombination(objectHandler, attribute.getName(), attribute.getValue());
  }
}
