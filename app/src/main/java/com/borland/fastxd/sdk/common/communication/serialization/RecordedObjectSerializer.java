/*
 * Round-trips a RecordedObject as an object map id followed by three LocatorInfo lists, each
 * handed to the stream as a single value. deserialize reads them back in the same order and passes
 * them to the constructor by position. The three lists share a type, so reordering them on one
 * side would swap them without any cast failing.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.List;

public class RecordedObjectSerializer implements ISerializer
{
	@Override
	public short getDataType()
	{
		return ProtocolDataTypes.DATA_TYPE_RECORDED_OBJECT;
	}

	@Override
	public Class getSupportedClass()
	{
		return RecordedObject.class;
	}

	@Override
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		RecordedObject recordedObject = (RecordedObject) obj;
		
		cos.serialize(recordedObject.getObjectMapId());
		cos.serialize(recordedObject.getLocatorInfosAfterObjectMapId());
		cos.serialize(recordedObject.getFullLocatorInfos());
		cos.serialize(recordedObject.getWebDriverLocator());
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object deserialize(CommInputStream cis) throws IOException
	{
		String objectMapId = (String) cis.deserialize();
		// Unchecked casts: only the List type is verified, and the elements are assumed to be
		// LocatorInfo.
		List<LocatorInfo> locatorInfosAfterObjectMapId = (List<LocatorInfo>) cis.deserialize();
		List<LocatorInfo> fullLocatorInfos = (List<LocatorInfo>) cis.deserialize();
		List<LocatorInfo> webDriverLocator = (List<LocatorInfo>) cis.deserialize();

		return new RecordedObject(objectMapId, locatorInfosAfterObjectMapId, fullLocatorInfos, webDriverLocator);
	}
}
