/*
 * Supplies the exec manager. It returns a native ExecManager when the native Windows library can
 * be loaded, otherwise a DummyExecManager, so callers get an instance in both cases.
 */
package com.borland.fastxd.sdk.common.syncexec;

import com.borland.fastxd.sdk.common.basecomm.DummyExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManagerInitializer;
import com.borland.fastxd.sdk.common.communication.ExecManager;
import com.borland.util.SystemUtil;

/**
 * The default exec manager initializer.
 *
 */
public class DefaultExecManagerInitializer implements IExecManagerInitializer {

  @Override
  public IExecManager createExecManager() {
    return SystemUtil.canLoadNativeWindowsLibrary() ? new ExecManager() : new DummyExecManager();
  }

}
