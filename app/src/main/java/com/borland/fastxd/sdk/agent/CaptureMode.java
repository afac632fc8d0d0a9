package com.borland.fastxd.sdk.agent;

/**
 * Says how much of a capture is recorded and whether locators are calculated.
 */
public enum CaptureMode {

	/**
	 * spy tree will be recorded, but no captured properties will be used in the recorded component
	 */
	NO_DYNAMIC_PROPERTIES_CAPTURE,

	/**
	 * spy tree will be recorded with captured properties and locators should be calculated
	 */
	RECORD_CAPTURE,

	/**
	 * spy tree and captured properties will be used in the recorded component, but no locator calculation is necessary
	 */
	REPLAY_CAPTURE,

	/**
	 * spy tree and captured properties will be used in the recorded component with sharing setting, but no locator calculation is
	 * necessary
	 */
	SCREEN_VERIFICATION,

	/**
	 * like RECORD_CAPTURE, but may be cancelled
	 */
	REMOTE_RECORDING_CAPTURE;
}
