/*
 * Builds the TrueLog statement objects, handing each one the shared writer, screenshot provider
 * and playback status service, and the test result where the statement takes one. The constructor
 * registers a listener on the session's option service, so dispose must be called to detach it.
 * When the TrueLog screenshot mode option changes, the next action statement created is given no
 * previous action, and the flag is then cleared. Action statements also get a process id looked up
 * through the spy provider, and a rectangle provider that asks the agent for on-screen rectangles.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.IApplicationInfo;
import com.borland.fastxd.sdk.agent.IDesktopApplicationInfo;
import com.borland.fastxd.sdk.agent.ISpy;
import com.borland.fastxd.sdk.agent.ISpyProvider;
import com.borland.fastxd.sdk.agent.asset.verification.AbstractVerification;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.agent.service.SeleniumInvokeObject;
import com.borland.fastxd.sdk.common.option.IOptionChangeListener;
import com.borland.fastxd.sdk.common.types.Severity;

import java.util.Map;

public class TrueLogStatementFactory {
  private final TrueLogWriter trueLogWriter;
  private final ISpyProvider spyProvider;
  private final IOptionService optionService;
  private final IOptionChangeListener screenShotModeChangedListener;
  private final IScreenshotProvider screenshotProvider;
  private final ITestResult testResult;
  private final IPlaybackStatusService playbackStatusService;
  private final RectangleProvider rectangleProvider;

  /**
   * Set by the option listener and cleared by the next createActionStatement call, so only one
   * action after a change loses its predecessor, however many changes came before it.
   */
  private boolean screenshotModeChanged;

  public TrueLogStatementFactory(IClientSession clientSession, TrueLogWriter trueLogWriter, IAgent agent, IScreenshotProvider screenshotProvider, IPlaybackStatusService playbackStatusService) {
    this.trueLogWriter = trueLogWriter;
    // The writer also serves as the test result handed to statements, so this assignment requires
    // TrueLogWriter to be an ITestResult.
    this.testResult = trueLogWriter;

    this.rectangleProvider = new RectangleProvider(agent);
    this.playbackStatusService = playbackStatusService;
    this.screenshotProvider = screenshotProvider;
    // Changes to any option other than the TrueLog screenshot mode are ignored.
    this.screenShotModeChangedListener = (optionName, oldValue, newValue) -> {
      if ("OPT_TRUELOG_SCREENSHOT_MODE".equals(optionName)) {
        screenshotModeChanged = true;
      }
    };

    this.spyProvider = clientSession.getSpyProvider();
    this.optionService = clientSession.getOptionService();
    // From here on the option service holds this listener until dispose removes the same instance.
    optionService.addOptionChangeListener(screenShotModeChangedListener);
  }

  public void dispose() {
   optionService.removeOptionChangeListener(screenShotModeChangedListener); 
  }
  
  public VerifyFailedStatement createVerifyFailedStatement(String errorMessage, ICallStack callStack) {
    return new VerifyFailedStatement(errorMessage, callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public ScriptErrorStatement createScriptErrorStatement(String errorMessage, ICallStack callStack) {
    return new ScriptErrorStatement(errorMessage, callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public MessageStatement createMessageStatement(String message, ScreenshotMode screenshotMode, Severity severity, ICallStack callStack) {
    return new MessageStatement(message,severity,screenshotMode, callStack,trueLogWriter,screenshotProvider,testResult,playbackStatusService);
  }

  public InvokeActionStatement createActionStatement(InvokeActionStatement previousAction, InvokeObject invokeObject,
                                                     String nodeText,
                                                     String className, String actionName, String formattedArguments, ICallStack callStack,
                                                     InvokeActionStatement.ActionScreenshotMode screenshotMode) {

    InvokeActionStatement previousActionToUse = previousAction;

    // After a screenshot mode change the new statement is built with no predecessor, and clearing
    // the flag lets later actions chain to their predecessor again.
    if (screenshotModeChanged) {
      previousActionToUse = null;
      screenshotModeChanged = false;
    }

    //capturefullpagebitmap and capturebitmap actions get their own statement type
    if (!"CaptureFullPageBitmap".equals(actionName) && !"CaptureBitmap".equals(actionName)) {
      // Every action name other than the two bitmap captures takes this branch, including a null
      // name, because the string literals are the receivers of equals.
      return new InvokeActionStatement(
          previousActionToUse, invokeObject, getProcessId(invokeObject), nodeText, className, actionName, formattedArguments,
          callStack,
          rectangleProvider, trueLogWriter, screenshotProvider, testResult, playbackStatusService, screenshotMode);
    }
    else {
      // The capture statement gets exactly the same arguments; only the created type differs.
      return new CaptureBitmapInvokeStatement(
          previousActionToUse, invokeObject, getProcessId(invokeObject), nodeText, className, actionName, formattedArguments,
          callStack,
          rectangleProvider, trueLogWriter, screenshotProvider, testResult, playbackStatusService, screenshotMode);
    }
  }


  public AbstractActionStatement createVerificationStatement(AbstractVerification verification, AssetFile verificationAsset, ICallStack callStack, boolean showOpenVerificationLink) {
    return new VerificationActionStatement(verification,verificationAsset, callStack,showOpenVerificationLink, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public AbstractActionStatement createConsoleActionStatement(String className, String methodName, Map<String, Object> arguments, ItemIdentifier windowIdentifier, ICallStack callStack) {
    return new ConsoleActionStatement(
        className, methodName, arguments, windowIdentifier, callStack,
        trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public AbstractActionStatement createSystemActionStatement(String className, String methodName, Map<String, Object> arguments, ICallStack callStack) {
    return new SystemActionStatement(className, methodName, arguments, callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public KeywordStartStatement createKeywordStartStatement() {
    return new KeywordStartStatement(trueLogWriter, screenshotProvider, playbackStatusService);
  }

    public OpenTrueLogSectionStatement createOpenTrueLogSectionStatement(String sectionName) {
      return new OpenTrueLogSectionStatement(sectionName, trueLogWriter, screenshotProvider, playbackStatusService);
    }

    public CloseCurrentTrueLogSectionStatement createCloseCurrentTrueLogSectionStatement() {
      return new CloseCurrentTrueLogSectionStatement(trueLogWriter, screenshotProvider, playbackStatusService);
    }

  /**
   * Gives a real process id only when the object's spy is found and its application info is
   * desktop info; an unknown spy or any other kind of application yields 0.
   */
  private int getProcessId(InvokeObject invokeObject) {
    ISpy spy = spyProvider.findById(invokeObject.getObjectHandle().getSpyId());
    if (spy != null) {
      IApplicationInfo applicationInfo = spy.getApplicationInfo();

      if (applicationInfo instanceof IDesktopApplicationInfo) {
        return ((IDesktopApplicationInfo) applicationInfo).getProcessInformation().getProcessId();
      }
    }
    return 0;
  }

  /**
   * Works out a rectangle for an invoke object and returns null rather than letting any failure
   * escape to the statement that asks.
   */
  private class RectangleProvider implements IRectangleProvider {
    protected final IAgent agent;

    public RectangleProvider(IAgent agent) {
      this.agent = agent;
    }
    @Override
    public Rect getRectangle(InvokeObject object) {
      try {
        // Starts from the absolute rectangle the agent reports for the object's handle.
        Rect rect = agent.getAbsoluteRectangle(object.getObjectHandle());
        if (object instanceof SeleniumInvokeObject) {
          Rect invokeObjectRect = ((SeleniumInvokeObject) object).getRectangle();
          // For Selenium objects, the agent's rectangle supplies the origin and the object's own
          // rectangle supplies the offset and the size; if either one is missing, no rectangle is
          // returned.
          if (rect == null || invokeObjectRect == null) {
            return null;
          }
          // For example, an agent rectangle at (100, 50) and an object rectangle (10, 20, 30, 40)
          // give (110, 70, 30, 40).
          rect = new Rect(rect.getX() + invokeObjectRect.getX(),
              rect.getY() + invokeObjectRect.getY(),
              invokeObjectRect.getWidth(),
              invokeObjectRect.getHeight());
        }
        else {
          // Other objects are scaled by the device pixel ratio when their definition carries that
          // attribute; without it, the agent's rectangle is returned unscaled. A null rectangle
          // here makes scale throw, and the catch then turns that into null.
          ObjectDefinition objectDefinition = object.getObjectHandle().getObjectDefinition(agent);
          if (objectDefinition.hasAttribute(ObjectDefinitionAttribute.KnownAttributes.ADMINISTRATIVE_DEVICE_PIXEL_RATIO)) {
            double devicePixelRatio = objectDefinition.getAttribute(ObjectDefinitionAttribute.KnownAttributes.ADMINISTRATIVE_DEVICE_PIXEL_RATIO);
            rect = rect.scale(devicePixelRatio);
          }
        }
        return rect;
      } catch (Exception ignored) {

      }
      // Reached only when a step above threw; the exception is discarded, so callers see the same
      // null as for a missing rectangle.
      return null;
    }
  }
}
