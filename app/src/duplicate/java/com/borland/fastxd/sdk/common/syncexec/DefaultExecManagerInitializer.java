/*
 * Picks the exec manager when one is created: the native-backed ExecManager if the native Windows
 * library can be loaded, otherwise a DummyExecManager, so callers get an IExecManager either way.
 */
package com.borland.fastxd.sdk.common.syncexec;

import com.borland.fastxd.sdk.common.basecomm.DummyExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManager;
import com.borland.fastxd.sdk.common.basecomm.IExecManagerInitializer;
import com.borland.fastxd.sdk.common.communication.ExecManager;
import com.borland.util.SystemUtil;

public class DefaultExecManagerInitializer implements IExecManagerInitializer {
  @Override
  public IExecManager createExecManager() {
    return SystemUtil.canLoadNativeWindowsLibrary() ? new ExecManager() : new DummyExecManager();
  }

}
