package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.fastxd.sdk.common.remote.RemoteApplicationConfiguration;
import com.borland.util.ConnectionString;

import java.util.List;
import java.util.Set;

/**
 * A remote application for a technology domain manages any kind of installed devices. Those devices
 * can also be launched, closed or initialized from this interface. Details may vary for any
 * technology domain.
 */
public interface IRemoteApplication {
  /**
   * Removes any device which is locally installed but is not connected at the moment.
   */
  void removeDeadDevices();

  /**
   * Called when technology domain gets unloaded.
   *
   * @param techDomainId Id of the technology domain.
   */
  void onUnload(int techDomainId);

  /**
   * Remove any devices unknown to framework.
   *
   * @param connectionStrings Connection strings of known devices.
   */
  void consolidateDevices(Set<RemoteApplicationConfiguration> connectionStrings);

  /**
   * Returns the tech domain type name.
   *
   * @return Tech domain type name.
   */
  String getTechDomainTypeName();

  /**
   * Starts mobile testing for the given configuration if required.
   *
   * @param remoteApplicationConfiguration Device to start.
   * @param deviceInfoProvider Provides mobile device information.
   * @param remoteInfoservices All available services.
   * @return True if mobile testing has been started, false if it is not required.
   */
  boolean startMobileTestingIfRequired(RemoteApplicationConfiguration remoteApplicationConfiguration,
      IDeviceInfoProvider deviceInfoProvider, List<RemoteInfoService> remoteInfoservices);

  /**
   * Starts a new browser instance for a given connection string.
   *
   * @param info Infos on the browser to Start
   * @param serverConnectionString Server connection string (if there is a server mode).
   * @param options WebDriverTechDomainOptions.
   * @return True if a browser session was started.
   */
  boolean startBrowser(BrowserInfo info, ConnectionString serverConnectionString, WebDriverTechDomainOptions options);

  /**
   * Restarts the browser instance.
   *
   * @param info Infos on the current browser.
   * @param connectionString Connection string of the browser to restart.
   * @param options WebDriverTechDomainOptions.
   */
  void restartBrowser(BrowserInfo info, ConnectionString connectionString, WebDriverTechDomainOptions options);

  /**
   * Returns the DevTools infos on the remote debugger port.
   *
   * @param port Remote debugging port.
   * @return Debugger version info.
   */
  ChromeRemoteDebuggerInfo getChromeRemoteDebuggerInfo(int port);

  /**
   * Checks whether a web driver browser is already running.
   *
   * @param configuration RemoteApplicationConfiguration for the browser to check.
   * @return True if the browser is running.
   */
  boolean isWebDriverBrowserRunning(RemoteApplicationConfiguration configuration);

  /**
   * Transfers devices matching the given configurations from another remote application.
   *
   * @param templateRemoteApplication templateRemoteApplication.
   * @param devicesToTransfer Devices to transfer.
   */
  void transferMatchingDevices(IRemoteApplication templateRemoteApplication,
      Set<RemoteApplicationConfiguration> devicesToTransfer);
}
