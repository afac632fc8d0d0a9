/*
 * Resolves every object that a single locator matches from the specification's start object,
 * carrying all matches through every step, and fails when none is found.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DynamicResolveOperationAll extends DynamicResolveOperationAbstract {
    private final DynamicResolveSpecificationAll mResolveSpecification;

    public DynamicResolveOperationAll(final IClientSession clientSession, final DynamicResolveSpecificationAll resolveSpecification) {
        super(clientSession);
        this.mResolveSpecification = resolveSpecification;
    }

    @Override
    public IObjectResolveSpecification getResolveSpecification() {
        return this.mResolveSpecification;
    }

    @Override
    public List<ObjectHandle> resolve(final IResolveObjectProvider resolveObjectProvider) {
        // findFirst false means no step stops early, unless a step carries its own index, which
        // narrows that step to one handle.
        final List<ObjectHandle> result = this.find(resolveObjectProvider, this.mResolveSpecification.getStartObject(), this.mResolveSpecification.getLocator(), false);
        if (result.isEmpty()) {
            // Finding nothing raises ObjectResolvingException instead of returning an empty list,
            // so callers never receive an empty result.
            throw new ObjectResolvingException(this.mResolveSpecification);
        }
        // Copying into a LinkedHashSet drops repeated handles while keeping discovery order.
        final Set<ObjectHandle> resultWithoutDuplicates = new LinkedHashSet<ObjectHandle>(result);
        return new ArrayList<ObjectHandle>(resultWithoutDuplicates);
    }

    @Override
    public List<String> getCustomAttributeNamesForTopLevelObjects() {
        // The names come from the first step of the locator that is not a self step.
        final Set<String> customAttributeNames = new LinkedHashSet<String>();
        this.addCustomAttributeNamesForTopLevelObjects(this.mResolveSpecification.getLocator(), customAttributeNames);
        return new ArrayList<String>(customAttributeNames);
    }

    @Override
    public boolean needsUpdateOfTopLevelObjectDefinitions() {
        // True only when the specification's start object is a desktop handle.
        return DesktopObjectHandle.isDesktopHandle(this.mResolveSpecification.getStartObject());
    }
}
