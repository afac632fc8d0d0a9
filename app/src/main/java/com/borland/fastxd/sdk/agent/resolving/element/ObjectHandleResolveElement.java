package com.borland.fastxd.sdk.agent.resolving.element;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.exception.InvalidResolveSpecificationException;

import java.util.Map;

/**
 * A resolve-element that identifies an object directly by its {@link ObjectHandle}.
 */
public class ObjectHandleResolveElement extends ClassNameHavingResolveElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute names used in 4Test-style object definitions to carry the handle id and spy id.
	 */
	public static final String HANDLE_ATTRIBUTE = "objectHandleId";
	public static final String SPY_ATTRIBUTE = "objectHandleSpy";

	private final ObjectHandle mHandle;

	public ObjectHandleResolveElement(String commonClass, ObjectHandle handle) {
		super(commonClass);
		mHandle = handle;
	}

	@Override
	protected void appendStringRepresentation(StringBuilder sb) {
		super.appendStringRepresentation(sb);
		// Appended after the class part, e.g. "[Window]handle[...]".
		sb.append("handle[" + getHandle() + "]");
	}

	public ObjectHandle getHandle() {
		return mHandle;
	}

	@Override
	public ObjectHandleResolveElement cloneElement() {
		// The clone shares the same handle instance.
		return new ObjectHandleResolveElement(getClassName(), getHandle());
	}

	/**
	 * Creates a new path object for an object handle in the style of the path a 4Test operation would create.
	 * 
	 * @param commonClass the common class
	 * @param handle the handle
	 * @return the new path object
	 */
	public static ObjectDefinitionPath create4TestHandle(String commonClass, ObjectHandle handle) {
		// The definition is keyed by handle and spy id, and the same two values are also stored as
		// the attributes that from4TestHandle reads back.
		ObjectDefinition objectDefinition = new ObjectDefinition(handle.getHandle(), handle.getSpyId());
		objectDefinition.setCommonClass(commonClass);
		objectDefinition.setAttribute(HANDLE_ATTRIBUTE, handle.getHandle());
		objectDefinition.setAttribute(SPY_ATTRIBUTE, handle.getSpyId());

		return new ObjectDefinitionPath(objectDefinition);
	}

	/**
	 * Creates a new ObjectHandleResolveElement from a 4Test-Style ObjectDefinition-attributes-Map. Note that this returns <code>null</code> if the
	 * corresponding handle-attributes are not set.
	 * 
	 * @param commonClass the object-definition's common-class.
	 * @param objectDefinitionAttributes a map (i.e. attribute-name -> value) that may contain the handle-attributes
	 * @return either the new created object, or, if unable to create <code>null</code>
	 * @throws InvalidResolveSpecificationException if handle-id or spy-id are set, but are not parse-able.
	 */
	public static ObjectHandleResolveElement from4TestHandle(String commonClass, Map objectDefinitionAttributes) {
		Object handle = objectDefinitionAttributes.get(HANDLE_ATTRIBUTE);
		Object spyId = objectDefinitionAttributes.get(SPY_ATTRIBUTE);
		// Both attributes must be present; with only one of them the result is null, not an
		// exception.
		if (handle != null && spyId != null) {
			try {
				// The ObjectHandle constructor takes the spy id before the handle id, the reverse
				// of the attribute order above.
				ObjectHandle objecHandle = new ObjectHandle(commonClass, Integer.parseInt(spyId.toString()), Integer.parseInt(handle.toString()));
				return new ObjectHandleResolveElement(commonClass, objecHandle);
			} catch (NumberFormatException nfe) {
				throw new InvalidResolveSpecificationException("Can not create handle for spy id '" + spyId + "' and handle id '" + handle
						+ "'.");
			}
		}
		return null;
	}

	/**
	 * Adds the attributes representing an object-handle to the bottom object-definition of the given path, using that object-definition's spy id and
	 * handle value.
	 * 
	 * @param objectPath the path to add these attributes
	 */
	public static void add4TestHandle(ObjectDefinitionPath objectPath) {
		ObjectDefinition significantObject = objectPath.getBottomObjectDefinition();

		significantObject.setAttribute(SPY_ATTRIBUTE, significantObject.getSpyId());
		// Overwrites any existing handle attributes on the bottom definition only; upper
		// definitions are left as they are.
		significantObject.setAttribute(HANDLE_ATTRIBUTE, significantObject.getObjectHandle());
	}
}
