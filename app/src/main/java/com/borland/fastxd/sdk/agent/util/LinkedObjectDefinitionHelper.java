/*
 * Walks the chain of object definitions linked through getLinkedSpyObjectDef, starting from a
 * given definition. It can look up the handle for a spy id, list the handles or definitions in the
 * chain with the last-linked entry first, or return the handle of the directly linked definition
 * alone.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;

import java.util.ArrayList;
import java.util.List;

public class LinkedObjectDefinitionHelper {

    private LinkedObjectDefinitionHelper() {
        //Not used
    }

    /**
     * Checks the start definition first, then each linked one. The first definition with a
     * matching spy id wins, and reaching the end of the chain throws InvalidSpyException.
     */
    public static int getHandleForSpyFromLinkedObjectDef(ObjectDefinition objectDefinition, int spyId) {
        ObjectDefinition currentDefinition = objectDefinition;
        while (currentDefinition != null) {
            if (spyId == currentDefinition.getSpyId()) {
                return currentDefinition.getObjectHandle();
            }
            currentDefinition = currentDefinition.getLinkedSpyObjectDef();
        }
        throw new InvalidSpyException(spyId);
    }

    public static List<ObjectHandle> getSpyObjectHandlesFromLinkedObjectDef(ObjectDefinition objectDefinition) {

        // For a chain A -> B -> C the loop inserts B, then C, at the front, giving [C, B]. A
        // itself is left out whenever it has a link, and a definition with no link gives [A].
        List<ObjectHandle> allHandles = new ArrayList<>();
        ObjectDefinition currentObjectDefinition = objectDefinition;
        // objectDefinition must not be null, because its link is read before any check.
        ObjectDefinition linkedObjectDefinition = currentObjectDefinition.getLinkedSpyObjectDef();
        while (linkedObjectDefinition != null) {
            allHandles.add(0, new ObjectHandle(linkedObjectDefinition));
            currentObjectDefinition = linkedObjectDefinition;
            linkedObjectDefinition = currentObjectDefinition.getLinkedSpyObjectDef();
        }
        if (allHandles.isEmpty()) {
            allHandles.add(new ObjectHandle(objectDefinition));
        }
        return allHandles;
    }

    public static ObjectHandle getParentSpyObjectHandleFromLinkedObjectDef(ObjectDefinition objectDefinition) {
        ObjectDefinition linkedObjectDefinition = objectDefinition.getLinkedSpyObjectDef();
        if (linkedObjectDefinition != null) {
            return new ObjectHandle(linkedObjectDefinition);
        } else {
            return null;
        }
    }

    /**
     * Same walk and ordering as getSpyObjectHandlesFromLinkedObjectDef, but it returns the
     * definitions themselves.
     */
    public static List<ObjectDefinition> getSpyObjectDefinitionsFromLinkedObjectDef(ObjectDefinition objectDefinition) {
        List<ObjectDefinition> allObjectDefinitions = new ArrayList<>();
        ObjectDefinition currentObjectDefinition = objectDefinition;
        ObjectDefinition linkedObjectDefinition = currentObjectDefinition.getLinkedSpyObjectDef();
        while (linkedObjectDefinition != null) {
            allObjectDefinitions.add(0, linkedObjectDefinition);
            currentObjectDefinition = linkedObjectDefinition;
            linkedObjectDefinition = currentObjectDefinition.getLinkedSpyObjectDef();
        }
        if (allObjectDefinitions.isEmpty()) {
            allObjectDefinitions.add(objectDefinition);
        }
        return allObjectDefinitions;
    }
}
