/*
 * Keeps a tree of UI objects under a desktop root in memory and answers the resolving code's
 * questions about it: object lookups, definitions, full paths and parents, all by integer handle.
 * add numbers objects 1, 2, 3 in the order they are added and stores them in one map that every
 * lookup shares; the desktop is kept outside the map with handle -1 and no definition.
 * getSpyService returns a proxy whose find runs DynamicObjectResolver from an object found through
 * that same lookup, so locator queries and provider queries see one tree. UiObject is both the
 * handler the resolver walks and the object handed out for resolving.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.communication.ISpyService;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherCaseSensitive;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agent side of replay resolution: an in-memory object tree below a desktop,
 * served as the resolve object provider and, for every spy, as a spy service whose find runs the
 * SDK's own DynamicObjectResolver over the tree.
 */
class InMemoryAgent implements IResolveObjectProvider {
    /**
     * Spy id written into the definition of every added object; the desktop carries
     * DesktopObjectHandle.DESKTOP_SPY_ID instead.
     */
    static final int SPY = 1;
    /**
     * Handle -1 and a null common class, so the desktop has no definition; its null parent is what
     * getParent reports as null.
     */
    final UiObject desktop = new UiObject(null, DesktopObjectHandle.DESKTOP_SPY_ID, -1, null);
    /**
     * Entries are only ever added, never removed, so size() + 1 in add always yields a fresh
     * handle.
     */
    private final Map<Integer, UiObject> objects = new HashMap<>();

