/*
 * Adds a list of loaded module names to the basic process record; equality is inherited, so the
 * module list does not affect it.
 */
package com.borland.fastxd.sdk.common.ngext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullProcessInformation extends BasicProcessInformation implements IFullProcessInformation {

    private static final long serialVersionUID = -2500400704921762974L;
    
    private final List<String> mLoadedModules = new ArrayList<String>();

    public FullProcessInformation(int processId, String moduleName, String workingDir, String commandLine, boolean is64BitProcess) {
        super(processId, moduleName, workingDir, commandLine, is64BitProcess);
    }
    
    public FullProcessInformation(IBasicProcessInformation basicProcessInformation) {
        super(basicProcessInformation);
    }

    /**
     * Appends to the existing list rather than replacing it, so two calls accumulate both lists.
     */
    public void setLoadedModules(List<String> loadedModules) {
        mLoadedModules.addAll(loadedModules);
    }

    @Override
    public List<String> getLoadedModules() {
        // Read-only view: callers see later additions but cannot modify the list.
        return Collections.unmodifiableList(mLoadedModules);
    }
}
