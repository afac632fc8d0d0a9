package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.browser.BrowserInfo;
import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.mobiledevice.MobileDeviceInfo;
import com.borland.fastxd.common.types.Configurations;
import com.borland.fastxd.common.types.ISilkCentralInfo;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RemoteInfoService;
import com.borland.fastxd.sdk.agent.ApplicationConfiguration;
import com.borland.fastxd.sdk.agent.BrowserSupportType;
import com.borland.fastxd.sdk.agent.IApplicationInfo;
import com.borland.fastxd.sdk.agent.IDesktopApplicationInfo;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.ngext.IBasicProcessInformation;
import com.borland.fastxd.sdk.common.ngext.IProcessListEntry;
import com.borland.util.ConnectionString;

import java.util.Collection;
import java.util.List;

/**
 * Service used by the Agent to support API calls regarding the application.
 */
public interface IApplicationService extends IDesktopBrowserService {

	/**
	 * Retrieves the top-level-objects of the given application.
	 * 
	 * @param applicationInfo the info of the application
	 * @return the top-level objects
	 * @see #getFirstTopLevelObjectForProcess(IClientSession, int)
	 */
	List<ObjectHandle> getTopLevelObjectsForApplication(IApplicationInfo applicationInfo);

	/**
	 * Retrieves the IApplicationInfo of the application containing the object referenced by an {@link ObjectHandle}.
	 * 
	 * @param objectHandle handle to get ApplicationInfo for
	 * @return the application info
	 */
	IApplicationInfo getApplicationInfoForObject(ObjectHandle objectHandle);

	/**
	 * Retrieves the IApplicationInfo of the application located in a given process.
	 * 
	 * @param clientSession The ClientSession to use.
	 * @param processId Process-Id of the application to get ApplicationInfo for
	 * @return an application info for a certain process
	 */
	IApplicationInfo getApplicationInfoForProcessId(IClientSession clientSession, int processId);

	/**
	 * @param getOnlyExternalProcesses whether only external processes should be returned
	 * @return the running processes
	 */
	Collection<IProcessListEntry> getRunningProcesses(boolean getOnlyExternalProcesses);

	/**
	 * Retrieves the information about the applications which are hooked.
	 * 
	 * @param clientSession The IClientSession to use
	 * @return the applications the agent is currently hooking
	 */
	Collection<IApplicationInfo> getHookedApplications(IClientSession clientSession);

	/**
	 * Retrieves the info about all desktop applications the agent is currently hooking.
	 * 
	 * @param clientSession The IClientSession to use
	 * @return the desktop-applications the current agent is hooking
	 */
	Collection<IDesktopApplicationInfo> getHookedDesktopApplications(IClientSession clientSession);

	/**
	 * Retrieves very basic information about a process by its id.
	 * 
	 * @param processId the known id of the process to retrieve information for
	 * @return a {@link IBasicProcessInformation} containing the most basic information about a process.
	 */
	IBasicProcessInformation getBasicProcessInformation(int processId);

	/**
	 * Starts an application process.
	 * 
	 * @param clientSession The IClientSession of the session to start the application for
	 * @param processToLaunch the executable to launch
	 * @param parameters the arguments for the executable
	 * @param launchTime the launch time
	 * @return the process id of the started application
	 */
	int launchApplication(IClientSession clientSession, String processToLaunch, String parameters, int launchTime);

	/**
	 * Kills an application process.
	 * 
	 * @param objectOfProcessToKill The object in the process/application that should be killed.
	 */
	void killApplication(ObjectHandle objectOfProcessToKill);

	/**
	 * Kills an application process by Process Id.
	 * 
	 * @param applicationProcessId The Process Id of the process/application that should be killed.
	 */
	void killApplication(int applicationProcessId);

	/**
	 * Gets a list of all the desktop browsers on the current system.
	 * @return Collection of browser information.
	 */
	Collection<BrowserInfo> getDesktopBrowserInfos();

	/**
	 * Returns the mobile device infos wrapped in a Configurations container.
	 */
	Configurations<MobileDeviceInfo> getMobileDeviceInfos();

