/*
 * Resolves exactly one object by chaining the specification's locators. Each locator is searched
 * from the object found by the previous one, only the first match is kept, and the final object is
 * returned.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class DynamicResolveOperationSingle extends DynamicResolveOperationAbstract {
    private final DynamicResolveSpecificationSingle mResolveSpecification;

    public DynamicResolveOperationSingle(final IClientSession clientSession, final DynamicResolveSpecificationSingle resolveSpecification) {
        super(clientSession);
        this.mResolveSpecification = resolveSpecification;
    }

    @Override
    public IObjectResolveSpecification getResolveSpecification() {
        return this.mResolveSpecification;
    }

    @Override
    public List<ObjectHandle> resolve(final IResolveObjectProvider resolveObjectProvider) {
        final List<Tree> locators = this.mResolveSpecification.getLocators();
        ObjectHandle currentObject = this.mResolveSpecification.getStartObject();
        for (final Tree locator : locators) {
            // findFirst true makes find return at most one handle, so results.get(0) is the single
            // match of this locator.
            final List<ObjectHandle> results = this.find(resolveObjectProvider, currentObject, locator, true);
            if (results.isEmpty()) {
                // Any locator that finds nothing aborts the whole chain, and no partial result is
                // returned.
                throw new ObjectResolvingException(this.mResolveSpecification);
            }
            currentObject = results.get(0);
        }
        // With an empty locator list, the loop never runs and the start object itself is returned.
        return Collections.singletonList(currentObject);
    }

    @Override
    public List<String> getCustomAttributeNamesForTopLevelObjects() {
        final Set<String> customAttributeNames = new LinkedHashSet<String>();
        if (!this.mResolveSpecification.getLocators().isEmpty()) {
            this.addCustomAttributeNamesForTopLevelObjects(this.mResolveSpecification.getLocators().get(0), customAttributeNames);
        }
        return new ArrayList<String>(customAttributeNames);
    }

    @Override
    public boolean needsUpdateOfTopLevelObjectDefinitions() {
        return DesktopObjectHandle.isDesktopHandle(this.mResolveSpecification.getStartObject());
    }
}
