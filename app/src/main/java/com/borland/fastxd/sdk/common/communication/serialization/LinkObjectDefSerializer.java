/*
 * Converts a LinkObject to and from the communication streams as nine consecutive values, each
 * written through the stream's generic serialize and read back through its generic deserialize.
 * getDataType supplies the protocol tag and getSupportedClass the class this serializer handles.
 * Only position tells the reader which value is which, so the write order in serialize and the
 * read order in deserialize must match field for field.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.io.IOException;
import java.util.List;

public class LinkObjectDefSerializer implements ISerializer
{	
	public LinkObjectDefSerializer() 
	{
	}

	public short getDataType() 
	{
		return ProtocolDataTypes.DATA_TYPE_LINKOBJECTDEF;
	}

	public Class getSupportedClass() 
	{
		return LinkObject.class;
	}

	public void serialize(Object obj, CommOutputStream cos) throws IOException 
	{
		LinkObject lo = (LinkObject) obj;
		cos.serialize(lo.getOSHandle());
		cos.serialize(lo.getProcessId());
		cos.serialize(lo.getThreadId());
		cos.serialize(lo.getRect());
		cos.serialize(lo.getClassName());
		cos.serialize(lo.getModuleName());
		cos.serialize(lo.getTechDomainName());
		cos.serialize(lo.getDpiAwareness());
		cos.serialize(lo.getCustomAttributes());
	}

	@SuppressWarnings("unchecked")
	public Object deserialize(CommInputStream cis) throws IOException 
	{
		LinkObject lo = new LinkObject();
		// Each cast assumes the value at this position has the type the matching getter wrote; any
		// other type throws ClassCastException and stops the rebuild midway.
		lo.setOSHandle((Long) cis.deserialize());
		lo.setProcessId((Integer) cis.deserialize());
		lo.setThreadId((Integer) cis.deserialize());
		lo.setRect((Rect) cis.deserialize());
		lo.setClassName((String) cis.deserialize());
		lo.setModuleName((String) cis.deserialize());
		lo.setTechDomainName((String) cis.deserialize());
		lo.setDpiAwareness((Integer) cis.deserialize());
		// Only the list itself is cast here; the types of its elements are not checked.
		lo.setCustomAttributes((List) cis.deserialize());
		
		return lo;
	}
}
