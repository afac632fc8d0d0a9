/*
 * Immutable value object holding a process's id, module name, working directory, command line,
 * package family name and bitness, built directly or copied from another IBasicProcessInformation.
 * Identity is the module name plus the process id: equals accepts any IBasicProcessInformation and
 * compares only those two, and hashCode uses the same pair. isUWPApp depends only on the package
 * family name.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.util.StringUtils;

public class BasicProcessInformation implements IBasicProcessInformation {

  private static final long serialVersionUID = -2500400704921762974L;

  private final int mProcessId;
  private final String mModuleName;
  private final String mCommandLineArguments;
  private final String mWorkingDirectory;
  private final String mPackageFamilyName;
  private final boolean mIs64BitProcess;

  public BasicProcessInformation(int processId, String moduleName, String workingDir, String commandLine, String packageFamilyName, boolean is64BitProcess) {
    mProcessId = processId;
    mModuleName = moduleName;
    mWorkingDirectory = workingDir;
    mCommandLineArguments = commandLine;
    mPackageFamilyName = packageFamilyName;
    mIs64BitProcess = is64BitProcess;
  }

  /**
   * Snapshot of the other object's getters at construction; later changes to the source are not
   * followed.
   */
  public BasicProcessInformation(IBasicProcessInformation other) {
    mProcessId = other.getProcessId();
    mModuleName = other.getModuleName();
    mWorkingDirectory = other.getWorkingDirectory();
    mCommandLineArguments = other.getCommandLineArguments();
    mPackageFamilyName = other.getPackageFamilyName();
    mIs64BitProcess = other.is64BitProcess();

  }

  @Override
  public String getModuleName() {
    return mModuleName;
  }

  @Override
  public int getProcessId() {
    return mProcessId;
  }

  @Override
  public String toString() {
    return mModuleName + " (" + mProcessId + ")";
  }

  @Override
  public String getCommandLineArguments() {
    return mCommandLineArguments;
  }

  @Override
  public String getWorkingDirectory() {
    return mWorkingDirectory;
  }

  @Override
  public String getPackageFamilyName() {
    return mPackageFamilyName;
  }

  /**
   * True when StringUtils.isNullOrEmpty reports the package family name as not null or empty.
   */
  @Override
  public boolean isUWPApp() {
    return !StringUtils.isNullOrEmpty(getPackageFamilyName());
  }

  /**
   * Hashes the module name (0 when null) and the process id, matching the fields equals compares.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mModuleName == null) ? 0 : mModuleName.hashCode());
    result = prime * result + mProcessId;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Uses instanceof rather than a class check, so this object can equal a FullProcessInformation
    // or another implementation with the same name and id. Working directory, command line,
    // bitness and loaded modules are ignored.
    if (!(obj instanceof IBasicProcessInformation)) {
      return false;
    }
    IBasicProcessInformation other = (IBasicProcessInformation) obj;
    if (mModuleName == null) {
      if (other.getModuleName() != null) {
        return false;
      }
    } else if (!mModuleName.equals(other.getModuleName())) {
      return false;
    }
    if (mProcessId != other.getProcessId()) {
      return false;
    }
    return true;
  }

  @Override
  public boolean is64BitProcess() {
    return mIs64BitProcess;
  }

}
