/*
 * A system action statement that also records the console window identifier in the info pane.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.List;
import java.util.Map;

public class ConsoleActionStatement extends SystemActionStatement {

  private final ItemIdentifier mWindowIdentifier;

  public ConsoleActionStatement(String className, String methodName,
      Map<String, Object> arguments, ItemIdentifier windowIdentifier, ICallStack callStack,
      TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, ITestResult testResult,
      IPlaybackStatusService playbackStatusService) {
    super(className, methodName, arguments, callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
    mWindowIdentifier = windowIdentifier;
  }

  @Override
  protected List<NamedValue> getInfoPaneText() {
    // The list returned by the superclass is extended in place, so that list has to accept add.
    List<NamedValue> infoPaneText = super.getInfoPaneText();
    // The window identifier line is appended only when the identifier is non-null and non-empty;
    // otherwise the base entries are returned unchanged.
    if (null != mWindowIdentifier && !mWindowIdentifier.isEmpty()) {
      infoPaneText.add(new NamedValue(Messages.TrueLogWriter_WindowIdentifer,
          mWindowIdentifier.toString()));
    }
    return infoPaneText;
  }

}
