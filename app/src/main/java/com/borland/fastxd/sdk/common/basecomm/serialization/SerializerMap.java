/*
 * Writes a Map as an int entry count followed by each key and then its value, each passed to the
 * stream's generic serialize so nested objects use their own serializers. deserialize reads that
 * same layout back into a new HashMap.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serializer for Maps.
 */
public class SerializerMap implements ISerializer {

	@Override
	public Class getSupportedClass() {
		return Map.class;
	}

	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_MAP;
	}

	@Override
	public Object deserialize(CommInputStream cis) throws IOException {
		int size = cis.readInt();
		// A negative count is rejected before any entry is read; a count of zero yields an empty
		// map.
		if (size < 0) {
			throw new IOException("Invalid map size: " + size);
		}
		@SuppressWarnings("rawtypes")
		Map map = new HashMap();
		for (int i = 0; i < size; i++) {
			// The key is read before the value, mirroring the write order in serialize; a repeated
			// key keeps the last value read.
			map.put(cis.deserialize(), cis.deserialize());
		}
		return map;
	}

	@Override
	public void serialize(Object o, CommOutputStream cos) throws IOException {
		@SuppressWarnings("rawtypes")
		Map map = (Map) o;
		Iterator it = map.entrySet().iterator();
		cos.writeInt(map.size());
		while (it.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) it.next();
			cos.serialize(entry.getKey());
			cos.serialize(entry.getValue());
		}
	}
}
