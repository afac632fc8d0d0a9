/*
 * Builds a locator for a UI object by reading its attributes, optionally asking a proposal
 * provider for a matching object map entry, and then searching the top-level container for an
 * XPath-style query that matches exactly that object. Uniqueness attributes are tried in
 * configured order, and the first whose query finds only the target wins. Otherwise the first
 * attribute with a value is used together with the target's 1-based position among the matches.
 * The configuration decides which attributes are read and kept, the resolver runs each query, and
 * the result puts the object map id, when there is one, ahead of the locator info.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates unique and stable locators.
 */
public class LocatorGenerator implements ILocatorGenerator
{
    protected final Logger mLogger = LoggerFactory.getLogger(LocatorGenerator.class);

    private final LocatorAttributeConfiguration mConfiguration;
    private final DynamicObjectResolver mDynamicObjectResolver;
    private final ILocatorProposalProvider mLocatorProposalProvider;

    /**
     * The proposal provider may be null, in which case no object map id is ever produced.
     */
    public LocatorGenerator(LocatorAttributeConfiguration locatorAttributeConfiguration,
            DynamicObjectResolver dynamicObjectResolver, ILocatorProposalProvider locatorProposalProvider) {
        mConfiguration = locatorAttributeConfiguration;
        mDynamicObjectResolver = dynamicObjectResolver;
        mLocatorProposalProvider = locatorProposalProvider;
    }

    /**
     * Generates a locator for provided object handler
     *
     * @param spyTopLevelHandler top level handler which is used as reference when resolving the locator.
     * @param objectHandler object handler for that the locator is generated.
     * @param isTopLevelObject Flag indicating whether the container to which we should resolve the locator is a top
     *     level container (window)
     * @param locatorGenerationMode Specifies the mode the locator generator should use.
     * @return newly generated locator or null
     */
    @Override
    public RecordedObject generateLocator(IObjectHandler spyTopLevelHandler, IObjectHandler objectHandler,
                                          boolean isTopLevelObject, LocatorGenerationMode locatorGenerationMode) {
        ObjectDefinition objectDefinition =
                objectHandler.getObjectDefinition(false, mConfiguration.getCustomAttributes());

        // Only attributes the configuration accepts are stored here, as strings; the proposal
        // request and the uniqueness search both read this map, so a rejected attribute is never
        // tried for uniqueness.
        Map<String, String> attributeValues = new HashMap<>();
        for (String attributeName: mConfiguration.getAllAttributes(objectDefinition.getCommonClass())) {
            Object attributeValue = objectDefinition.getAttribute(attributeName);
            if (isSuitableForLocator(objectHandler, attributeName, attributeValue)) {
                attributeValues.put(attributeName, attributeValue.toString());
            }
        }

        // LocatorOnly skips the object map entirely; any other mode asks the provider, which may
        // still return null.
        String objectMapId = locatorGenerationMode != LocatorGenerationMode.LocatorOnly ?
                generateWithProposalFromObjectMap(objectDefinition, attributeValues) : null;

        // In ReuseObjectMaps mode a found id is returned alone, without any locator search; in
        // other modes it is kept and placed ahead of the locator info.
        if ((objectMapId != null) && (locatorGenerationMode == LocatorGenerationMode.ReuseObjectMaps)) {
            return RecordedObject.createWithObjectMapId(objectMapId);
        }

        List<String> attributeNames =
                mConfiguration.getUniquenessAttributes(objectDefinition.getCommonClass());
        // Holds at most one name after this call: the first uniqueness attribute whose query
        // matched only this object.
        List<String> attributesForUniqueness =
                generateUniqueLocator(spyTopLevelHandler, objectDefinition, attributeNames, attributeValues);

        // if generation of a stable locator failed we try to construct one using any attribute and an index
        int index = 1;
        if (attributesForUniqueness.isEmpty()) {
            index = generateIndexBasedLocator(spyTopLevelHandler,
                                              objectDefinition,
                                              attributeNames,
                                              attributesForUniqueness,
                                              attributeValues);
            if (index == -1) {
                // Probably we cannot find the control via the recorded object handle from the
                // top level handle and the technology domain has currently no locator support
                // => We cannot build a locator.
                return null;
            }
        }
        // The locator info receives every non-null attribute of the class, with the uniqueness
        // ones flagged, plus the index, which is 1 when a unique attribute was found.
        LocatorInfo locatorInfo = new LocatorInfo(objectDefinition.getSpyId(), objectDefinition.getObjectHandle(),
                objectDefinition.getCommonClass(),
                getAttributesForLocatorInfo(objectDefinition, attributesForUniqueness),
                index, isTopLevelObject);

        List<Object> result = new ArrayList<>();

        if (objectMapId != null) {
            result.add(objectMapId);
        }
        result.add(locatorInfo);

        return RecordedObject.create(result);
    }

    /**
     * Overridable hook that sends the object's handle, common class and filtered attribute values
     * to the proposal provider and returns its object map id, or null when no provider was given.
     */
    protected String generateWithProposalFromObjectMap(ObjectDefinition objectDefinition,
                                                       Map<String, String> attributes) {
        if (mLocatorProposalProvider != null) {
            //Casting this to Map<String, Object> is safe since anyho all classes in Java are subclasses of Object
            Map<String, Object> attributeValues = (Map<String, Object>) (Map) attributes;
            return mLocatorProposalProvider.getLocatorProposal(objectDefinition.createObjectHandle(),
                                                               objectDefinition.getCommonClass(),
                                                               attributeValues);
        }
        return null;
    }

