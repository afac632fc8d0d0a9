/*
 * Base class for handlers of remote UI objects, holding the spy id, the class map used for
 * class-inheritance checks and a flag for including child spies. Most attribute getters derive
 * their values from getObjectDefinition(false, null), which subclasses supply, so each call
 * fetches a new definition. Identity is spy id plus object handle, and isDirectChild relies on
 * that identity together with the subclass's getParent and getChildObjectHandlers.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.exception.InvalidPropertyNameException;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;

import java.util.List;
import java.util.Map;

public abstract class UIObjectHandler implements IObjectHandler {

    protected final int spyId;

    private final IRemoteClassMap classMap;

    private boolean includeChildSpies;

    protected UIObjectHandler(int spyId, IRemoteClassMap classMap) {
         this.spyId = spyId;
         this.classMap = classMap;
         // Child spies are included unless a caller turns them off through setIncludeChildSpies.
         this.includeChildSpies = true;
    }

    public IRemoteClassMap getClassMap() {
        return classMap;
    }

    public ObjectDefinition getObjectDefinition() {
        return getObjectDefinition(false, null);
    }

    /**
     * The handlers build their definitions with all content types, which includes every requested one.
     */
    @Override
    public ObjectDefinition getObjectDefinition(boolean includeAttributeValues, List<String> customAttributes, ObjectDefinitionAttribute.ContentType allOrUniqueAttributes) {
        return getObjectDefinition(includeAttributeValues, customAttributes);
    }

    @Override
    public boolean isDirectChild(IObjectHandler possibleChild) {
        final IObjectHandler parent = possibleChild.getParent();
        // The parent is compared with equals, so a possible child whose getParent is null, or
        // whose parent has another spy id or handle, is rejected before the child list is built.
        if (!equals(parent)) {
            return false;
        } else {
            // Builds every child handler and scans them in order, so the cost grows with the
            // number of children.
            final IObjectHandler[] siblings = getChildObjectHandlers();
            boolean found = false;
            for (int i = 0; i < siblings.length; i++) {
                final IObjectHandler sibling = siblings[i];
                if (sibling.equals(possibleChild)) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    @Override
    public boolean extendsClassWithName(String className) {
        // Checks this object's common class against the named class through the class map.
        return classMap.extendsClassWithName(getCommonClass(), className);
    }

    @Override
    public boolean handlesDerivedObject() {
        return false;
    }

    @Override
    public boolean isLinkToChildSpy() {
        return false;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return getObjectDefinition().getAttributes();
    }

    public final String getCommonClass() {
        return getObjectDefinition().getCommonClass();
    }

    public Rect getRectangle() {
        return getObjectDefinition().getRect();
    }

    public boolean isHandlerProperty(String propertyName) {
        return "text".equalsIgnoreCase(propertyName)
                || "value".equalsIgnoreCase(propertyName);
    }

    /**
     * The names text and value both map to the caption attribute, compared case-insensitively; any
     * other name throws InvalidPropertyNameException.
     */
    public Object getProperty(String propertyName, ICustomMessageLogger messageLogger) {
        if ("text".equalsIgnoreCase(propertyName)) {
            return getAttributeValue(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
        }
        if ("value".equalsIgnoreCase(propertyName)) {
            return getAttributeValue(ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
        }

        throw new InvalidPropertyNameException(propertyName);
    }

    /**
     * Handlers are created anew for every lookup; two of them are equal when they handle the same
     * object, that is when their spy ids and object handles are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UIObjectHandler && ((UIObjectHandler) obj).getSpyId() == getSpyId()
                && ((UIObjectHandler) obj).getObjectHandle() == getObjectHandle();
    }

    @Override
    public int hashCode() {
        // Matches equals: for object handle 2 and spy id 5 the hash is 31 * 2 + 5 = 67.
        return 31 * getObjectHandle() + getSpyId();
    }

    public void setIncludeChildSpies(boolean includeChildSpies) {
        this.includeChildSpies = includeChildSpies;
    }

    public boolean shouldIncludeChildSpies() {
        return includeChildSpies;
    }
}
