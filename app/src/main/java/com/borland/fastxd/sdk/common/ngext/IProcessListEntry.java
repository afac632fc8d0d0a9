package com.borland.fastxd.sdk.common.ngext;

import java.io.Serializable;

/**
 * One process entry, serializable so it can be passed between processes.
 */
public interface IProcessListEntry extends Serializable {

  /**
   * Full pathname of the executable of the process.
   * May be null if it cannot be acquired (e.g. a system process)
   */
  String getExecutable();

  /**
   * Process ID (PID) of the process.
   */
  int getProcessId();

  /**
   * Window caption of the process, may be non-null but empty.
   */
  String getCaption();

  /**
   * Package family name of the process.
   * Null if no package is available 
   */
  String getPackageFamilyName();

}
