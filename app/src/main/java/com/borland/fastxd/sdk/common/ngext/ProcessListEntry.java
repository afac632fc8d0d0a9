/*
 * Holds one process as shown in a process list: its id, executable, window caption and package
 * family name, all set at construction. Equality and hashing use all four fields, so two entries
 * match only when every field matches. toString shows only the executable and the id.
 */
package com.borland.fastxd.sdk.common.ngext;

public class ProcessListEntry implements IProcessListEntry {
    private final static long serialVersionUID = 2697063589377573159L;
    private final String mExecutable;
    private final int mProcessId;
    private final String mCaption;
    private final String mPackageFamilyName;

    public ProcessListEntry(int processId, String executable, String caption, String packageFamilyName) {
        mProcessId = processId;
        mExecutable = executable;
        // A null caption is stored as an empty string, so getCaption never returns null. The
        // executable and package family name are kept as given and may be null.
        mCaption = caption != null ? caption : "";
        mPackageFamilyName = packageFamilyName;
    }

    @Override
    public int getProcessId() {
        return mProcessId;
    }

    @Override
    public String getExecutable() {
        return mExecutable;
    }

    @Override
    public String getCaption() {
        return mCaption;
    }

    @Override
    public String getPackageFamilyName() {
        return mPackageFamilyName;
    }

    @Override
    public String toString() {
        // Example: executable "tool.exe" with id 42 prints "tool.exe (42)".
        return mExecutable + " (" + mProcessId + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Fields are folded in a fixed order, and the running result is multiplied by 31 at each
        // step, with null counting as 0. These are the same fields equals compares, so equal
        // entries always have equal hashes.
        result = prime * result + ((mCaption == null) ? 0 : mCaption.hashCode());
        result = prime * result + ((mExecutable == null) ? 0 : mExecutable.hashCode());
        result = prime * result + ((mPackageFamilyName == null) ? 0 : mPackageFamilyName.hashCode());
        result = prime * result + mProcessId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because exact classes are compared, a subclass instance never equals a plain entry.
        if (getClass() != obj.getClass())
            return false;
        ProcessListEntry other = (ProcessListEntry)obj;
        if (mCaption == null) {
            if (other.mCaption != null)
                return false;
        } else if (!mCaption.equals(other.mCaption))
            return false;
        if (mExecutable == null) {
            if (other.mExecutable != null)
                return false;
        } else if (!mExecutable.equals(other.mExecutable))
            return false;
        if (mPackageFamilyName == null) {
            if (other.mPackageFamilyName != null)
                return false;
        } else if (!mPackageFamilyName.equals(other.mPackageFamilyName))
            return false;
        if (mProcessId != other.mProcessId)
            return false;
        return true;
    }
}
