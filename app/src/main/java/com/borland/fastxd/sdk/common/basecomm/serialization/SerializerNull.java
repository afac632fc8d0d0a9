/*
 * Handles the null data type: serialize writes no bytes and deserialize reads none and returns
 * null, while the private Null marker class is what getSupportedClass reports.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;

/**
 * Serializer for null values.
 */
public class SerializerNull implements ISerializer {

	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_NULL;
	}

	@Override
	public Class getSupportedClass() {
		return Null.class;
	}

	@Override
	public void serialize(Object o, CommOutputStream cos) {
		// A non-null object is rejected rather than being written as nothing and silently lost.
		if (o != null) {
			throw new IllegalArgumentException("non-null argument not allowed");
		}
	}

	@Override
	public Object deserialize(CommInputStream cis) {
		return null;
	}

	/**
	 * Marker class standing for <code>null</code> values.
	 */
	@SuppressWarnings("unused")
	private static class Null {
	}

}
