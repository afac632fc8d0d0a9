package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.types.LocatorGenerationMode;
import com.borland.fastxd.sdk.common.types.LocatorInfo;
import com.borland.fastxd.sdk.common.types.Node;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.types.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements test object locator generation.
 */
public class LocatorGenerator implements ILocatorGenerator {

  protected final Logger mLogger = LoggerFactory.getLogger(LocatorGenerator.class);
  
  private final LocatorAttributeConfiguration mConfiguration;
  private final DynamicObjectResolver mDynamicObjectResolver;
  private final ILocatorProposalProvider mLocatorProposalProvider;

  /**
   * Creates a new instance of this {@link LocatorGenerator}.
   *
   * @param configuration         The attribute configuration (used for main locator determination).
   * @param dynamicObjectResolver The {@link DynamicObjectResolver} used for locator matching.
   * @param locatorProposalProvider A provider from which to request locator proposals. May be null to deactivate
   *                                this functionality.
   */
  public LocatorGenerator(LocatorAttributeConfiguration configuration,
                          DynamicObjectResolver dynamicObjectResolver,
                          ILocatorProposalProvider locatorProposalProvider) {
    mConfiguration = configuration;
    mDynamicObjectResolver = dynamicObjectResolver;
    mLocatorProposalProvider = locatorProposalProvider;
  }

  @Override
  public RecordedObject generateLocator(IObjectHandler spyTopLevelHandler,
                                        IObjectHandler objectHandler,
                                        boolean isTopLevelObject,
                                        LocatorGenerationMode locatorGenerationMode) {
    // use all info contents for attribute presets
    ObjectDefinition objectDefinition = objectHandler.getObjectDefinition(false,
                                                                          mConfiguration.getCustomAttributes(),
                                                                          ObjectDefinitionAttribute.ContentType.ALL);

    Map<String, String> attributeNameValues = new HashMap<String, String>();
    for (String attributeName : mConfiguration.getAllAttributes(objectDefinition.getCommonClass())) {
      Object attributeValue = objectDefinition.getAttribute(attributeName);
      if (isSuitableForLocator(objectHandler, attributeName, attributeValue)) {
        attributeNameValues.put(attributeName, attributeValue.toString());
      }
    }

    String objectMapId = null;
    if (locatorGenerationMode != LocatorGenerationMode.LocatorOnly) {
      objectMapId = generateWithProposalFromObjectMap(objectDefinition, attributeNameValues);
    }
    if (objectMapId != null && locatorGenerationMode == LocatorGenerationMode.ReuseObjectMaps) {
      return RecordedObject.createWithObjectMapId(objectMapId);
    }

    List<String> attributesForUniqueness;
    List<String> attributeNames = mConfiguration.getUniquenessAttributes(objectDefinition.getCommonClass());

    attributesForUniqueness = generateUniqueLocator(spyTopLevelHandler,
                                                    objectDefinition,
                                                    attributeNames,
                                                    attributeNameValues);

    int index = 1;
    if (attributesForUniqueness.isEmpty()) {
      index = generateIndexBasedLocator(spyTopLevelHandler,
                                        objectDefinition,
                                        attributeNames,
                                        attributesForUniqueness,
                                        attributeNameValues);

      // if index based locator fails -> no locator
      if (index == -1) {
        return null;
      }
    }

    LocatorInfo locatorInfo = new LocatorInfo(objectDefinition.getSpyId(),
                                              objectDefinition.getObjectHandle(),
                                              objectDefinition.getCommonClass(),
                                              getAttributesForLocatorInfo(objectDefinition, attributesForUniqueness),
                                              index, isTopLevelObject);
    List<Object> locatorEntries = new ArrayList<Object>();
    if (objectMapId != null) {
      locatorEntries.add(objectMapId);
    }
    locatorEntries.add(locatorInfo);
    return RecordedObject.create(locatorEntries);
  }

  /**
   * If available, this method asks the locator proposal provider (which must be provided in the constructor)
   * to find an appropriate proposal.
   *
   * @param objectDefinition of the object for which to request a proposal.
   * @param attributes       to be passed to the proposal provider as description for the searched object
   * @return a locator id or null, if locator proposals are not enabled, or no locator proposal could be found
   */
  protected String generateWithProposalFromObjectMap(ObjectDefinition objectDefinition,
                                                     Map<String, String> attributes) {
    if (mLocatorProposalProvider != null) {
      Map<String, Object> attributeNameValues = (Map<String, Object>)(Map<String, ?>) attributes;
      String locatorId = mLocatorProposalProvider.getLocatorProposal(objectDefinition.createObjectHandle(),
                                                                     objectDefinition.getCommonClass(),
                                                                     attributeNameValues);

      if (locatorId != null) {
        return locatorId;
      }
    }
    return null;
  }

