/*
 * Stages of a tech domain's lifecycle, with checks that group them as idle or loaded.
 */
package com.borland.fastxd.sdk.common.appconfig;

public enum TechDomainLifecycleStage {
    UNLOADED,
    LOADING,
    OBSERVING,
    INITIALIZED,
    UNLOADING;

    public boolean isIdleStage() {
        return this == OBSERVING || this == INITIALIZED
                || this == UNLOADED;
    }

    public boolean isLoadedStage() {
        // LOADING, INITIALIZED and UNLOADING count as loaded; INITIALIZED is both idle and loaded.
        return this != UNLOADED && this != OBSERVING;
    }
}
