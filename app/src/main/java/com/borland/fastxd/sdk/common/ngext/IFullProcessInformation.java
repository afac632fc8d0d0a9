package com.borland.fastxd.sdk.common.ngext;

import java.util.List;

/**
 * Data about a running process including the modules it has loaded.
 */
public interface IFullProcessInformation extends IBasicProcessInformation {
    /**
     * Each entry is one loaded module, given as a string.
     */
    List<String> getLoadedModules();
}
