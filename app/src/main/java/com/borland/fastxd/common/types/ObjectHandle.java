package com.borland.fastxd.common.types;

import com.borland.util.NullCheck;

import java.io.Serializable;

/**
 * ObjectHandle is an abstraction of {@link ObjectDefinition}. It contains just SpyId and Handle, the minimal compact way of referencing 
 * a control.  
 */
public class ObjectHandle implements Serializable
{
	private static final long serialVersionUID = 2L;
	
	/**
	 * Only SpyId and Handle take part in equals and hashCode; every cached field below is left
	 * out, so handles with different caches still compare equal.
	 */
	private final int mSpyId;
	private final int mHandle;
	private String mCachedCommonClass;
	/**
	 * Cached path of {@link ObjectDefinition}s leading to this object.
	 */	
	private ObjectDefinitionPath mCachedPath;
	
	/**
	 * Cached {@link ObjectDefinition} of this object, possibly null.
	 */
	private ObjectDefinition mCachedObjectDefinition;
	
	private boolean mForceDynamic = false;

	public ObjectHandle(int spyId, int handle)
	{
		mSpyId = spyId;
		mHandle = handle;
	}

	public ObjectHandle(String commonClass, int spyId, int handle) 
	{
		mSpyId = spyId;
		mHandle = handle;
		mCachedCommonClass = commonClass;
	}
	
	/**
	 * Creates an ObjectHandle wrapping an ObjectDefinition
	 * @param objectDefinition - cannot be null.
	 */
	public ObjectHandle(ObjectDefinition objectDefinition)
	{
		NullCheck.checkNotNull(objectDefinition);
		// Must run before reading the ids, since mCachedObjectDefinition is only set here.
		setCachedObjectDefinition(objectDefinition);
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();	
	}
	
	/**
	 * Creates an ObjectHandle wrapping an ObjectDefinitionPath
	 * @param path - cannot be null or empty.
	 */
	public ObjectHandle(ObjectDefinitionPath path)
	{
		// The path must not be empty, because its bottom definition is dereferenced right away for
		// the ids.
		mCachedPath = path;
		setCachedObjectDefinition(path.getBottomObjectDefinition());
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();	
	}
	
	/**
	 * Creates an ObjectHandle from the ObjectHandle of the parent element and the child object definition.
	 * If the parent has a cached path, the child path is derived from it.
	 * 
	 * @param parent ObjectHandle of the parent element.
	 */
	public ObjectHandle(ObjectHandle parent, ObjectDefinition childObjectDef) 
	{
		
		NullCheck.checkNotNull(childObjectDef);
		setCachedObjectDefinition(childObjectDef);
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();
		
		// Without a parent path the child path stays null and is built lazily by getObjectDefPath.
		ObjectDefinitionPath parentCachedPath = parent.mCachedPath;
		if (parentCachedPath != null)
			mCachedPath = parentCachedPath.makeChild(childObjectDef);
	}	

	
	/**
	 * Keeps the common class in step with the definition; a null definition leaves any earlier
	 * common class in place.
	 */
	private void setCachedObjectDefinition(ObjectDefinition objectDefinition)
	{
		mCachedObjectDefinition = objectDefinition;

		if (objectDefinition != null)
			mCachedCommonClass = objectDefinition.getCommonClass();
	}
	
	/**
	 * @return a possibly null {@link ObjectDefinition}.
	 */
	public ObjectDefinition getCachedObjectDefinition()
	{
		return mCachedObjectDefinition;
	}

	public int getSpyId()
	{
		return mSpyId;
	}

	public int getHandle()
	{
		return mHandle;
	}

	/**
	 * @param provider - used to create the path if it is not cached yet.
	 * @return Cached ObjectDefinitionPath.
	 */
	public ObjectDefinitionPath getObjectDefPath(IObjectDefinitionProvider provider)
	{
		if (mCachedPath == null)
		{	
			// An empty path is cached as is, and the cached definition is then left unchanged.
			mCachedPath = provider.createFullPath(this);
			
			if (!mCachedPath.isEmpty())
			{
				setCachedObjectDefinition(mCachedPath.getBottomObjectDefinition());
			}
		}
		return mCachedPath;
	}

	/**
	 * Gets or creates the cached {@link #mCachedObjectDefinition} that matches with the {@link #mHandle} and {@link #mSpyId}. 
	 */
	public ObjectDefinition getObjectDefinition(IObjectDefinitionProvider provider) 
	{
		if (mCachedObjectDefinition == null)
		{
			// If the provider returns null, the next call asks the provider again because the
			// cache is still null.
			setCachedObjectDefinition(provider.createObjectDefinition(this));
		}
		return mCachedObjectDefinition;
	}
	
	 /**
     * @return  null if there is no matching {@link ObjectDefinition} for this {@link ObjectHandle}.
     */
	public String getCommonClass(IObjectDefinitionProvider provider)
	{
		// May still be null afterwards when no definition is found.
		if (mCachedCommonClass == null)
		{
			getObjectDefinition(provider);
		}
		return mCachedCommonClass;
	}

	/**
	 * Returns only what is cached; never asks a provider.
	 */
	public String getCommonClass()
	{
		return mCachedCommonClass;
	}

	
	@Override
	public String toString()
	{
		return "SpyId=" + getSpyId() + ", Handle=" + getHandle();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mHandle;
		result = prime * result + mSpyId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof ObjectHandle)) return false;
		
		ObjectHandle other = (ObjectHandle) obj;
		
		if (mHandle != other.mHandle)
			return false;
		if (mSpyId != other.mSpyId)
			return false;
		return true;
	}
	
	/**
	 * Set Force Dynamic boolean to force a dynamic lookup for this object
	 */
	public void setForceDynamic(boolean forceDynamic) 
	{
		mForceDynamic = forceDynamic;
	}

	/**
	 * @return true to force dynamic lookup for this object
	 */
	public boolean isForceDynamic() 
	{
		return mForceDynamic;
	}
	
	/**
	 * Returns true if the given objectDefinitionProvider considers this object handle remote.
	 */
	public boolean isRemoteObject(IObjectDefinitionProvider objectDefinitionProvider, LinkedApplicationMode linkedApplicationMode)
	{
		// Delegates entirely to the provider.
		return objectDefinitionProvider.isRemoteObject(this, linkedApplicationMode);
	}
}
