/*
 * Hands String encoding entirely to the stream's writeString and readString, so the wire format is
 * whatever those two methods define.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

/**
 * Serializer for {@link String} values.
 */
public class SerializerString implements ISerializer {

	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_STRING;
	}

	@Override
	public Class getSupportedClass() {
		return String.class;
	}

	@Override
	public void serialize(Object o, CommOutputStream cos) throws IOException {
		// The object is cast to String, so any other type fails with ClassCastException.
		cos.writeString((String) o);
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException {
		return cis.readString();
	}

}
