/*
 * Adds a list of loaded module names to the basic process data. Equality and hashing still come
 * from the base class, so the module list never affects them.
 */
package com.borland.fastxd.sdk.common.ngext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullProcessInformation extends BasicProcessInformation implements IFullProcessInformation {

  private static final long serialVersionUID = -2500400704921762974L;

  private final List<String> mLoadedModules = new ArrayList<>();

  public FullProcessInformation(int processId, String moduleName, String workingDir, String commandLine, String packageFamilyName, boolean is64BitProcess) {
    super(processId, moduleName, workingDir, commandLine, packageFamilyName, is64BitProcess);
  }

  public FullProcessInformation(IBasicProcessInformation basicProcessInformation) {
    super(basicProcessInformation);
  }

  /**
   * Appends rather than replaces, so two calls accumulate both lists; a null list throws
   * NullPointerException from addAll.
   */
  public void setLoadedModules(List<String> loadedModules) {
    mLoadedModules.addAll(loadedModules);
  }

  @Override
  public List<String> getLoadedModules() {
    return Collections.unmodifiableList(mLoadedModules);
  }

}
