/*
 * Identifies a UI object by a spy id and a handle, and lazily caches the heavier data derived from
 * it. Only the id pair decides equality and the hash. The cached common class, path and object
 * definition are filled from constructor arguments or fetched on demand from an
 * IObjectDefinitionProvider. setCachedObjectDefinition keeps the cached common class in step with
 * the cached definition. The force-dynamic flag plays no part in equality.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.util.NullCheck;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Value object to associate an Object Handle with the appropriate Spy ID.
 * This allows a better distinction between Spy-IDs from different Spies but it
 * also minimizes overhead in contrast to the ObjectDefinition
 */
public class ObjectHandle implements Serializable {

	private static final long serialVersionUID = 2L;
	private final int mSpyId;
	private final int mHandle;
	@CheckForNull
	private String mCachedCommonClass;

	@CheckForNull
	private ObjectDefinitionPath mCachedPath;
	@CheckForNull
	private ObjectDefinition mCachedObjectDefinition;

	private boolean mForceDynamic = false;

	public ObjectHandle(int spyId, int handle) {
		mSpyId = spyId;
		mHandle = handle;
	}

	public ObjectHandle(String commonClass, int spyId, int handle) {
		mSpyId = spyId;
		mHandle = handle;
		mCachedCommonClass = commonClass;
	}

	public ObjectHandle(ObjectDefinition objectDefinition) {
		NullCheck.checkNotNull(objectDefinition);
		setCachedObjectDefinition(objectDefinition);
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();
	}

	public ObjectHandle(ObjectDefinitionPath path) {
		mCachedPath = path;
		setCachedObjectDefinition(path.getBottomObjectDefinition());
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();
	}

	/**
	 * The child's ids come from childObjectDef. A path is cached only when the parent already has
	 * one; it is the parent path with the child appended.
	 */
	public ObjectHandle(ObjectHandle parent, ObjectDefinition childObjectDef) {
		NullCheck.checkNotNull(childObjectDef);
		setCachedObjectDefinition(childObjectDef);
		mSpyId = mCachedObjectDefinition.getSpyId();
		mHandle = mCachedObjectDefinition.getObjectHandle();
		ObjectDefinitionPath parentCachedPath = parent.mCachedPath;
		if (parentCachedPath != null) {
			mCachedPath = parentCachedPath.makeChild(childObjectDef);
		}
	}

	/**
	 * Storing a non-null definition also overwrites the cached common class. A null definition
	 * leaves the earlier class in place.
	 */
	private void setCachedObjectDefinition(
			ObjectDefinition objectDefinition)
	{
		mCachedObjectDefinition = objectDefinition;
		if (objectDefinition!=null) {
			mCachedCommonClass = objectDefinition.getCommonClass();
		}
	}

	@CheckForNull
	public ObjectDefinition getCachedObjectDefinition() {
		return mCachedObjectDefinition;
	}

	
	/**
	 * @return The ID to which the value of {@link ObjectDefinition#getObjectHandle()}
	 *         belongs to
	 */
	public int getSpyId() {
		return mSpyId;
	}


	public int getHandle() {
		return mHandle;
	}

	
	/**
	 * @return the full path of this object handle, created by the provider on first access
	 */
	public ObjectDefinitionPath getObjectDefPath(IObjectDefinitionProvider provider) {
		// The provider is consulted only on the first call, and the path it returns is kept from
		// then on. A non-empty result also replaces the cached definition with the path's bottom
		// element.
		if (mCachedPath == null) {
			mCachedPath = provider.createFullPath(this);
			if (!mCachedPath.isEmpty()) {
				setCachedObjectDefinition(mCachedPath.getBottomObjectDefinition());
			}
		}
		return mCachedPath;
	}
	
	@Nonnull
	public ObjectDefinition getObjectDefinition(IObjectDefinitionProvider provider) {
		// Lazily asks the provider for the definition with all content types. After that the
		// cached value is returned without asking again.
		if (mCachedObjectDefinition == null) {
			setCachedObjectDefinition(provider.createObjectDefinition(this, ObjectDefinitionAttribute.ContentType.ALL));
		}
		return mCachedObjectDefinition;
	}


    public String getCommonClass(IObjectDefinitionProvider provider) {
        // Loading the definition fills the common class as a side effect through
        // setCachedObjectDefinition.
        if (mCachedCommonClass == null) {
            getObjectDefinition(provider);
        }
        return mCachedCommonClass;
    }

	/**
	 * Returns only what is cached and can be null when nothing has been loaded yet.
	 */
	public String getCommonClass() {
		return mCachedCommonClass;
	}

	@Override
	public String toString() {
		String result = "SpyId=" + getSpyId() + ", Handle=" + getHandle();
		if(mCachedCommonClass != null) {
			result += ", CommonClass=" + mCachedCommonClass;
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, handle 5 and spy id 2 give (31*1+5)*31+2 = 1118.
		result = prime * result + mHandle;
		result = prime * result + mSpyId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof, so an instance of a subclass with the same ids compares equal.
		if (!(obj instanceof ObjectHandle))
			return false;
		ObjectHandle other = (ObjectHandle) obj;
		if (mHandle != other.mHandle)
			return false;
		if (mSpyId != other.mSpyId)
			return false;
		return true;
	}

	/**
	 * Marks this object handle for dynamic identification.
	 */
	public void setForceDynamic(boolean value){
		mForceDynamic = value;
	}

	public boolean isForceDynamic(){
		return mForceDynamic;
	}


	public boolean isRemoteObject(IObjectDefinitionProvider objectDefinitionProvider,
                            LinkedApplicationMode mode) {
        return objectDefinitionProvider.isRemoteObject(this, mode);
	}
}
