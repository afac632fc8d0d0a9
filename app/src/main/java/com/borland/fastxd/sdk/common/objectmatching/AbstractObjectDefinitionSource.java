/*
 * Supplies the no-argument getObjectDefinition by delegating to the three-argument form with
 * indices off, a null middle argument and all content types.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.ObjectDefinition;

public abstract class AbstractObjectDefinitionSource implements
		IObjectDefinitionSource {

	@Override
	public ObjectDefinition getObjectDefinition() {
		return getObjectDefinition(false, null, ObjectDefinitionAttribute.ContentType.ALL);
	}	
    
}
