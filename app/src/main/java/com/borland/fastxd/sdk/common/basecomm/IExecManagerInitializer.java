package com.borland.fastxd.sdk.common.basecomm;

/**
 * Interface for instantiating the execution manager.
 */
public interface IExecManagerInitializer
{
    IExecManager createExecManager();
}
