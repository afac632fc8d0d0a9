package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.types.FindOptions;
import com.borland.fastxd.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.RecordingMode;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.sdk.agent.ApplicationConfiguration;
import com.borland.fastxd.sdk.agent.CaptureMode;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.util.ClientId;
import com.borland.util.OperatingSystem;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for an Agent-instance. Some functions like {@link #invokeMethod(InvokeObject, String, String, Map)} identify the object to work on using an
 * <code>InvokeObject</code>.
 */
public interface IAgent extends IObjectDefinitionProvider {

	/**
	 * Whether a lookup refreshes its data first or uses what is already collected.
	 */
	enum UpdateMode {
		UPDATE, NO_UPDATE
	}

	/**
	 * Checks agent liveness state.
	 * 
	 * @return <code>true</code> if agent is available.
	 */
	boolean isAlive();

	/**
	 * Retrieves the object tree below the given object.
	 * 
	 * @param objectHandle handle of object to retrieve the tree from
	 * @param captureMode the capture-mode to apply
	 * @param descrWrap the root node description
	 * @return the object tree
	 */
	ObjectDefinitionNode getChildTree(ObjectHandle objectHandle, CaptureMode captureMode, ObjectDefinitionNode descrWrap);

	/**
	 * Checks if an object exists at all.
	 * 
	 * @param objectToWorkOn the object to check
	 * @param checkInvisibleToo true if an invisible object is accepted, too.
	 * @return true if object exists, false otherwise
	 */
	boolean exists(ObjectHandle objectToWorkOn, boolean checkInvisibleToo);

	/**
	 * Finds an object using the given locator.
	 * 
	 * @param objectHandle (InvokeObject) object where the search has to start
	 * @param locatorSpec the locator to be used
	 * @param findOptions options for the find operation
	 * @return the located object
	 */
	ObjectHandle find(InvokeObject objectHandle, String locatorSpec, FindOptions findOptions);

	/**
	 * Finds all objects matching the given locator.
	 * 
	 * @param objectHandle (InvokeObject) object where the search has to start.
	 * @param locatorSpec the locator to be used
	 * @param findOptions options for the find operation
	 * @return the located objects
	 */
	List<ObjectHandle> findAll(InvokeObject objectHandle, String locatorSpec, FindOptions findOptions);

	/**
	 * Retrieves a unique locator for the given object.
	 * 
	 * @param objectHandle the object to get the locator for
	 * @param locatorGenerationMode the mode used to generate the locator
	 * @return the recorded object containing the locator
	 */
	RecordedObject getUniqueLocator(ObjectHandle objectHandle, LocatorGenerationMode locatorGenerationMode);

	/**
	 * Retrieves the children of the given object.
	 * 
	 * @param objectHandle the parent object
	 * @return the child objects
	 */
	List<ObjectHandle> getChildren(ObjectHandle objectHandle);

	/**
	 * Invokes a method on the given object.
	 * 
	 * @param objectToWorkOn (InvokeObject) object
	 * @param methodName name of the method
	 * @param methodSignature formal parameter types as comma separated list (e.g.: "String, String, Boolean"), may be empty ("")
	 * @param parameters values for the formal parameters given by their name
	 * @return value, according to formal return type and depending on method
	 */
	Object invokeMethod(InvokeObject objectToWorkOn, String methodName, String methodSignature, Map<String, Object> parameters);

	/**
	 * Reads a property.
	 * 
	 * @param objectToWorkOn (InvokeObject) object
	 * @param propertyName name of the property
	 * @return value, according to formal return type
	 */
	Object getPropertyValue(InvokeObject objectToWorkOn, String propertyName);

	/**
	 * Sets a property.
	 * 
	 * @param objectToWorkOn (InvokeObject) object
	 * @param name name of the property
	 * @param value value according to formal return type
	 */
	void setPropertyValue(InvokeObject objectToWorkOn, String name, Object value);

	/**
	 * Retrieves the <i>Rectangle</i> of an object.
	 * 
	 * @param objectToWorkOn object
	 * @param clientRelative type of <i>coordinates</i> returned for rectangle (relative to client control area or complete window)
	 * @return the <i>Rectangle</i> of an object
	 */
	Rect getRectangle(ObjectHandle objectToWorkOn, boolean clientRelative);

	/**
	 * Retrieves the physical <i>Rectangle</i> of an object.
	 *
	 * @param objectToWorkOn object
	 * @param clientRelative type of <i>coordinates</i> returned for rectangle (relative to client control area or complete window)
	 * @return the physical <i>Rectangle</i> of an object
	 */
	Rect getRawRectangle(ObjectHandle objectToWorkOn, boolean clientRelative);

	/**
	 * Retrieves the absolute <i>Rectangle</i> of an object.
	 * 
	 * @param objectToWorkOn object
	 * @return the <i>Rectangle</i> of an object
	 */
	Rect getAbsoluteRectangle(ObjectHandle objectToWorkOn);

	/**
	 * Retrieves the physical absolute <i>Rectangle</i> of an object.
	 *
	 * @param objectToWorkOn object
	 * @return the physical <i>Rectangle</i> of an object
	 */
	Rect getRawAbsoluteRectangle(ObjectHandle objectToWorkOn);

	/**
	 * Tells the agent to start recording.
	 * 
	 * @param clientSession the client session to record for
	 * @param recordingMode the recording mode
	 * @param clientId the client that requested the recording
	 */
	void startRecording(IClientSession clientSession, RecordingMode recordingMode, ClientId clientId);

	/**
	 * Tells the agent to stop recording.
	 * 
	 * @param clientSession the client session to stop recording for
	 */
	void stopRecording(IClientSession clientSession);

	/**
	 * Sets a recording hotkey.
	 * 
	 * @param recordingHotkey hotkey to be set
	 */
	void setRecordingHotkey(TechDomainKeyData recordingHotkey);

	/**
	 * Passivates (actually <code>unhook</code>s) the given ClientSession's configuration(s), if any exists.
	 * 
	 * @param clientSessionId the id of the ClientSession to passivate.
	 */
	void resetApplicationConfigurations(ClientSessionId clientSessionId);

	/**
	 * Activates (actually <code>hook</code>s) the given ClientSession's configurations.
	 * 
	 * @param clientSession the client-session to activate
	 * @param appConfigs all the configurations for the ClientSession to hook
	 */
	void setApplicationConfigurations(IClientSession clientSession, Set<ApplicationConfiguration> appConfigs);

	/**
	 * Logs the given client message.
	 * 
	 * @param severity log severity
	 * @param category message category
	 * @param source message source
	 * @param message message detail line
	 * @param stacktrace stack trace information
	 */
	void logClientMessage(int severity, String category, String source, String message, int stacktrace);

	/**
	 * Checks whether the application of the given client session is a local desktop application.
	 * 
	 * @param clientSession the client session to check
	 * @return <code>true</code> if the application is a local desktop application
	 */
	boolean isLocalDesktopApplication(IClientSession clientSession);

	/**
	 * Whether the specified object can be wrapped by the glasspane.
	 * 
	 * @param objectToWorkOn object to check
	 * @return <code>true</code> if it can be wrapped by the glasspane.
	 */
	boolean supportsGlasspaneRecording(ObjectHandle objectToWorkOn);

	/**
	 * Retrieves a list of handles to remote application root objects.
	 * 
	 * @param clientSession the client session to use
	 * @param updateMode If passed with {@link UpdateMode#UPDATE}, this operation forces the agent to collect new remote applications before the
	 *            result is returned.
	 * @return a list of handles to the top-level remote application objects
	 */
	List<ObjectHandle> getRemoteApplicationRootHandlesInRecording(IClientSession clientSession, UpdateMode updateMode);

	/**
	 * @param applicationObject handle pointing to an application object
	 * @return the operating system the provided object is located on
	 */
	OperatingSystem getOperatingSystemForObjectHandle(ObjectHandle applicationObject);

	/**
	 * Returns the handle of the <i>active window</i>.
	 * 
	 * @param clientSession the client session to use
	 * @return the handle of the <i>window</i>
	 */
	ObjectHandle getActiveWindow(IClientSession clientSession);

	/**
	 * Gets the url from the running browser.
	 * 
	 * @param clientSession the client session to use
	 * @param appConfig ApplicationConfiguration describing the browser process.
	 * @return the current URL of the running browser.
	 */
	String getUrlFromRunningBrowser(IClientSession clientSession, ApplicationConfiguration appConfig);

	/**
	 * Informs the Agent that a playback session has been started.
	 * 
	 * @param clientSession ClientSession for which this playback session started
	 * @param testClientId Client that controls the Session
	 * @param sendViewpoints Information if Viewpoints should be send or not
	 */
	void onPlaybackSessionStarted(IClientSession clientSession, String testClientId, boolean sendViewpoints);

	/**
	 * Informs the Agent that a playback session has been terminated.
	 * 
	 * @param clientSession ClientSession for which this playback session ended
	 */
	void onPlaybackSessionEnded(IClientSession clientSession);

	/**
	 * Shuts down the agent.
	 */
	void shutdown();

	/**
	 * A marker call which indicates that the startup has completed.
	 */
	void onStartupCompleted();

	/**
	 * Retrieves the {@link BrowserType} of the given object handle.
	 * 
	 * @param objectHandle an object of the browser-application
	 * @return the BrowserType of the browser-application
	 */
	BrowserType getBrowserTypeForObjectHandle(ObjectHandle objectHandle);

	/**
	 * Retrieves the process-id of the given window-handle.
	 * 
	 * @param windowHandle a handle to a top-level window
	 * @return the process id
	 */
	int getProcessIdForWindowHandle(ObjectHandle windowHandle);

	/**
	 * Retrieves the browser-application object from a top-level object.
	 * 
	 * @param rootHandle a handle to a top-level-root window, e.g. a main-window
	 * @return the browser-application handle
	 */
	ObjectHandle getBrowserApplicationFromRootHandle(ObjectHandle rootHandle);

	/**
	 * Retrieves the {@link BrowserType} of a browser-application.
	 * 
	 * @param browserApplicationHandle handle retrieved via {@link #getBrowserApplicationFromRootHandle(ObjectHandle)}
	 * @return the BrowserType of the browser-application
	 */
	BrowserType getBrowserTypeFromBrowserApplication(ObjectHandle browserApplicationHandle);

	/**
	 * @return whether the client session feature is enabled for this Agent
	 */
	boolean isClientSessionFeatureEnabled();

	/**
	 * @return the id of the process the Agent is running in
	 */
	int getAgentProcessId();

}
