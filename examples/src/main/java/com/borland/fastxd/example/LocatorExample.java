/*
 * main builds a tree of Widget objects, each registered by its handle in the static sWidgets map.
 * That map is the state every other part reads: the spy proxy and the provider made by agent turn
 * handles back into widgets, and printFound turns resolved handles into printed lines. One
 * DynamicObjectResolver does the finding inside the spy's find call and is also handed to the
 * LocatorGenerator, so generation and resolving share it. Every widget must be built before
 * resolving starts, because lookups only see handles already registered.
 */
package com.borland.fastxd.example;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationAll;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationSingle;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveSpecification;
import com.borland.fastxd.sdk.agent.resolving.IObjectSupportingResolving;
import com.borland.fastxd.sdk.agent.resolving.IResolveObjectProvider;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;
import com.borland.fastxd.sdk.common.objectmatching.AutLocatorAttributeConfiguration;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.LocatorGenerator;
import com.borland.fastxd.sdk.common.types.TechDomainOptions;
import com.borland.fastxd.xpath.XPathParser;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK in short: parses a locator, finds the objects it names in a small UI tree (widgets that
 * implement {@link IObjectHandler}) the way the agent resolves locators, step by step and with
 * their indexes, and generates a locator for one of them, which it finds again:
 * {@code LocatorExample [locator]}.
 */
public class LocatorExample {

    /** A UI object with a class, a caption and children. */
    static class Widget implements IObjectHandler {
        /**
         * Handles count up from 1 in construction order, and arguments are built before the widget
         * that takes them. In main, cancel gets 1, the Open dialog's buttons 2 and 3, that dialog
         * 4, Save 5, the Options panel's button 6, the panel 7, the Save as dialog 8 and the root
         * 9.
         */
        private static int sNextHandle = 1;
        /**
         * Shared by the spy, the provider and printFound to map an ObjectHandle's number back to
         * its widget; entries are never removed.
         */
        private static final Map<Integer, Widget> sWidgets = new HashMap<>();
        private final int mHandle = sNextHandle++;
        private final String mClassName;
        private final String mCaption;
        private final List<Widget> mChildren = new ArrayList<>();
        /**
         * Set by the parent's constructor; it stays null for the root.
         */
        private Widget mParent;

        /**
         * A widget registers itself before adopting its children, so the children, being built
         * earlier, are already in the map.
         */
        Widget(String className, String caption, Widget... children) {
            mClassName = className;
            mCaption = caption;
            sWidgets.put(mHandle, this);
            for (Widget child : children) {
                child.mParent = this;
                mChildren.add(child);
            }
        }

        /**
         * Both arguments are ignored, so every call gives the handle, the class and the caption
         * whatever the caller asks for.
         */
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
        /**
         * Only caption is known; any other name gives null.
         */
        public Object getAttributeValue(String name) { return "caption".equals(name) ? mCaption : null; }
        public IObjectHandler[] getChildObjectHandlers() { return mChildren.toArray(new IObjectHandler[0]); }
        public boolean isLinkToChildSpy() { return false; }
        /**
         * Compares the exact class name only; no widget has a superclass name.
         */
        public boolean extendsClassWithName(String className) { return mClassName.equals(className); }
        public boolean handlesDerivedObject() { return false; }
        public IObjectHandler getParent() { return mParent; }
        /**
         * contains relies on equals, which Widget leaves as identity, so only the very object in
         * mChildren matches.
         */
        public boolean isDirectChild(IObjectHandler object) { return mChildren.contains(object); }
        public Map<String, Object> getAttributes() { return getObjectDefinition().getAttributes(); }
        public String getCommonClass() { return mClassName; }
        public int getObjectHandle() { return mHandle; }
        /**
         * The same spy id for all widgets; the provider's getSpyService returns one spy whatever
         * id it is given.
         */
        public int getSpyId() { return 1; }
    }

