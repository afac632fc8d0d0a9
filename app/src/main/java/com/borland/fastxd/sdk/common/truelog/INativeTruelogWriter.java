/*
 * Defines the calls a log writer receives. Start and stop bracket a session, and dispose releases
 * the writer. Test plans, scripts, test cases and action groups are opened with node text and
 * closed with info-pane name/value pairs and a success flag. No close call names the node it ends,
 * so an implementation must track which node is open. Actions, verifications, screenshots,
 * rectangles and messages are logged as single entries.
 */
package com.borland.fastxd.sdk.common.truelog;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.List;

public interface INativeTruelogWriter {

    /**
     * Called to release the writer; the interface itself enforces no order against start or stop.
     */
    void dispose();

    /**
     * Starts writing the true log.
     */
    void start(String defaultTrueLogPath, String trueLogFileName, TrueLogMode mode, String trueLogInitString);

    void stop();

    void testPlanOpen(String nodeText, String planNameFile);

    /**
     * The success flag and info-pane pairs describe the plan being closed, not any new node.
     */
    void testPlanClose(List<NamedValue> infoPaneText, boolean success);

    void scriptOpen(String nodeText, String scriptFile);

    void scriptClose(List<NamedValue> infoPaneText, boolean success);

    /**
     * lineNumber places the test case in its source file alongside the case name.
     */
    void testCaseOpen(String nodeText, String testCaseName, int lineNumber);

    void testCaseClose(List<NamedValue> infoPaneText, boolean success);

    void testCaseIgnored(String nodeText, String testCaseName);

    void actionGroupOpen(String nodeText, long timeOffsetInMs);

    void actionGroupClose(List<NamedValue> infoPaneText, boolean success);

    /**
     * timeOffsetInMs gives the entry's timing in milliseconds, shared by the other log calls that
     * take it.
     */
    void logAction(String nodeText, List<NamedValue> infoPaneText, boolean success, String callStack, long timeOffsetInMs);

    /**
     * Carries both expected and actual XML so a verification entry can show the two side by side.
     */
    void logVerificationAsset(String nodeText, List<NamedValue> infoPaneText, boolean showOpenVerificationLink,
                              String expectedXml, String actualXml, boolean success, String callStack, long timeOffsetInMs);

    void logFailedVerification(String nodeText, List<NamedValue> infoPaneText, String callStack, long timeOffsetInMs);

    void logScreenshot(String bitmapFilePath, boolean isBefore);

    void logScreenshotReference();

    void logActiveRectangle(int x, int y, int width, int height);

    /**
     * Severity is a plain int; implementations compare it against Severity values.
     */
    void logMessage(String nodeText, List<NamedValue> infoPaneText, int severity, String callStack, long timeOffsetInMs);

    /**
     * Logs an action together with the supplied call stack.
     */
    void logConsoleAction(String nodeText, List<NamedValue> infoPaneText, boolean success, String callStack, long timeOffsetInMs);

}
