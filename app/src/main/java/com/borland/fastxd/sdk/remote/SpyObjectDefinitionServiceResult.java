/*
 * Wraps the raw list returned by the object-definition service, reading the definition at index
 * zero and the class hierarchy at index one.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;

import java.util.Collections;
import java.util.List;

public class SpyObjectDefinitionServiceResult {

    private final List<Object> rawResult;

    public SpyObjectDefinitionServiceResult(List<Object> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * @return true if the service was successful.
     */
    public boolean success() {
        // The getters do not check this; call them only after success returns true, since an empty
        // list has no element at index zero.
        return (rawResult != null) && !rawResult.isEmpty();
    }

    public ObjectDefinition getObjectDefinition() {
        return (ObjectDefinition)rawResult.get(0);
    }

    public List<String> getClassHierarchy() {
        return (List<String>)rawResult.get(1);
    }

    public static SpyObjectDefinitionServiceResult failure() {
        return new SpyObjectDefinitionServiceResult(Collections.emptyList());
    }
}
