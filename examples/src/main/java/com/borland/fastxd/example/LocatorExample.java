package com.borland.fastxd.example;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.common.objectmatching.AutLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.LocatorGenerator;
import com.borland.fastxd.sdk.common.types.TechDomainOptions;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK in short: parses a locator, finds the objects it names in a small UI tree (widgets that
 * implement {@link IObjectHandler}) and generates a locator for one of them:
 * {@code LocatorExample [locator]}.
 */
public class LocatorExample {

    /** A UI object with a class, a caption and children. */
    static class Widget implements IObjectHandler {
        private static int sNextHandle = 1;
        private final int mHandle = sNextHandle++;
        private final String mClassName;
        private final String mCaption;
        private final List<Widget> mChildren = new ArrayList<>();
        private Widget mParent;

        Widget(String className, String caption, Widget... children) {
            mClassName = className;
            mCaption = caption;
            for (Widget child : children) {
                child.mParent = this;
                mChildren.add(child);
            }
        }

        public ObjectDefinition getObjectDefinition(boolean includeAttributeValues, List<String> customAttributes) {
            ObjectDefinition definition = new ObjectDefinition(mHandle, 1);
            definition.setCommonClass(mClassName);
            definition.setAttribute("caption", mCaption);
            return definition;
        }
        public ObjectDefinition getObjectDefinition(boolean includeAttributeValues, List<String> customAttributes,
                ObjectDefinitionAttribute.ContentType contentType) {
            return getObjectDefinition(includeAttributeValues, customAttributes);
        }
        public ObjectDefinition getObjectDefinition() { return getObjectDefinition(false, null); }
        public Object getAttributeValue(String name) { return "caption".equals(name) ? mCaption : null; }
        public IObjectHandler[] getChildObjectHandlers() { return mChildren.toArray(new IObjectHandler[0]); }
        public boolean isLinkToChildSpy() { return false; }
        public boolean extendsClassWithName(String className) { return mClassName.equals(className); }
        public boolean handlesDerivedObject() { return false; }
        public IObjectHandler getParent() { return mParent; }
        public boolean isDirectChild(IObjectHandler object) { return mChildren.contains(object); }
        public Map<String, Object> getAttributes() { return getObjectDefinition().getAttributes(); }
        public String getCommonClass() { return mClassName; }
        public int getObjectHandle() { return mHandle; }
        public int getSpyId() { return 1; }
    }

    public static void main(String[] args) {
        Widget cancel = new Widget("PushButton", "Cancel");
        Widget root = new Widget("MainWin", "Editor",
                new Widget("Dialog", "Open", new Widget("PushButton", "Open"), new Widget("PushButton", "Cancel")),
                new Widget("Dialog", "Save as", new Widget("PushButton", "Save"), cancel));

        XPathParser parser = new XPathParser();
        Tree locator = parser.parse(args.length > 0 ? args[0] : "//PushButton[@caption='*an*' or @caption='Save']");
        System.out.println("locator: " + parser.toXPath(locator));

        // finds with wildcards, case-insensitive by default
        DynamicObjectResolver resolver = new DynamicObjectResolver(new TechDomainOptions());
        for (ObjectDefinition found : resolver.find(locator, false, root, false)) {
            System.out.println("found:   #" + found.getObjectHandle() + " " + found.getCommonClass() + " '" + found.getCaption() + "'");
        }

        List<String> none = Collections.emptyList();
        LocatorGenerator generator = new LocatorGenerator(
                new AutLocatorAttributeConfiguration(resolver, none, none, none, false), resolver, null);
        System.out.println("locator for #" + cancel.getObjectHandle() + ": "
                + LocatorUtil.getLocator(generator.generateLocator(root, cancel, false, LocatorGenerationMode.LocatorOnly)));
    }
}
