package com.borland.fastxd.sdk.agent.asset.verification;

/**
 * A named verification asset with a locator, version and type.
 */
public interface IVerificationAsset {
    /**
     *
     * @return name of the verification
     */
    String getName();

    /**
     *
     * @return locator string of the asset
     */
    String getLocator();

    String getVersion();

    VerificationAssetType getType();
}
