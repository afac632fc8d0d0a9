/*
 * Hands out a new DummyExecManager on every call.
 */
package com.borland.fastxd.sdk.common.basecomm;

public class DummyExecManagerInitializer implements IExecManagerInitializer
{
    @Override
    public IExecManager createExecManager()
    {
        return new DummyExecManager();
    }
}
