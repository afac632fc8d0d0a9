/*
 * Serializable read contract for a process: identity by module name and id, plus launch details
 * and bitness.
 */
package com.borland.fastxd.sdk.common.ngext;

import java.io.Serializable;

public interface IBasicProcessInformation extends Serializable {
    String getModuleName();
    int getProcessId();

    String getCommandLineArguments();
    String getWorkingDirectory();
    
    boolean is64BitProcess();
}
