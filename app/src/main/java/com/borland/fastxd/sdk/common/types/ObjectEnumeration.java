/*
 * Carries the data captured for one enumeration of objects: a compressed screenshot, the recorded
 * object, a class name, the root of the object tree and per-spy details keyed by integer. All
 * fields are set once in the constructor. The only mutable state is the enumeration flag and each
 * SpyInfo's z-order. SpyInfo links each spy to its logical and physical parent spies and to where
 * its object appears in the screenshot.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.Rect;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class ObjectEnumeration implements Serializable {

    /**
     * Per-spy details stored as values in the map. The two parent fields are integers that refer
     * to other spies, not object references.
     */
    public static class SpyInfo implements Serializable {

        /**
         * Marks a z-order that has not been assigned yet. Every SpyInfo starts with this value
         * until setZOrder is called.
         */
        public static final int INVALID_ZORDER = -1;

        private final String mTechDomainName;
        private final int mLogicalParentSpy;
        private final int mPhysicalParentSpy;
        private final Rect mRectInScreenshot;
        /**
         * Left mutable so the stacking order can be filled in after construction.
         */
        private int mZOrder;

        public SpyInfo(final String techDomainName, final int logicalParentSpy, final int physicalParentSpy, final Rect rectInScreenshot) {
            mTechDomainName = techDomainName;
            mLogicalParentSpy = logicalParentSpy;
            mPhysicalParentSpy = physicalParentSpy;
            mRectInScreenshot = rectInScreenshot;
            mZOrder = INVALID_ZORDER;
        }

        public void setZOrder(final int zOrder) {
            mZOrder = zOrder;
        }

        public String getTechDomainName() {
            return mTechDomainName;
        }

        public int getLogicalParentSpy() {
            return mLogicalParentSpy;
        }

        public int getPhysicalParentSpy() {
            return mPhysicalParentSpy;
        }

        public Rect getRectInScreenshot() {
            return mRectInScreenshot;
        }

        public int getZOrder() {
            return mZOrder;
        }

        @Override
        public String toString() {
            return "techDomain= " + getTechDomainName() + ", physical parent: " + getPhysicalParentSpy()
                    + ", logical parent: " + getLogicalParentSpy() + ", zOrder: " + getZOrder() + ", rectInScreenshot: " + getRectInScreenshot() + "";
        }

        /**
         * Compares the tech domain, both parent spies and the z-order, but not the screenshot
         * rectangle. Two infos at different positions still match when those four values agree. A
         * null argument yields false.
         */
        public boolean isEqualTo(SpyInfo spyInfo) {
            if (spyInfo == null) {
                return false;
            }
            return (getTechDomainName().equals(spyInfo.getTechDomainName())
                    && getLogicalParentSpy() == spyInfo.getLogicalParentSpy()
                    && getPhysicalParentSpy() == spyInfo.getPhysicalParentSpy()
                    && getZOrder() == spyInfo.getZOrder());
        }
    }

    private final RecordedObject mRecordedObject;
    private final String mClassName;
    private final CompressedScreenshot mScreenshot;
    private final ObjectDefinitionNode mObjectTree;
    private final Map<Integer, SpyInfo> mSpyInfos;



    /**
     * Starts false and is only ever set to true. Nothing in this class clears it.
     */
    private boolean mIsUsingEnumeration;



    public ObjectEnumeration(CompressedScreenshot screenshot, RecordedObject recordedObject, String className, ObjectDefinitionNode tree, Map<Integer, SpyInfo> spyInfos) {
        this.mRecordedObject = recordedObject;
        this.mClassName = className;
        this.mScreenshot = screenshot;
        this.mObjectTree = tree;
        this.mSpyInfos= spyInfos;
        this.mIsUsingEnumeration = false;
    }

    public CompressedScreenshot getScreenshot() {
        return mScreenshot;
    }

    public RecordedObject getRecordedObject() {
        return mRecordedObject;
    }

    public String getClassName() {
        return mClassName;
    }

    public ObjectDefinitionNode getControlTree() {
        return mObjectTree;
    }

    /**
     * Callers get a read-only view, so they cannot change the stored map. A null map passed to the
     * constructor comes back as an empty map.
     */
    public Map<Integer, SpyInfo> getSpyInfos() {
        if (mSpyInfos != null) {
            return Collections.unmodifiableMap(mSpyInfos);
        }
        return Collections.emptyMap();
    }

    public void markAsUsingEnumeration() {
        this.mIsUsingEnumeration = true;
    }

    public boolean isUsingEnumeration() {
        return mIsUsingEnumeration;
    }

}
