/*
 * Encodes a NamedValue as its name followed by its value, both through the stream's generic
 * serialize, and rebuilds it by reading the two back in the same order.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.io.IOException;

/**
 * serializes instances of {@link NamedValue}.
 */
public class SerializerNamedValue implements ISerializer {

	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_NAMDEDVALUE;
	}

	@Override
	public Class getSupportedClass() {
		return NamedValue.class;
	}

	@Override
	public void serialize(Object o, CommOutputStream cos) throws IOException {
		NamedValue nv = (NamedValue) o;
		cos.serialize(nv.getName());
		cos.serialize(nv.getValue());
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException {
		// The first element is cast to String, so a stream whose first element decodes to another
		// type fails with ClassCastException.
		String name = (String) cis.deserialize();
		Object value = cis.deserialize();
		return new NamedValue(name, value);
	}

}
