package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.appconfig.TechDomainLifecycleStage;
import com.borland.fastxd.sdk.common.ngext.SpyCapability;
import com.borland.fastxd.sdk.common.remote.IRemoteCommunicatorFacade;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.fastxd.sdk.common.types.Severity;
import com.borland.util.OperatingSystem;

import java.net.URL;
import java.util.Map;

/**
 * Used by remote applications for several updates and requests that need global information.
 */
public interface IRemoteEventSink
    extends IRemoteDeviceEventSink, IRemoteApplicationEventSink, IRemoteNamedServiceEventSink,
    IRemotePathResolverEventSink, IRemoteWindowEventSink {

  /**
   * Registers a data loader for a SubTechDomain.
   *
   * @param clientSessionId ClientSessionId the SubTechDomain should be added to.
   * @param subTechDomainName TechDomainName the SubTechDomain is associated with.
   * @param loader SubTechDomainLoader which can supply the subTechDomain.
   */
  void registerSubTechDomainLoader(ClientSessionId clientSessionId, String subTechDomainName,
      IRemoteSubTechDomainLoader loader);

  /**
   * Get the SubTechDomainLoader to lookup NamedValuePairs for named SubTechDomains.
   *
   * @param clientSessionId ClientSessionId.
   * @param subTechDomainName SubTechDomainName.
   * @return IRemoteSubTechDomainLoader.
   */
  IRemoteSubTechDomainLoader getSubTechDomainLoader(ClientSessionId clientSessionId,
      String subTechDomainName);

  /**
   * Registers a factory that creates remote applications for one tech domain.
   */
  void registerRemoteApplicationFactory(IRemoteApplicationFactory adapterFactory);

  /**
   * Called when the TechDomain gets into the new stage.
   *
   * @param clientSessionId ClientSessionId.
   * @param techDomainName TechDomainName.
   * @param techDomainStage TechDomainStage.
   */
  boolean setTechDomainStage(String clientSessionId, String techDomainName,
      TechDomainLifecycleStage techDomainStage);

  /**
   * Counter for TechDomainIds, to get a unique ID.
   *
   * @return Next possible unique id for TechDomain.
   */
  int getNextTechDomainId();


  /**
   * Counter for SpyIds, to get a unique ID.
   *
   * @return Next possible unique id for Spy.
   */
  int getNextSpyId();

  /**
   * Registers a tech domain. This is a precondition for registering new Spies from outside.
   *
   * @param communicationEndPoint Communication EndPoint to associate with the new TechDomain.
   * @param techDomainId TechDomainId.
   * @param clientSessionId ClientSessionId which identifies the client sending the session.
   * @param operatingSystem Operating System used by the TechDomain.
   * @param platformVersion  platform used by the TechDomain.
   */
  WebDriverTechDomainOptions registerTechDomain(
      IRemoteCommunicatorFacade communicationEndPoint,
      int techDomainId, String clientSessionId,
      OperatingSystem operatingSystem,
      String platformVersion);

  /**
   * Unregisters a tech domain.
   *
   * @param techDomainId Id of the TechDomain.
   */
  void unregisterTechDomain(int techDomainId);

  /**
   * Supplies one SpyObjectDefinition at a time to the API.
   *
   * @param communicationEndPoint Communication EndPoint to associate with the new TechDomain.
   * @param techDomainId TechDomainId.
   * @param spyId SpyId.
   * @param linkObject Logical information about the linked objects type and id.
   * @param objectDefinition ObjectDefinition which defines the object like a SpyObjectDefinition
   *        should.
   * @param capability Spy capability.
   */
  boolean registerSpy(IRemoteCommunicatorFacade communicationEndPoint, int techDomainId, int spyId,
      LinkObject linkObject, ObjectDefinition objectDefinition, SpyCapability capability);

  /**
   * Uses the id that was given to registerSpy.
   */
  void unregisterSpy(int spyId);

  /**
   * Called when a remote EventSink wants to update the ScreenCastUrl.
   *
   * @param remoteInvoker RemoteApplication.
   * @param url ScreenCastUrl.
   */
  void setScreenCastUrl(IRemoteApplication remoteInvoker, URL url);

  /**
   * Sets a listener that will be informed when an abort is requested.
   *
   * @param application RemoteApplication.
   * @param abortListener RemoteAbortListener.
   */
  void setAbortListener(IRemoteApplication application, IRemoteAbortListener abortListener);

  /**
   * Removes a previously set abort listener.
   *
   * @param application RemoteApplication.
   */
  void clearAbortListener(IRemoteApplication application);

  /**
   * Logs a custom warning.
   *
   * @param sender Remote Application.
   * @param message Message to log.
   */
  void logWarningForInvoke(IRemoteApplication sender, String message);

  /**
   * Logs a message with severity to the remote test log.
   *
   * @param application Application to act upon.
   * @param severity Severity.
   * @param message Message.
   */
  void logMessage(IRemoteApplication application, Severity severity, String message);

  /**
   * Logs the message to the agent log.
   *
   * @param application RemoteApplication.
   * @param severity Severity.
   * @param message Message.
   * @param title Debug message title
   * @param cssClass Debug message cssClass
   * @param additionalData all data should be added here as a HashMap
   */
  void logMessageToAgentLog(IRemoteApplication application, final Severity severity,
      final String message, final String title, final String cssClass,
      final Map<String, Object> additionalData);

  /**
   * Logs a custom message.
   *
   * @param sender Remote Application.
   * @param severity Severity.
   * @param message Message.
   */
  void logAndDisplayMessage(IRemoteApplication sender, Severity severity, String message);

  /**
   * Called before an invoke. It is followed by logInvokeSucceeded or logInvokeFailed for the same
   * application.
   */
  void logBeforeInvoke(IRemoteApplication remoteApplication, String handle, String completeCommand,
      String userName, Map<String, Object> params, Rect screenCutRect);

  /**
   * Logs a succeeded Invoke.
   *
   * @param remoteApplication RemoteApplication for which Invoke succeeded.
   */
  void logInvokeSucceeded(IRemoteApplication remoteApplication);

  /**
   * Logs a failed Invoke.
   *
   * @param remoteApplication RemoteApplication for which Invoke failed.
   * @param e Exception for which the Invoke failed.
   */
  void logInvokeFailed(IRemoteApplication remoteApplication, Throwable e);

  /**
   * Notifies the sink that the driver of this application has quit.
   */
  void onDriverQuit(IRemoteApplication remoteApplication);

  /**
   * Records the driver creation time for the session.
   */
  void updateDriverCreationTimeStamp(ClientSessionId clientSessionId);

  /**
   * Progress text is reported for one client session only.
   */
  void reportProgress(String message, ClientSessionId clientSessionId);
}