	/**
	 * Retrieves the browser informations.
	 * 
	 * @return the browser informations.
	 */
	Configurations<BrowserInfo> getBrowserInfos();

	/**
	 * Gets the full executable of a desktop browser on the current system.
	 * @param browserType Browser to find the executable for.
	 * @return Full path to the executable
	 */
	String getFullExecutableForDesktopBrowser(BrowserType browserType);

	/**
	 * Gets information about the remote browser of the given type.
	 * @param browserType the type of the browser
	 * @param connectionString connection string of the remote browser application
	 * @return {@code BrowserInfo} of the remote browser
	 */
	BrowserInfo getRemoteDesktopBrowserInfo(BrowserType browserType, ConnectionString connectionString);

	/**
	 * Returns how the given browser type is supported on the machine named by the connection
	 * string.
	 */
	BrowserSupportType getBrowserSupportType(BrowserType browserType, ConnectionString connectionString);

	/**
	 * Checks whether the given configuration is a remote application configuration or not.
	 * 
	 * @param applicationConfiguration the ApplicationConfiguration to be checked
	 * @return <code>true</code> if it is a remote application configuration, <code>false</code> otherwise
	 */
	boolean isRemoteApplicationConfiguration(ApplicationConfiguration applicationConfiguration);

	/**
	 * @param browserType the BrowserType to check
	 * @param connectionString the connectionString to the machine the Browser is running on
	 * @return <code>true</code> if the provided the Browser is a WebDriver-based one, <code>false</code> when not.
	 */
	boolean isWebDriverBasedDesktopBrowser(BrowserType browserType, ConnectionString connectionString);

	/**
	 * Sets registered RemoteInfoService instances.
	 * 
	 * @param remoteInfoServiceList List of RemoteInfoService instances
	 */
	void setRemoteInfoServices(List<RemoteInfoService> remoteInfoServiceList);

	/**
	 * Retrieves all enabled RemoteInfoServices
	 * 
	 * @return List of all enabled RemoteInfoService instances.
	 */
	List<RemoteInfoService> getEnabledRemoteInfoServices();

	/**
	 * Retrieves the first top-level-object of the given process.
	 * 
	 * @param clientSession The IClientSession to use.
	 * @param backgroundProcessId the ID of the process to retrieve the object for
	 * @return the first top-level-object
	 * @see #getTopLevelObjectsForApplication(IApplicationInfo)
	 */
	ObjectHandle getFirstTopLevelObjectForProcess(IClientSession clientSession, int backgroundProcessId);

	/**
	 * Returns a list of {@link MobileDeviceInfo} from the given service.
	 * @param remoteInfoService the service to query
	 * @return List of {@link MobileDeviceInfo}
	 */
	List<MobileDeviceInfo> getMobileDevices(RemoteInfoService remoteInfoService);

	/**
	 * Returns a list of {@link BrowserInfo} from the given service.
	 * @param remoteService the service to query
	 * @return List of {@link BrowserInfo}
	 */
	List<BrowserInfo> getBrowserInfos(RemoteInfoService remoteService);

	/**
	 * Returns a list of all registered mobile devices available in SilkCentral.
	 * @return the list of mobile devices
	 */
	List<MobileDeviceInfo> getMobileDevicesFromSilkCentral();

	/**
	 * Returns the list of available browser information from SilkCentral.
	 *
	 * @return the list of available browser information from SilkCentral.
	 */
	List<BrowserInfo> getBrowserInfosFromSilkCentral();

	/**
	 * Sets the SilkCentral information to be used.
	 *
	 * @param silkCentralInfo the SilkCentral information to use
	 */
	void setSilkCentralInfo(ISilkCentralInfo silkCentralInfo);

	/**
	 * Returns the file version of the given executable.
	 */
	String getFileVersionForExecutable(String clickAppExecutable);

	/**
	 * Returns the visual breakpoint for the given url, if any matches.
	 */
	String getVisualBreakpoints(String url);

	/**
	 * Variant of the url lookup that also takes the browser info.
	 */
	String getVisualBreakpoints(BrowserInfo googleChromeInfo, String url);

}
