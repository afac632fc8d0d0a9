package com.borland.fastxd.common.mobiledevice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The info service's answer to a device reservation: whether the device is reserved now, and the
 * state of the device, which tells who uses it when it is not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "reserved", "deviceState" })
public class DeviceReservationResult {
	// Unknown JSON fields are ignored. Missing fields leave reserved false and deviceState null,
	// so callers must allow for a null state.
	@JsonProperty("reserved")
	private boolean reserved;

	@JsonProperty("deviceState")
	private DeviceState deviceState;

	// Used by Jackson for deserialization.
	protected DeviceReservationResult() {
	}

	public boolean isReserved() {
		return reserved;
	}

	public DeviceState getDeviceState() {
		return deviceState;
	}
}
