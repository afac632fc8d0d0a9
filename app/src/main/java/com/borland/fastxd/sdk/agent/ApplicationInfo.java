/*
 * Holds the numeric id and operating system of an application, both fixed by the protected
 * constructor for subclasses, and prints them in one line.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.util.OperatingSystem;

public abstract class ApplicationInfo implements IApplicationInfo {
    private static final long serialVersionUID = -4761348874156923124L;
    private final int mId;
    private final OperatingSystem mOperatingSystem;

    protected ApplicationInfo(int id, OperatingSystem operatingSystem) {
        this.mId = id;
        this.mOperatingSystem = operatingSystem;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        return mOperatingSystem;
    }

    @Override
    public String toString() {
        // Gives text such as "id=7, operating system=" followed by the operating system's own
        // text; the id goes through getId, so a subclass override of it shows here.
        StringBuilder sb = new StringBuilder();
        sb.append("id=");
        sb.append(getId());
        sb.append(", operating system=");
        sb.append(mOperatingSystem);
        return sb.toString();
    }
}
