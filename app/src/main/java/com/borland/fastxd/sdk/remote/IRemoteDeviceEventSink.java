package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.mobiledevice.IRemoteDevice;

/**
 * Interface to manage devices.
 */
public interface IRemoteDeviceEventSink {

  /**
   * Called when a device gets added.
   *
   * @param remoteDevice New remote device.
   * @param sender Remote application the device belongs.
   */
  void addDevice(IRemoteDevice remoteDevice, IRemoteApplication sender);

  /**
   * Called when a device gets removed.
   *
   * @param remoteDevice the remote device to remove.
   */
  void removeDevice(IRemoteDevice remoteDevice);
}