    UiObject add(UiObject parent, String commonClass, String... attributeNamesAndValues) {
        // The ninth object added gets handle 9; the same number also becomes the object handle
        // inside its definition.
        UiObject child = new UiObject(parent, SPY, objects.size() + 1, commonClass);
        // Arguments come as name, value pairs, so ("caption", "OK") sets caption to OK; an odd
        // count fails on the last name with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attributeNamesAndValues.length; i += 2) {
            child.definition.setAttribute(attributeNamesAndValues[i], attributeNamesAndValues[i + 1]);
        }
        objects.put(child.handle, child);
        // getChildObjectHandlers returns children in this insertion order, so position-based
        // locators depend on the order of add calls.
        parent.children.add(child);
        return child;
    }

    UiObject object(int handle) {
        // The desktop is not in the map and has to be checked first; an unknown handle gives null,
        // which createObjectDefinition, createFullPath and getParent then dereference.
        return handle == desktop.handle ? desktop : objects.get(handle);
    }

    @Override
    public IObjectSupportingResolving getObjectProxyForResolving(ObjectHandle handle) {
        return object(handle.getHandle());
    }

    @Override
    public ISpyService getSpyService(int processId, IClientSession clientSession) {
        // The process id and session are ignored, so every spy gets the same behaviour over the
        // same tree.
        return (ISpyService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ISpyService.class },
                (proxy, method, args) -> {
                    // Calls are told apart by name only, so overloads that share a name get the
                    // same answer.
                    switch (method.getName()) {
                    case "find":
                        // A new resolver with a case-sensitive matcher is built on each call;
                        // find's arguments are read by position: the locator tree, the integer
                        // handle of the start object, then a Boolean passed through, with false as
                        // the last argument.
                        return new DynamicObjectResolver(StringPatternMatcherCaseSensitive::new)
                                .find((Tree) args[0], (Boolean) args[2], object((Integer) args[1]), false);
                    case "getChildSpies":
                        // With no child spies, resolution never leaves this one tree.
                        return Collections.emptyList();
                    case "isVisible":
                        return true;
                    default:
                        // Every other call fails and names the method, including toString, equals
                        // and hashCode, because the proxy sends those to this handler too.
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Override
    public ObjectDefinition createObjectDefinition(ObjectHandle handle) {
        // Gives null for the desktop handle, since the desktop has no definition.
        return object(handle.getHandle()).definition;
    }

    @Override
    public ObjectDefinitionPath createFullPath(ObjectHandle handle) {
        ObjectDefinitionPath path = new ObjectDefinitionPath();
        // Walks up to the desktop and prepends each definition, so Open (5) to File (4) to Demo
        // (1) gives the path Demo, File, Open; the desktop itself is left out, and the desktop
        // handle gives an empty path.
        for (UiObject current = object(handle.getHandle()); current != desktop; current = current.parent) {
            path.prependObjectDefinition(current.definition);
        }
        return path;
    }

    @Override
    public ObjectDefinition createTopLevelObjectDefinition(int processId) {
        return null;
    }

    @Override
    public ObjectHandle getParent(ObjectHandle childHandle) {
        UiObject parent = object(childHandle.getHandle()).parent;
        // Only the desktop has no parent and yields null; a top-level object gets the shared
        // DESKTOP handle, and any deeper object gets a new handle built from its parent's
        // definition.
        return parent == null ? null : parent == desktop ? DesktopObjectHandle.DESKTOP : new ObjectHandle(parent.definition);
    }

    @Override
    public boolean isRemoteObject(ObjectHandle objectHandle, LinkedApplicationMode mode) {
        return false;
    }

    /** One object of the tree; the desktop has no definition. */
    static class UiObject implements IObjectHandler, IObjectSupportingResolving {
        final UiObject parent;
        final int handle;
        final ObjectDefinition definition;
        final List<UiObject> children = new ArrayList<>();
        /**
         * Null until set from outside; getActiveChild returns it unchanged.
         */
        UiObject active;

        UiObject(UiObject parent, int spyId, int handle, String commonClass) {
            this.parent = parent;
            this.handle = handle;
            // Only the desktop passes a null class, so the methods below that read definition
            // throw NullPointerException on the desktop.
            this.definition = commonClass == null ? null : new ObjectDefinition(handle, spyId);
            if (definition != null) {
                definition.setCommonClass(commonClass);
            }
        }

        @Override
        public IObjectSupportingResolving getChildObjectHandler(ObjectDefinition childDefinition) {
            // Matches on the object handle alone and ignores the definition's attributes; gives
            // null when the handle is not a direct child.
            return children.stream().filter(c -> c.handle == childDefinition.getObjectHandle()).findFirst().orElse(null);
        }

        @Override
        public IObjectSupportingResolving getActiveChild(boolean considerHiddenObjects) {
            return active;
        }

        @Override
        public IObjectHandler[] getChildObjectHandlers() {
            return children.toArray(new IObjectHandler[0]);
        }

        @Override
        public boolean extendsClassWithName(String commonClass) {
            // Exact, case-sensitive equality of class names, with no inheritance.
            return commonClass.equals(getCommonClass());
        }

        @Override
        public ObjectDefinition getObjectDefinition(boolean includeAttributeValues, List<String> customAttributes,
                ObjectDefinitionAttribute.ContentType allOrUniqueAttributes) {
            // Every overload returns the same stored definition whatever the flags, so changes a
            // caller makes to it show up in the tree.
            return definition;
        }

        @Override
        public ObjectDefinition getObjectDefinition(boolean includeAttributeValues, List<String> customAttributes) {
            return definition;
        }

        @Override
        public ObjectDefinition getObjectDefinition() {
            return definition;
        }

        @Override
        public Object getAttributeValue(String attributeName) {
            return definition.getAttribute(attributeName);
        }

        @Override
        public Map<String, Object> getAttributes() {
            return definition.getAttributes();
        }

        @Override
        public String getCommonClass() {
            return definition.getCommonClass();
        }

        @Override
        public IObjectHandler getParent() {
            return parent;
        }

        @Override
        public boolean isDirectChild(IObjectHandler object) {
            // UiObject does not override equals, so this is an identity check against the direct
            // children.
            return children.contains(object);
        }

        @Override
        public boolean isLinkToChildSpy() {
            return false;
        }

        @Override
        public boolean handlesDerivedObject() {
            return false;
        }

        @Override
        public int getObjectHandle() {
            return handle;
        }

        @Override
        public int getSpyId() {
            return definition.getSpyId();
        }
    }
}
