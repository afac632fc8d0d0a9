/*
 * Writes a LocatorAttribute as four stream values: name, value, uniqueness flag and usable value
 * length. It rebuilds the attribute by reading them back in the same order and passing them to the
 * constructor, so serialize and deserialize must change together.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class LocatorAttributeSerializer implements ISerializer
{
	@Override
	public short getDataType()
	{
		return ProtocolDataTypes.DATA_TYPE_LOCATOR_ATTRIBUTE;
	}

	@Override
	public Class getSupportedClass()
	{
		return LocatorAttribute.class;
	}

	@Override
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		LocatorAttribute la = (LocatorAttribute) obj;
		
		cos.serialize(la.getName());
        cos.serialize(la.getValue());
        cos.serialize(la.isRequiredForUniqueness());
        cos.serialize(la.getUsableValueLength());
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException
	{
		String name = (String) cis.deserialize();
		String value = (String) cis.deserialize();
		// Unboxing into a boolean means a null at this position throws NullPointerException, while
		// the length below stays an Integer, so a null length is passed to the constructor as is.
		boolean isRequiredForUniqueness = (Boolean) cis.deserialize();
		Integer usableValueLength = (Integer) cis.deserialize();
		
		return new LocatorAttribute(name, value, isRequiredForUniqueness, usableValueLength);
	}
}
