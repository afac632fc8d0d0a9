/*
 * Resolves an invoke object's handle to its object definition, then returns the handles of the
 * linked spy chain through LinkedObjectDefinitionHelper. An invalid handle, a communication error
 * or an internal error is taken to mean the object is gone, and produces an empty list instead of
 * an exception.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.exception.InvalidObjectHandleException;
import com.borland.fastxd.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.common.basecomm.exception.CommError;
import com.borland.fastxd.sdk.common.exception.InternalException;

import java.util.Collections;
import java.util.List;

public class HandleRetriever {

    private final IObjectDefinitionProvider mObjectDefinitionProvider;

    public HandleRetriever(IObjectDefinitionProvider objectDefinitionProvider) {
        mObjectDefinitionProvider = objectDefinitionProvider;
    }

    public List<ObjectHandle> getAllHandlesForObject(InvokeObject invokeObject) {
        try {
            ObjectDefinition objectDefinition =
                invokeObject.getObjectHandle().getObjectDefinition(mObjectDefinitionProvider);
            return LinkedObjectDefinitionHelper.getSpyObjectHandlesFromLinkedObjectDef(objectDefinition);
        } catch (RuntimeException exception) {
            // Any other runtime exception is rethrown unchanged.
            if (indicatesInvalidatedObject(exception)) {
                return Collections.emptyList();
            } else {
                throw exception;
            }
        }
    }

    /**
     * Subclasses of the three types also match, as instanceof does.
     */
    public boolean indicatesInvalidatedObject(Throwable t) {
        return t instanceof InvalidObjectHandleException || t instanceof CommError || t instanceof InternalException;
    }
}