  private List<String> generateUniqueLocator(IObjectHandler topLevelHandler,
                                             ObjectDefinition objectDefinition,
                                             List<String> attributeNames,
                                             Map<String, String> attributeNameValues) {

    List<String> attributesForUniqueness = new ArrayList<String>();
    for (String attributeName : attributeNames) {
      // skip attributes with null values
      String attributeValue = attributeNameValues.get(attributeName);
      if (attributeValue == null) {
        continue;
      }

      Tree xPathLocator = generateXPathTree(objectDefinition.getCommonClass(), attributeName, attributeValue);
      List<ObjectDefinition> results = find(xPathLocator, topLevelHandler);
      if (results.isEmpty()) {
        mLogger.info("Couldn't find object with locator //{}[@{}='{}']", objectDefinition.getCommonClass(), attributeName, attributeValue);
      }
      
      if (results.size() == 1) {
        ObjectDefinition obj = results.get(0);
        if (obj.equals(objectDefinition)) {
          attributesForUniqueness.add(attributeName);
          break; // Sufficient
        } else {
          mLogger.info("Couldn't find object with locator //{}[@{}='{}']", objectDefinition.getCommonClass(), attributeName, attributeValue);
        }
      }
    }

    return attributesForUniqueness;
  }

  private int generateIndexBasedLocator(IObjectHandler spyTopLevelHandler,
                                        ObjectDefinition objectDefinition,
                                        List<String> attributeNames,
                                        List<String> attributesForUniqueness,
                                        Map<String, String> attributeNameValues) {

    // nothing found -> take first informative attribute for index
    String locatorValue = null;
    for (String attributeName : attributeNames) {
      // skip attributes with null values
      locatorValue = attributeNameValues.get(attributeName);
      if (locatorValue != null) {
        attributesForUniqueness.add(attributeName);
        break;
      }
    }

    // check if the index actually is unique
    String attributeName = null;
    if (!attributesForUniqueness.isEmpty()) {
      attributeName = attributesForUniqueness.get(0);
    }

    Tree locatorTree = generateXPathTree(objectDefinition.getCommonClass(), attributeName, locatorValue);
    List<ObjectDefinition> results = find(locatorTree, spyTopLevelHandler);
    int index = results.indexOf(objectDefinition) + 1;

    if (index <= 0) {
      mLogger.info("using a fallback locator with all available attributes because locator generation failed");

      // index could not be found; resort to reference object by all available attributes
      for (String nextAttributeName : attributeNames) {
        attributesForUniqueness.add(nextAttributeName);
      }
    }

    if (results.size() == 1) {
      // only a single result so no index necessary
      index = 0;
    }

    return index;
  }

  /**
   * Calls the {@link DynamicObjectResolver} for test of object locators. Extracted for easier overriding.
   *
   * @param xPathLocator    to be matched
   * @param topLevelHandler handler to start the find from
   * @return a list with matched objects
   */
  protected List<ObjectDefinition> find(Tree xPathLocator, IObjectHandler topLevelHandler) {
    return mDynamicObjectResolver.find(xPathLocator, false, topLevelHandler, false);
  }

  private boolean isSuitableForLocator(IObjectHandler objectHandler, String name, Object value) {
    LocatorAttribute attribute = new LocatorAttribute(name, value != null ? value.toString() : "");
    return mConfiguration.isSuitableForLocator(objectHandler, attribute);
  }

  private List<LocatorAttribute> getAttributesForLocatorInfo(ObjectDefinition objectDefinition,
                                                             List<String> attributesForUniqueness) {
    List<LocatorAttribute> attributeList = new ArrayList<LocatorAttribute>();
    List<String> attributeNames = mConfiguration.getAllAttributes(objectDefinition.getCommonClass());
    for (int i = 0; i < attributeNames.size(); i++) {
      String attributeName = attributeNames.get(i);
      Object attributeValue = objectDefinition.getAttribute(attributeName);
      if (attributeValue != null) {
        // if an attribute was used for uniqueness, mark it as such
        LocatorAttribute locatorAttribute = new LocatorAttribute(attributeName,
                                                                 attributeValue.toString(),
                                                                 attributesForUniqueness.contains(attributeName));
        attributeList.add(locatorAttribute);
      }
    }
    return attributeList;
  }

  /**
   * Generates a xPath locator for the given parameters. Allows creation of locators without an object handler.
   *
   * @param className      for which to generate the locator
   * @param attributeName  which to use in the xPath
   * @param attributeValue which should match the attribute
   * @return the xPath locator tree built from the given attribute values
   */
  private Tree generateXPathTree(String className, String attributeName, String attributeValue) {
    Tree xpath = new Tree();
    Node rootNode = new Node("//");
    Node classNameNode = new Node(className);
    rootNode.addChild(classNameNode);
    if (attributeName != null && attributeValue != null) {
      Node conditionNameValue = new Node("=");
      conditionNameValue.addChild(new Node("@" + attributeName));
      conditionNameValue.addChild(new Node("'" + attributeValue + "'"));
      classNameNode.addChild(conditionNameValue);
    }
    xpath.addRoot(rootNode);
    return xpath;
  }
}
