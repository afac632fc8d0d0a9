/*
 * Writer contract used around each invoke: logBeforeInvoke runs before the call, then
 * logInvokeSucceeded or logInvokeFailed follows. It also logs free messages with a severity and
 * screenshot mode and exposes the current action statement.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.common.types.Severity;

import java.util.Map;

public interface ITrueLogWriter {

  AbstractActionStatement getCurrentAction();

  void logMessage(Severity severity, String message, ScreenshotMode screenshotMode);

  void logBeforeInvoke(String locator, String className, String functionName, Map<String, Object> parameters, Rect elementRect);

  void logInvokeSucceeded();

  void logInvokeFailed(Throwable exception);
}
