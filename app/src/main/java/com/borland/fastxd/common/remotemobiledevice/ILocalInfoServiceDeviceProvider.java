/*
 * Declares a provider whose single method returns mobile device info for a timeout given in
 * milliseconds.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;

import java.util.List;

public interface ILocalInfoServiceDeviceProvider
{
  List<MobileDeviceInfo> getDeviceInfosFromLocalInfoService(int timeoutMs);
}
