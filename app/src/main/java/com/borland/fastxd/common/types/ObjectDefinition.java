package com.borland.fastxd.common.types;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute.KnownAttributes;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes a GUI object by its attributes (name to value), e.g. its common class, spy id, object
 * handle, caption and rectangle. A definition from a child spy may link the definition the
 * parent spy has of the same object.
 */
public class ObjectDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Insertion-ordered, so toString lists attributes in the order they were first set; replacing
	 * a value keeps its place.
	 */
	private final Map<String, Object> mAttributes = new LinkedHashMap<String, Object>();

	private ObjectDefinition mLinkedSpyObjectDef;

	public ObjectDefinition()
	{
	}

	public ObjectDefinition(int objectHandle, int spyId)
	{
		setObjectHandle(objectHandle);
		setSpyId(spyId);
	}

	public Map<String, Object> getAttributes()
	{
		return mAttributes;
	}

	public Object getAttribute(String name)
	{
		return mAttributes.get(name);
	}

	@SuppressWarnings("unchecked")
	public <T> T getAttribute(ObjectDefinitionAttribute<T> attribute)
	{
		// Unchecked cast. A value of another type stored under the same name through
		// setAttribute(String, Object) throws ClassCastException only where the caller uses the
		// result.
		return (T) mAttributes.get(attribute.getName());
	}

	public void setAttribute(String name, Object value)
	{
		mAttributes.put(name, value);
	}

	public <T> void setAttribute(ObjectDefinitionAttribute<T> attribute, T value)
	{
		mAttributes.put(attribute.getName(), value);
	}

	public boolean hasAttribute(String name)
	{
		return mAttributes.containsKey(name);
	}

	public boolean hasAttribute(ObjectDefinitionAttribute<?> attribute)
	{
		return hasAttribute(attribute.getName());
	}

	/**
	 * Copies all attributes of the given definition into this one, replacing values of the same
	 * name.
	 */
	public void copyAttributes(ObjectDefinition objectDefinition)
	{
		// Only the attributes are copied, not the linked spy definition.
		mAttributes.putAll(objectDefinition.mAttributes);
	}

	/**
	 * Adds the attributes of the given definition that this one does not have.
	 */
	public void mergeNonExistentAttributesFrom(ObjectDefinition objectDefinition)
	{
		for (Map.Entry<String, Object> entry : objectDefinition.mAttributes.entrySet())
		{
			// Uses containsKey, so a name already mapped to null counts as present and is kept.
			if (!mAttributes.containsKey(entry.getKey()))
			{
				mAttributes.put(entry.getKey(), entry.getValue());
			}
		}
	}

	public String getCommonClass()
	{
		return getAttribute(KnownAttributes.MATCH_COMMONCLASS);
	}

	public void setCommonClass(String commonClass)
	{
		setAttribute(KnownAttributes.MATCH_COMMONCLASS, commonClass);
	}

	public String getCaption()
	{
		return getAttribute(KnownAttributes.MATCH_CAPTION);
	}

	public Rect getRect()
	{
		return getAttribute(KnownAttributes.MATCH_RECT);
	}

	public void setRect(Rect rect)
	{
		setAttribute(KnownAttributes.MATCH_RECT, rect);
	}

	/**
	 * @return the spy id; 0 if the definition has none
	 */
	public int getSpyId()
	{
		Integer spyId = getAttribute(KnownAttributes.ADMINISTRATIVE_SPYID);
		// A missing value and a null value both read as 0. As a result, a definition without spy
		// id or handle equals any other such definition.
		return spyId == null ? 0 : spyId;
	}

	public void setSpyId(int spyId)
	{
		setAttribute(KnownAttributes.ADMINISTRATIVE_SPYID, spyId);
	}

	/**
	 * @return the object handle; 0 if the definition has none
	 */
	public int getObjectHandle()
	{
		Integer handle = getAttribute(KnownAttributes.ADMINISTRATIVE_OBJECTHANDLE);
		return handle == null ? 0 : handle;
	}

	public void setObjectHandle(int objectHandle)
	{
		setAttribute(KnownAttributes.ADMINISTRATIVE_OBJECTHANDLE, objectHandle);
	}

	public ObjectHandle createObjectHandle()
	{
		return new ObjectHandle(this);
	}

	public ObjectDefinition getLinkedSpyObjectDef()
	{
		return mLinkedSpyObjectDef;
	}

	public void setLinkedSpyObjectDef(ObjectDefinition linkedSpyObjectDef)
	{
		mLinkedSpyObjectDef = linkedSpyObjectDef;
	}

	public boolean hasLinkedSpyObjectDef()
	{
		return mLinkedSpyObjectDef != null;
	}

	@Override
	public int hashCode()
	{
		// Built from the handle and spy id only, matching equals; e.g. handle 2 and spy id 5 give
		// 31 * 2 + 5 = 67.
		return 31 * getObjectHandle() + getSpyId();
	}

	/**
	 * Two definitions are equal when they stand for the same object, that is when their spy ids
	 * and object handles are equal, whichever attributes they were filled with.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ObjectDefinition other = (ObjectDefinition) obj;
		return getSpyId() == other.getSpyId() && getObjectHandle() == other.getObjectHandle();
	}

	@Override
	public String toString()
	{
		// Follows the link chain, printing every linked definition after " -> ".
		return "ObjectDefinition" + mAttributes + (mLinkedSpyObjectDef == null ? "" : " -> " + mLinkedSpyObjectDef);
	}
}
