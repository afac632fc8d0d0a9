/*
 * Writes a Short as one raw short on the stream and reads it back as a boxed Short.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;

/**
 * Serializer for {@link Short} values.
 */
public class SerializerShort implements ISerializer {

	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_SHORT;
	}

	@Override
	public Class getSupportedClass() {
		return Short.class;
	}

	@Override
	public void serialize(Object o, CommOutputStream cos) throws IOException {
		// Anything other than a Short fails the cast with ClassCastException, and a null argument
		// fails on unboxing with NullPointerException.
		cos.writeShort(((Short) o).shortValue());
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException {
		return new Short(cis.readShort());
	}

}
