/*
 * Base for TrueLog writers bound to one client session. startTrueLog makes this writer the
 * session's active writer and then starts the underlying writer. registerListeners subscribes one
 * message listener to three message notification types, and unregisterListeners removes that
 * listener. logBeforeInvoke builds a SeleniumInvokeObject for the target element, logs the call
 * and delegates to the subclass overload. shouldLogAction filters out lookup-style functions whose
 * actions are logged only on failure.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.ISpy;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.IClientSessionProvider;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.agent.service.SeleniumInvokeObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTrueLogWriter implements ITrueLogWriter {

  protected final IClientSession clientSession;
  protected final IClientSessionProvider clientSessionProvider;
  private final TrueLogMessageInSessionListener trueLogMessageListener;
  private final Logger logger = LoggerFactory.getLogger(getClass());

  // actions of these functions are not logged by default
  public static final List<String> LOG_ON_FAIL_ONLY_FUNCTIONS =
      Arrays.asList("find", "findall", "exists", "findelement", "findelements");

  public AbstractTrueLogWriter(IClientSession clientSession,
      IClientSessionProvider clientSessionProvider) {
    this.clientSession = clientSession;
    this.clientSessionProvider = clientSessionProvider;
    this.trueLogMessageListener = new TrueLogMessageInSessionListener(this);
  }

  protected void startTrueLog(String defaultTrueLogPath, TrueLogWriter underlyingTrueLogWriter) {
    // The session is pointed at this writer first, and only then is the underlying writer started
    // at the default path.
    clientSession.setActiveTrueLogWriter(this);
    underlyingTrueLogWriter.start(defaultTrueLogPath);
  }

  protected void registerListeners() {
    // The same listener instance is registered for all three message types and is the one passed
    // to removeListener in unregisterListeners.
    clientSession.addSynchronListener(SessionNotificationType.LOG_MESSAGE, this.trueLogMessageListener);
    clientSession.addSynchronListener(SessionNotificationType.LOG_AND_DISPLAY_MESSAGE,
        this.trueLogMessageListener);
    clientSession.addSynchronListener(SessionNotificationType.WARNING_MESSAGE_FOR_INVOKE,
        this.trueLogMessageListener);
  }

  protected void unregisterListeners() {
    clientSession.removeListener(this.trueLogMessageListener);
  }

  @Override
  public void logBeforeInvoke(String locator, String className, String functionName, Map<String, Object> parameters,
      Rect elementRect) {
    SeleniumInvokeObject invokeObject = createInvokeObject(elementRect);
    invokeObject.setLocator(locator);
    // An empty parameter map is printed as an empty string rather than as braces, so a call with
    // no arguments logs as click() instead of click({}).
    logger.info("{} invoking {}::{}({}) on '{}', locator='{}', {}", clientSession.getId(), className, functionName,
        parameters.isEmpty() ? "" : parameters, invokeObject.getObjectHandle().getCommonClass(), invokeObject.getLocator(),
        this);
    logBeforeInvoke(invokeObject, className, functionName, parameters);
  }

  protected abstract void logBeforeInvoke(SeleniumInvokeObject invokeObject, String className, String functionName, Map<String, Object> parameters);

  private SeleniumInvokeObject createInvokeObject(Rect rect) {
    SeleniumInvokeObject invokeObject;
    // Only the first spy returned is used, and its top-level object definition becomes the root
    // handle.
    Collection<ISpy> spies = this.clientSession.getSpyProvider().getAllSpies();
    if (spies.isEmpty()) {
      // no spy available: fall back to the desktop object handle of the session
      invokeObject = new SeleniumInvokeObject(DesktopObjectHandle.forSession(this.clientSession));
      // Object-map support is switched on only for this desktop fallback, not for the spy branch.
      invokeObject.setClientSupportObjectMaps(true);
    } else {
      ObjectHandle root = new ObjectHandle(spies.iterator().next().getTopLevelObjectDefinition());
      invokeObject = new SeleniumInvokeObject(root);
      // The element rectangle is applied only in the spy branch and only when it is non-null and
      // non-empty; with no spies it is ignored.
      if (rect != null && !rect.isEmpty()) {
        invokeObject.setRectangle(rect);
      }
    }
    return invokeObject;
  }

  protected final boolean shouldLogAction(AbstractActionStatement action) {
    return shouldLogAction(action.getActionName());
  }

  protected boolean shouldLogAction(String actionName) {
    // Lower-casing makes the check case-insensitive, so both FindElement and findElement return
    // false while click returns true.
    return !LOG_ON_FAIL_ONLY_FUNCTIONS.contains(actionName.toLowerCase());
  }

  public IClientSessionProvider getClientSessionProvider() {
    return clientSessionProvider;
  }

}
