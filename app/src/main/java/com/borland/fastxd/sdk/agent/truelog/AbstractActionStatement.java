/*
 * Base class for a logged action that records whether its invoke succeeded or failed and writes
 * itself to the TrueLog only when allowed. A caller reports the outcome through invokeSucceeded or
 * invokeFailed. These set the shared failure flag and error message, then hand off to the subclass
 * hooks. confirmInvokeException later marks a failure as confirmed. writeToTrueLogFile checks
 * shouldLogAction and lets the subclass write through onWriteToTruelog. For a failed action it
 * then marks the test as failed and passes the error message to the playback status service.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractActionStatement extends AbstractTrueLogStatement implements IExceptionAwareStatement {

  private boolean invokeFailed;
  private boolean wasInvokeErrorConfirmed;
  private String errorMessage;

  AbstractActionStatement(ICallStack callstack, TrueLogWriter trueLogWriter,
      IScreenshotProvider screenshotProvider, ITestResult testResult,
      IPlaybackStatusService playbackStatusService) {
    super(callstack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
  }

  public abstract String getActionName();

  public boolean wasInvokeExceptionConfirmed() {
    return wasInvokeErrorConfirmed;
  }

  public boolean hasInvokeFailed() {
    return invokeFailed;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public boolean hasPlaybackStatusCompatibleScreenshot() {
    // Only an ActiveWindow screenshot counts as compatible, and a statement with no screenshot
    // gives false.
    return null != screenshotInfo && ScreenshotMode.ActiveWindow == screenshotInfo.getMode();
  }

  @Override
  public void writeToTrueLogFile() {
    if (shouldLogAction()) {
      onWriteToTruelog();
      if (invokeFailed) {
        testResult.markCurrentTestStatusAsFailed();
        playbackStatusService.setCurrentError(clientSession, getErrorMessage());
      }
    }
  }

  public void invokeSucceeded(Object returnValue) {
    invokeSucceeded(returnValue, 0L);
  }

  public void invokeSucceeded(Object returnValue, long elapsedTime) {
    invokeFailed = false;
    errorMessage = null;
    onInvokeSucceeded(returnValue, elapsedTime);
  }

  public void invokeFailed(String errorMsg) {
    invokeFailed(errorMsg, 0L);
  }

  public void invokeFailed(String errorMsg, long elapsedTime) {
    invokeFailed = true;
    errorMessage = errorMsg;
    onInvokeFailed(elapsedTime);
  }

  @Override
  public void confirmInvokeException() {
    wasInvokeErrorConfirmed = true;
  }

  public void updateCallStackIfRequired(ICallStack newCallStack) {
    // The stack is replaced only while the current one is empty, so a non-empty stack set earlier
    // is kept.
    if (callStack.isEmpty()) {
      callStack = newCallStack;
    }
  }

  @Override
  public boolean didInvokeFailBecauseOfThisException(String exceptionMessage) {
    // StringUtils.equals treats two nulls as equal, so a failure recorded with a null message
    // matches a null exception message.
    return (invokeFailed && StringUtils.equals(errorMessage, exceptionMessage));
  }

  protected abstract void onInvokeSucceeded(Object returnValue, long elapsedTime);

  protected abstract void onInvokeFailed(long elapsedTime);

  protected abstract void onWriteToTruelog();

  protected boolean shouldLogAction() {
    if (invokeFailed && !wasInvokeErrorConfirmed) {
      // failed actions are only logged once the invoke error is confirmed
      return false;
    }
    return true;
  }
}
