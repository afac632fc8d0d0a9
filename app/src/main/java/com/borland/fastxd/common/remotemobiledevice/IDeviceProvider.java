/*
 * Declares a provider whose single method returns a list of mobile device info objects.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;

import java.util.List;

public interface IDeviceProvider
{
  List<MobileDeviceInfo> getDeviceInfos();
}
