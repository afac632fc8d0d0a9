/*
 * Fetches a UI object's item list through the agent. A class-map lookup decides which property to
 * read: Items, or RadioListItems for DomRadioButton, and only if the class map gives it the type
 * listofitemidentifier. A BrowserApplication without such a property gets items built from its tab
 * texts. Every other class gets an empty list.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.classmap.IPropertyDefinition;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.common.util.ItemIdentifierUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ItemsRetriever {

    private final IAgent agent;
    private final IClassMap classMap;

    public ItemsRetriever(IAgent agent, IClassMap classMap) {
        this.agent = agent;
        this.classMap = classMap;
    }

    public List<ItemIdentifier> getItemsForObject(ObjectHandle objectHandle) {
        String className = objectHandle.getCommonClass(agent);
        String itemsPropertyName = getItemsPropertyName(className);
        InvokeObject invokeObject = new InvokeObject(objectHandle);

        // An empty name means the class has no usable item property.
        if (StringUtils.isNotEmpty(itemsPropertyName)) {
            List<ItemIdentifier> items =
                    (List<ItemIdentifier>) agent.getPropertyValue(invokeObject, itemsPropertyName);
            return items;
        }

        // This check runs only after the property lookup, so an item property defined for
        // BrowserApplication would win over the tab texts.
        if ("BrowserApplication".equals(className)) {
            return getItemIdentifiersForTabs(className, invokeObject);
        }

        return Collections.emptyList();
    }

    private List<ItemIdentifier> getItemIdentifiersForTabs(String className, InvokeObject invokeObject) {
        List<String> tabTexts = (List<String>) agent.getPropertyValue(invokeObject, "TabTextsForRecording");
        // The tab texts are passed to ItemIdentifierUtil as an array, which builds the identifiers
        // from them.
        return ItemIdentifierUtil.createItemIdentifierList(tabTexts.toArray(new String[0]));
    }

    public String getItemsPropertyName(String className) {
        String propertyName = "Items";
        if (className.equals("DomRadioButton")) {
            propertyName = "RadioListItems";
        }

        IPropertyDefinition propertyDefinition = classMap.findProperty(className, propertyName);
        // For example, a DomRadioButton whose RadioListItems property has type
        // listofitemidentifier yields "RadioListItems", while a missing property or any other type
        // yields "".
        if (propertyDefinition != null && propertyDefinition.getType().getName().equals("listofitemidentifier"))
            return propertyName;
        else
            return "";
    }
}
