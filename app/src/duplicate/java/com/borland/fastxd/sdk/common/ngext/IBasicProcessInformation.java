package com.borland.fastxd.sdk.common.ngext;

import java.io.Serializable;

/**
 * Process data that is serializable, so it can cross process boundaries.
 */
public interface IBasicProcessInformation extends Serializable {

  /**
   * Returns true if process is x64.
   */
  boolean is64BitProcess();

  /**
   * Returns the working directory used when the process was created.
   */
  String getWorkingDirectory();

  /**
   * Returns the command line arguments that were given to the process.
   */
  String getCommandLineArguments();

  /**
   * Returns the name of the process.
   */
  String getModuleName();

  /**
   * Returns the package family name. This is only set for UWP apps.
   */
  String getPackageFamilyName();

  /**
   * Returns true when the package family name is set, since only UWP apps have one.
   */
  boolean isUWPApp();

  /**
   * Returns the process ID.
   */
  int getProcessId();
}
