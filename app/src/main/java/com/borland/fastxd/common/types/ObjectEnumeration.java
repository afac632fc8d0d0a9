package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Bundles a screenshot, the recorded parent control, its control tree and per-Spy infos; only the
 * "using enumeration" flag can change after construction.
 */
public class ObjectEnumeration implements Serializable
{
	/**
	 * Per-Spy description held in the map of an ObjectEnumeration, keyed by Spy handle; the
	 * z-order stays INVALID_ZORDER until setZOrder is called.
	 */
	public static class SpyInfo implements Serializable
	{
		private final String mTechDomainName;
		private final int    mLogicalParentSpy;
		private final int    mPhysicalParentSpy;
		private int          mZOrder;
		private final Rect   mRectInScreenshot;			

		public static final int INVALID_ZORDER = -1;
		
		/**
		 * @param techDomainName Actual Tech Domain name.
		 * @param logicalParentSpy Spy Handle of parent Spy when looked at by logical X/Y.
		 * @param physicalParentSpy Spy Handle of parent Spy when looked at by physical X/Y.
		 * @param rectInScreenshot Rectangle of the part of screenshot that belongs to this Spy.
		 */
		public SpyInfo(String techDomainName, int logicalParentSpy, int physicalParentSpy, Rect rectInScreenshot)
		{
			mTechDomainName = techDomainName;
			mLogicalParentSpy = logicalParentSpy;
			mPhysicalParentSpy = physicalParentSpy;
			mRectInScreenshot = rectInScreenshot;
			// Starts unset so callers can tell whether a z-order was ever assigned.
			mZOrder = INVALID_ZORDER;
		}
		
		public void setZOrder(int zOrder)
		{
			mZOrder = zOrder;
		}
		
		public String getTechDomainName()
		{
			return mTechDomainName;
		}
		
		public int getLogicalParentSpy()
		{
			return mLogicalParentSpy;
		}
		
		public int getPhysicalParentSpy()
		{
			return mPhysicalParentSpy;
		}

		public Rect getRectInScreenshot()
		{
			return mRectInScreenshot;
		}
		
		public int getZOrder()
		{
			return mZOrder;
		}
		
		@Override
		public String toString()
		{
			return "techDomain= "+getTechDomainName()+
				   ", physical parent: "+getPhysicalParentSpy()+
				   ", logical parent: "+getLogicalParentSpy()+
				   ", zOrder: "+getZOrder()+
				   ", rectInScreenshot: "+getRectInScreenshot()+
				   "";
		}
		
		/**
		 * The screenshot rectangle is not compared, so two infos differing only in rectangle count
		 * as equal; getTechDomainName must not be null here.
		 */
		public boolean isEqualTo(SpyInfo other)
		{
			if (other == null)
				return false;
			
			return getTechDomainName().equals(other.getTechDomainName()) &&
					getLogicalParentSpy() == other.getLogicalParentSpy() &&
					getPhysicalParentSpy() == other.getPhysicalParentSpy() &&
					getZOrder() == other.getZOrder();
		}
	}
	
	private final RecordedObject      mRecordedObject;
	private final String              mClassName;
	private final CompressedScreenshot mScreenshot;
	private final ObjectDefinitionNode mObjectTree;
	private final Map<Integer, SpyInfo>  mSpyInfos;
	private boolean                   mIsUsingEnumeration;


	/*
	 * Creates an ObjectEnumeration
	 * 
	 * @param screenshot is the screenshot of the parent control.
	 * @param recordedObject identifying the parent control.
	 * @param className is the class name of the parent control.
	 * @param objectTree is the root object of control tree.
	 * @param spyInfos is a map between SpyId, and a {@link SpyInfo}, describing a Spy.
	 */
	public ObjectEnumeration(CompressedScreenshot screenshot, RecordedObject recordedObject, String className, ObjectDefinitionNode objectTree, Map<Integer, SpyInfo> spyInfos)
	{
		mRecordedObject = recordedObject;
		mClassName = className;
		mScreenshot = screenshot;
		mObjectTree = objectTree;	
		mSpyInfos = spyInfos;
		mIsUsingEnumeration = false;
	}
	
	public CompressedScreenshot getScreenshot()
	{
		return mScreenshot;
	}
	
	public RecordedObject getRecordedObject()
	{
		return mRecordedObject;
	}
	
	public String getClassName()
	{
		return mClassName;
	}
	
	public ObjectDefinitionNode getControlTree()
	{
		return mObjectTree;
	}

	/**
	 * The returned view reflects later changes to the map passed to the constructor, since the map
	 * itself is kept, not copied; a null map yields an empty map instead of null.
	 */
	public Map<Integer,SpyInfo> getSpyInfos()
	{
		if (mSpyInfos != null)
			// Note: the unmodifiable map will throw UnsupportedOperationException, 
			// if user tries to alter the content. 
			return Collections.unmodifiableMap(mSpyInfos);
		else
			return Collections.emptyMap();
	}
		
	/**
	 * One-way flag: nothing here resets it to false.
	 */
	public void markAsUsingEnumeration()
	{
		mIsUsingEnumeration = true;
	}
	
	public boolean isUsingEnumeration()
	{
		return mIsUsingEnumeration;
	}	
	
}
