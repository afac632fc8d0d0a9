/*
 * Serializable application description exposing its id and operating system.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.util.OperatingSystem;

import java.io.Serializable;

public interface IApplicationInfo extends Serializable {
	int getId();

	OperatingSystem getOperatingSystem();

}
