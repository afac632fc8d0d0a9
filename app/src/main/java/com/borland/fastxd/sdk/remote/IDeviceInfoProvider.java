/*
 * Supplies lists of mobile devices and mobile browser infos, either from a remote info service
 * passed by the caller or, through the parameterless methods, from one fixed central source.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.types.RemoteInfoService;

import java.util.List;

/**
 * Interface for classes providing {@link BrowserInfo} lists for different remote information
 * sources.
 */
public interface IDeviceInfoProvider {

  List<BrowserInfo> getMobileBrowserInfos(RemoteInfoService remoteInfoService);

  List<MobileDeviceInfo> getMobileDevices(RemoteInfoService remoteInfoService);

  List<MobileDeviceInfo> getMobileDevicesFromSilkCentral();

  List<BrowserInfo> getMobileBrowserInfosFromSilkCentral();
}