    /**
     * Plays the agent's part: its spy service finds below a widget with the SDK's resolver, and the
     * SDK's resolve operations split a locator into its steps and apply their indexes.
     */
    static IResolveObjectProvider agent(DynamicObjectResolver resolver) {
        // A dynamic proxy answers only the three spy methods named below; any other call fails
        // with UnsupportedOperationException carrying the method's name.
        ISpyService spy = (ISpyService) Proxy.newProxyInstance(ISpyService.class.getClassLoader(), new Class<?>[] { ISpyService.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    // args[1] is used as the key of sWidgets to find the widget to search below,
                    // so it must carry one of the registered handles.
                    case "find": return resolver.find((Tree) args[0], (Boolean) args[2], Widget.sWidgets.get(args[1]), false);
                    case "isVisible": return true;
                    // With no child spies, resolving stays inside this one tree.
                    case "getChildSpies": return Collections.emptyList();
                    default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        // Handles are translated through sWidgets; getParent gives null at the root, the only
        // widget without a parent.
        return new IResolveObjectProvider() {
            public ISpyService getSpyService(int spyId, IClientSession clientSession) { return spy; }
            public ObjectDefinition createObjectDefinition(ObjectHandle handle) { return Widget.sWidgets.get(handle.getHandle()).getObjectDefinition(); }
            public ObjectHandle getParent(ObjectHandle child) {
                Widget parent = Widget.sWidgets.get(child.getHandle()).mParent;
                return parent == null ? null : new ObjectHandle(parent.getObjectDefinition());
            }
            public IObjectSupportingResolving getObjectProxyForResolving(ObjectHandle handle) { return null; }
            public ObjectDefinitionPath createFullPath(ObjectHandle handle) { return null; }
            public ObjectDefinition createTopLevelObjectDefinition(int processId) { return null; }
            public boolean isRemoteObject(ObjectHandle handle, LinkedApplicationMode mode) { return false; }
        };
    }

    static void printFound(IObjectResolveSpecification specification, IResolveObjectProvider agent) {
        try {
            for (ObjectHandle found : specification.createResolveOperation().resolve(agent)) {
                Widget widget = Widget.sWidgets.get(found.getHandle());
                System.out.println("found:   #" + widget.mHandle + " " + widget.mClassName + " '" + widget.mCaption + "'");
            }
        } catch (ObjectResolvingException e) {
            System.out.println("found:   nothing");
        }
    }

    public static void main(String[] args) {
        // Built on its own so main holds a reference to the Save as dialog's Cancel button, the
        // object the generator targets; two other Cancel buttons share its class and caption.
        Widget cancel = new Widget("PushButton", "Cancel");
        Widget root = new Widget("MainWin", "Editor",
                new Widget("Dialog", "Open", new Widget("PushButton", "Open"), new Widget("PushButton", "Cancel")),
                new Widget("Dialog", "Save as", new Widget("PushButton", "Save"), cancel,
                        new Widget("Panel", "Options", new Widget("PushButton", "Cancel"))));
        // Every resolve starts from the root's handle.
        ObjectHandle start = new ObjectHandle(root.getObjectDefinition());

        XPathParser parser = new XPathParser();
        String locator = args.length > 0 ? args[0] : "//PushButton[@caption='*an*' or @caption='Save']";
        // Prints the locator rendered back from its parsed form.
        System.out.println("locator: " + parser.toXPath(parser.parse(locator)));

        // finds with wildcards, case-insensitive by default; all objects the locator names
        DynamicObjectResolver resolver = new DynamicObjectResolver(new TechDomainOptions());
        IResolveObjectProvider agent = agent(resolver);
        // Uses the specification that yields all matches, so one locator can print several
        // widgets.
        printFound(new DynamicResolveSpecificationAll(null, start, locator), agent);

        // the generated locator, given back, finds its object (the first one it names, as when replaying)
        List<String> none = Collections.emptyList();
        // The three empty lists are passed as the configuration's list arguments.
        LocatorGenerator generator = new LocatorGenerator(
                new AutLocatorAttributeConfiguration(resolver, none, none, none, false), resolver, null);
        // Generates a locator from the root to cancel, handle 1 by the numbering above.
        String generated = LocatorUtil.getLocator(generator.generateLocator(root, cancel, false, LocatorGenerationMode.LocatorOnly));
        System.out.println("locator for #" + cancel.getObjectHandle() + ": " + generated);
        // The single-match specification resolves the generated locator from the same root.
        printFound(new DynamicResolveSpecificationSingle(null, start, generated), agent);
    }
}
