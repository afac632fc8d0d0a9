/*
 * Result of selecting a tab, holding the keys the caller should type.
 */
package com.borland.fastxd.sdk.common.types;

public class PrivateSelectTabResult {

    private final String keysToType;

    public PrivateSelectTabResult(String keysToType) {
        this.keysToType = keysToType;
    }

    public String getKeysToType() {
        return keysToType;
    }

}