    private List<String> generateUniqueLocator(IObjectHandler topLevelHandler,
                                               ObjectDefinition objectDefinition,
                                               List<String> attributeNames,
                                               Map<String, String> attributeValues) {
        List<String> attributesForUniqueness = new ArrayList<>();

        for (String attributeName: attributeNames) {
            String attributeValue = attributeValues.get(attributeName);
            if (attributeValue == null) {
                continue;
            }

            List<ObjectDefinition> foundObjects = find(generateXPathTree(objectDefinition.getCommonClass(),
                    attributeName, attributeValue), topLevelHandler);
            if (foundObjects.isEmpty()) {
                mLogger.info("Couldn't find object with locator //{}[@{}='{}']",
                             objectDefinition.getCommonClass(),
                             attributeName,
                             attributeValue);
            }

            // Only a single match counts; a query that matches several objects is passed over
            // without a log entry.
            if (foundObjects.size() == 1) {
                ObjectDefinition foundObject = foundObjects.get(0);
                if (foundObject.equals(objectDefinition)) {
                    attributesForUniqueness.add(attributeName);
                    break;
                }
                mLogger.info("Couldn't find object with locator //{}[@{}='{}']",
                        objectDefinition.getCommonClass(), attributeName, attributeValue);
            }
        }
        return attributesForUniqueness;
    }

    /**
     * Picks the first uniqueness attribute that has a value, appends it to the caller's list, and
     * returns the target's 1-based position among all objects matching it. With no such attribute
     * the query matches on class alone and attributeValue stays null. Example: matches [a, target,
     * c] give indexOf 1, so the index is 2.
     */
    private int generateIndexBasedLocator(IObjectHandler spyTopLevelHandler,
                                          ObjectDefinition objectDefinition,
                                          List<String> attributeNames,
                                          List<String> attributesForUniqueness,
                                          Map<String, String> attributeValues) {
        String attributeValue = null;
        for (String attributeName: attributeNames) {
            attributeValue = attributeValues.get(attributeName);
            if (attributeValue != null) {
                attributesForUniqueness.add(attributeName);
                break;
            }
        }
        String indexAttributeName = null;
        if (!attributesForUniqueness.isEmpty()) {
            indexAttributeName = attributesForUniqueness.get(0);
        }

        List<ObjectDefinition> foundObjects = find(generateXPathTree(objectDefinition.getCommonClass(),
                indexAttributeName, attributeValue), spyTopLevelHandler);

        // Positions are 1 based.
        // If the object could not be found for whatever reason, indexOf returns -1.
        // Treat this as if we couldn't find the object: Convert index to 0 in this case.
        int index = foundObjects.indexOf(objectDefinition) + 1;

        // we couldn't find the recorded object
        if (index <= 0) {
            // When the target isn't among the matches, every uniqueness attribute name is
            // appended, so the first one can appear twice, and the index stays 0.
            mLogger.info("using a fallback locator with all available attributes because locator generation failed");
            for (String attributeName : attributeNames) {
                attributesForUniqueness.add(attributeName);
            }
        }

        // A single match needs no position, so the index becomes 0 even when that match is the
        // target and indexOf gave 1.
        if (foundObjects.size() == 1) {
            index = 0;
        }
        return index;
    }

    /**
     * Overridable query step; delegates to the resolver below the given top-level handler, with
     * both boolean flags set to false.
     */
    protected List<ObjectDefinition> find(Tree xPathLocator, IObjectHandler topLevelHandler) {
        return mDynamicObjectResolver.find(xPathLocator, false, topLevelHandler, false);
    }

    /**
     * A null value is checked as an empty string, so the configuration decides whether a missing
     * value is acceptable.
     */
    private boolean isSuitableForLocator(IObjectHandler objectHandler, String attributeName, Object attributeValue) {
        LocatorAttribute attribute = new LocatorAttribute(attributeName,
                attributeValue != null ? attributeValue.toString() : "");
        return mConfiguration.isSuitableForLocator(objectHandler, attribute);
    }

    /**
     * Rereads the values from the definition rather than from the filtered map, so attributes the
     * configuration rejected still appear here when non-null; each is flagged by whether it is in
     * attributesForUniqueness.
     */
    private List<LocatorAttribute> getAttributesForLocatorInfo(ObjectDefinition objectDefinition,
                                                               List<String> attributesForUniqueness) {
        List<LocatorAttribute> attributeList = new ArrayList<>();
        List<String> allAttributeNames = mConfiguration.getAllAttributes(objectDefinition.getCommonClass());
        for (int i = 0; i < allAttributeNames.size(); i++) {
            String attributeName = allAttributeNames.get(i);
            Object attributeValue = objectDefinition.getAttribute(attributeName);
            if (attributeValue != null) {
                LocatorAttribute locatorAttribute = new LocatorAttribute(attributeName, attributeValue.toString(),
                        attributesForUniqueness.contains(attributeName));
                attributeList.add(locatorAttribute);
            }
        }
        return attributeList;
    }

    private Tree generateXPathTree(String className, String attributeName, String attributeValue) {
        Tree xpath = new Tree();
        Node rootNode = new Node("//");
        Node classNameNode = new Node(className);
        rootNode.addChild(classNameNode);
        if ((attributeName != null) && (attributeValue != null)) {
            Node attributeConditionNode = new Node("=");
            attributeConditionNode.addChild(new Node("@" + attributeName));
            attributeConditionNode.addChild(new Node("'" + attributeValue + "'"));
            classNameNode.addChild(attributeConditionNode);
        }
        xpath.addRoot(rootNode);

        return xpath;
    }
}
