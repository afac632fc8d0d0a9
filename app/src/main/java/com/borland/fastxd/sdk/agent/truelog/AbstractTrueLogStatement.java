/*
 * Adds a call stack and a test result to screenshot statements, and renders the call stack as
 * HTML-escaped text for the TrueLog.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;

import org.apache.commons.lang.StringEscapeUtils;

public abstract class AbstractTrueLogStatement extends ScreenshotTrueLogStatement {

  protected final ITestResult testResult;
  /**
   * Not final because subclasses may replace it, as AbstractActionStatement does when the current
   * stack is empty.
   */
  protected ICallStack callStack;

  public AbstractTrueLogStatement(ICallStack callStack, TrueLogWriter trueLogWriter,
      IScreenshotProvider screenshotProvider, ITestResult testResult, IPlaybackStatusService playbackStatusService) {
    super(trueLogWriter, screenshotProvider, playbackStatusService);
    this.callStack = callStack;
    this.testResult = testResult;
  }

  protected String getCallStackAsString() {
    // Without a call stack the method returns null instead of an empty string.
    if (callStack != null) {
      String callStackString = callStack.toTrueLogCallStackString();
      return StringEscapeUtils.escapeHtml(callStackString);
    }
    return null;
  }

}
