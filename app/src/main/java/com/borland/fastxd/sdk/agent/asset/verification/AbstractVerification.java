package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.types.ObjectHandle;

/**
 * Base of the verifications kept as XML assets: the asset name, the format version, the locator
 * of the verified object and, at replay time, its handle.
 */
public abstract class AbstractVerification implements IVerificationAsset {
    private String name = "";
    private String version = "1";
    private String locator;
    private ObjectHandle objectHandle;

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getLocator() {
        return locator;
    }

    public ObjectHandle getObjectHandle() {
        return objectHandle;
    }

    public void setObjectHandle(final ObjectHandle objectHandle) {
        this.objectHandle = objectHandle;
    }
}
