/*
 * Pairs a spy id with its tech-domain type info as a fixed value, and both fields are used for
 * equality and hashing. The constructor passes the type info to NullCheck.checkNotNull before
 * storing it.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.util.NullCheck;

public class SpyInfo implements ISpyInfo {
    private final static long serialVersionUID = 1L;
    /**
     * Marker id for a spy that is not valid. Nothing in this class compares ids against it.
     */
    public static final int INVALID_SPY_ID = -1;

    private final int mId;
    private final TechDomainTypeInfo mTechDomainTypeInfo;

    public SpyInfo(int id, TechDomainTypeInfo techDomainTypeInfo) {
        mId = id;
        NullCheck.checkNotNull(techDomainTypeInfo);
        mTechDomainTypeInfo = techDomainTypeInfo;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public TechDomainTypeInfo getTechDomainTypeInfo() {
        return mTechDomainTypeInfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mId;
        // The id is folded in first and then the type info's hash, with the running result
        // multiplied by 31 at each step. These are the same fields equals compares.
        result = prime * result + ((mTechDomainTypeInfo == null) ? 0 : mTechDomainTypeInfo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SpyInfo other = (SpyInfo)obj;
        if (mId != other.mId)
            return false;
        if (mTechDomainTypeInfo == null) {
            if (other.mTechDomainTypeInfo != null)
                return false;
        } else if (!mTechDomainTypeInfo.equals(other.mTechDomainTypeInfo))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: id 3 prints as "<id=3 type=", followed by the type info's own string and ">".
        sb.append("<id=");
        sb.append(mId);
        sb.append(" type=");
        sb.append(mTechDomainTypeInfo);
        sb.append(">");
        return sb.toString();
    }

}
