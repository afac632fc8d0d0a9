/*
 * Lists the kinds of verification asset; Image is the only one.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

public enum VerificationAssetType {Image}
