/*
 * Immutable, serializable record of a process: its id, module name, working directory, command
 * line and bitness. It is built from values or copied from another instance through its getters.
 * Equality and hashing use only the module name and the process id. Because equals accepts any
 * IBasicProcessInformation, two records for the same process compare equal even when their other
 * fields or classes differ.
 */
package com.borland.fastxd.sdk.common.ngext;

public class BasicProcessInformation implements IBasicProcessInformation {

    private static final long serialVersionUID = -2500400704921762974L;
    
    private final int mProcessId;
    private final String mModuleName;
    private final String mCommandLineArguments;
    private final String mWorkingDirectory;
    private final boolean mIs64BitProcess;

    /**
     * Note the parameter order: the working directory comes before the command line.
     */
    public BasicProcessInformation(int processId, String moduleName, String workingDir, String commandLine, boolean is64BitProcess) {
        this.mProcessId = processId;
        this.mModuleName = moduleName;
        this.mWorkingDirectory = workingDir;
        this.mCommandLineArguments = commandLine;
        this.mIs64BitProcess = is64BitProcess;
    }
    
    public BasicProcessInformation(IBasicProcessInformation other) {
        this.mProcessId = other.getProcessId();
        this.mModuleName = other.getModuleName();
        this.mWorkingDirectory = other.getWorkingDirectory();
        this.mCommandLineArguments = other.getCommandLineArguments();
        this.mIs64BitProcess = other.is64BitProcess();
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
        // Example: module "app.exe" with id 42 prints as "app.exe (42)".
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
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    // A null module name hashes as 0, consistent with equals treating two null names as equal.
	    result = prime * result + ((mModuleName == null) ? 0 : mModuleName.hashCode());
	    result = prime * result + mProcessId;
	    return result;
	}

	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
	        return true;
	    if (obj == null)
	        return false;
	    // instanceof rather than a class check lets a FullProcessInformation equal a
	    // BasicProcessInformation for the same process.
	    if (!(obj instanceof IBasicProcessInformation))
	        return false;
	    IBasicProcessInformation other = (IBasicProcessInformation) obj;
	    if (mModuleName == null) {
	        if (other.getModuleName() != null)
	            return false;
	    } else if (!mModuleName.equals(other.getModuleName()))
	        return false;
	    if (mProcessId != other.getProcessId())
	        return false;
	    
	    return true;
	}

	@Override
	public boolean is64BitProcess() {
		return mIs64BitProcess;
	}
}
