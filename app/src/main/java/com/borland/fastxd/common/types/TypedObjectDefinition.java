/*
 * Common data type for one named object definition; the given name is kept and returned unchanged
 * by its getter.
 */
package com.borland.fastxd.common.types;

public class TypedObjectDefinition extends CommonDataType {
	private static final long serialVersionUID = 1L;
	
	private String mObjectDefinitionName;

	public TypedObjectDefinition(String objectDefintionName) {
		// The type name is the prefix plus the name, so 'Login' gives 'objectdefinitionLogin'.
		super("objectdefinition" + objectDefintionName, new Class[] {ObjectHandle.class, ObjectDefinition.class});
		mObjectDefinitionName = objectDefintionName;
	}

	public String getObjectDefinitionName() {
		return mObjectDefinitionName;
	}
	
}
