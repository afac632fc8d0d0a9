/*
 * Declares remote calls on a TrueLog named by the id string that startTrueLog returns. Every later
 * call takes that id to open and close action groups, tests and test groups, log messages with an
 * optional screenshot file, or stop the log.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.common.types.Severity;

public interface IRemoteTrueLogService
{
    // ====== TrueLog
    String startTrueLog(String name, ScreenshotMode screenshotMode, boolean log4JLoggingTrigger);

    String getNotResolvedTrueLogFileName(String trueLogId);

    String newActionGroup(String trueLogId, String actionGroupName);

    void closeActionGroup(String trueLogId, String actionGroupId);

    String newTest(String trueLogId, String testName);

    void closeTest(String trueLogId, String testId);

    String newTestGroup(String trueLogId, String testGroupName);

    /**
     * Unlike closeTest and closeActionGroup, which take ids, this takes the test group's name.
     */
    void closeTestGroup(String trueLogId, String testGroupName);

    void logMessage(String trueLogId, Severity severity, String message, String screenshotFile,
                    boolean formattedMessage);

    String stopTrueLog(String trueLogId);
}
