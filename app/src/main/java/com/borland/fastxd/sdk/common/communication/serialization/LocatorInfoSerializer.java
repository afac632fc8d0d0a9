/*
 * Round-trips a LocatorInfo as six positional stream values: spy id, object handle, class name,
 * attribute list, index and direct-child flag. The attribute list goes to the stream as a single
 * value, so the stream itself encodes the list and its elements.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.List;

public class LocatorInfoSerializer implements ISerializer
{
	@Override
	public short getDataType()
	{
		return ProtocolDataTypes.DATA_TYPE_LOCATOR_INFO;
	}

	@Override
	public Class getSupportedClass()
	{
		return LocatorInfo.class;
	}

	@Override
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		LocatorInfo li = (LocatorInfo) obj;
		
		cos.serialize(li.getSpyId());
        cos.serialize(li.getObjectHandle());
        cos.serialize(li.getClassName());
        cos.serialize(li.getAttributes());
        cos.serialize(li.getIndex());
        cos.serialize(li.isDirectChild());
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object deserialize(CommInputStream cis) throws IOException
	{
		// spyId, objectHandle, idx and isDirectChild are unboxed into primitives, so a null at any
		// of those positions fails with NullPointerException before the object is built.
		int spyId = (Integer) cis.deserialize();
		int objectHandle = (Integer) cis.deserialize();
		String className = (String) cis.deserialize();
		// Unchecked cast: only the list is verified, and its elements are assumed to be
		// LocatorAttribute.
		List<LocatorAttribute> attributes = (List<LocatorAttribute>) cis.deserialize();
		int idx = (Integer) cis.deserialize();
		boolean isDirectChild = (Boolean) cis.deserialize();
		
		return new LocatorInfo(spyId, objectHandle, className, attributes, idx, isDirectChild);
	}	
}
