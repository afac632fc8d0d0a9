/*
 * Round-trips an ObjectHandle as spy id, handle and common class name, in that order, and turns an
 * empty class name back into null on reading.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.util.StringUtils;

import java.io.IOException;

public class ObjectHandleSerializer implements ISerializer
{
	@Override
	public short getDataType()
	{
		return ProtocolDataTypes.DATA_TYPE_OBJECT_HANDLE;
	}

	@Override
	public Class getSupportedClass()
	{
		return ObjectHandle.class;
	}

	@Override
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		ObjectHandle handle = (ObjectHandle)obj;
		cos.serialize(handle.getSpyId());
		cos.serialize(handle.getHandle());
		cos.serialize(handle.getCommonClass());
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException
	{
		// Both ids are unboxed to int, so a null at either position throws NullPointerException.
		int spyId = (Integer) cis.deserialize();
		int objectHandle = (Integer) cis.deserialize();
		String className = (String) cis.deserialize();
		// A null or an empty class name from the sender both arrive as null. The constructor takes
		// the class name first, unlike the wire order, where it comes last.
		if (StringUtils.isNullOrEmpty(className))
		{
			className = null;
		}
		
		return new ObjectHandle(className, spyId, objectHandle);
	}
}
