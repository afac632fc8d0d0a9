package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.exception.ProtocolError;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.TypedException;

import java.io.IOException;

/**
 * Serializes TypedException objects one way only: the type and the localized message are
 * written, deserialization is not supported.
 */
public class TypedExceptionSerializer implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_TYPED_EXCEPTION;
	}
	
	@Override
	public Class getSupportedClass() {
		return TypedException.class;
	}

	@Override
	public void serialize(Object serializedObject, CommOutputStream cos) throws IOException {
		// Only the type and the message are sent; the stack trace and cause are not.
		TypedException ex = (TypedException)serializedObject;
		cos.serialize(ex.getType());
		String localizedMessage = ex.getLocalizedMessage();
		// A null message becomes an empty string, so the receiver always gets a String in this
		// slot.
		cos.serialize(localizedMessage != null ? localizedMessage : "");
		//We don't serialize anything else
	}

	@Override
	public Object deserialize(CommInputStream cim) {
		//we do not support remote deserialization
		throw new ProtocolError("Deserialization of TypedException is not supported");
	}
}
