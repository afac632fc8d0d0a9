/*
 * Converts MobileDeviceInfo objects and lists to and from JSON with Jackson, so the class's
 * Jackson annotations decide which fields are written and read. Each call makes a fresh
 * ObjectMapper, so no mapper state is shared between calls.
 */
package com.borland.fastxd.common.mobiledevice;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class MobileDeviceInfoSerializer {

	public String toJson(MobileDeviceInfo deviceInfo) throws JsonProcessingException {
		return objectToJson(deviceInfo);
	}

	public String toJson(List<MobileDeviceInfo> deviceInfos) throws JsonProcessingException {
		return objectToJson(deviceInfos);
	}

	private String objectToJson(Object object) throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(object);

		return json;
	}

	public MobileDeviceInfo jsonToObject(String json) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(json, MobileDeviceInfo.class);
	}

	public List<MobileDeviceInfo> jsonToList(String json) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		// The anonymous TypeReference subclass keeps the generic element type at runtime, so the
		// list is filled with MobileDeviceInfo objects rather than plain maps.
		TypeReference<List<MobileDeviceInfo>> typeReference = new TypeReference<List<MobileDeviceInfo>>() {
		};
		return mapper.readValue(json, typeReference);
	}
}
