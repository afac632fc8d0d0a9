package com.borland.fastxd.common.mobiledevice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Whether a device is available for a test and, if not, who uses it: the host running the test on
 * it, the iOS device that blocks it (only one iOS device per host can be tested at a time) and the
 * user of the test.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "testState", "host", "blockedByDevice", "user" })
public class DeviceState {
	// The property order fixes the order of fields when this is written as JSON.
	@JsonProperty("testState")
	private TestState testState;

	@JsonProperty("host")
	private String host;

	@JsonProperty("blockedByDevice")
	private String blockedByDevice;

	@JsonProperty("user")
	private String user;

	// Used by Jackson for deserialization.
	protected DeviceState() {
	}

	// Any argument may be null. user has no getter here, but Jackson still writes and reads it
	// through its field annotation.
	public DeviceState(TestState testState, String host, String blockedByDevice, String user) {
		this.testState = testState;
		this.host = host;
		this.blockedByDevice = blockedByDevice;
		this.user = user;
	}

	public TestState getTestState() {
		return testState;
	}

	public String getHost() {
		return host;
	}

	public String getBlockedByDevice() {
		return blockedByDevice;
	}
}
