/*
 * Records one invoked action on a UI object for the TrueLog. The constructor captures a before
 * screenshot, the inherited invoke outcome hooks capture an after screenshot and the total elapsed
 * time, and onWriteToTruelog writes the action node, then the before screenshot with the object's
 * highlighted rectangle, then the after screenshot. Consecutive statements are chained through
 * previousAction, so a new action can reuse the previous after screenshot as its own before
 * screenshot, or fill in a missing after screenshot for the previous one. Each construction cuts
 * the chain one link back, so a statement holds at most its direct predecessor.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.InvokeObject;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvokeActionStatement extends AbstractActionStatement { 

    /**
     * Decides whether the constructor captures screenshots up front; with ONLY_ON_ERROR no before
     * screenshot is taken and the predecessor is not back-filled.
     */
    public enum ActionScreenshotMode {
        DEFAULT,
        ONLY_ON_ERROR
    }

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final InvokeObject invokeObject;

    private final IRectangleProvider rectangleProvider;

    private final String nodeText;
    private final String className;
    private final String actionName;
    private final String formattedArguments;
    private final int processId;

    /**
     * Predecessor in the chain; the next statement's constructor sets this to null once it has
     * used it.
     */
    private InvokeActionStatement previousAction;

    /**
     * Set by onInvokeSucceeded or onInvokeFailed, or by the following statement's constructor
     * while it is still null; when it stays null, no after screenshot is logged.
     */
    private ScreenshotInfo afterScreenshot;
    /**
     * Elapsed time in ms shown in the info pane; stays 0 if neither outcome hook runs.
     */
    private long elapsedTime = 0;
    /**
     * Set by logAction; a successor that back-fills afterScreenshot checks it and writes the
     * screenshot at once, because this statement's own write has already happened.
     */
    private boolean wasAlreadyLogged;
    /**
     * Fetched only when a non-null before screenshot is set, so logActiveRectangle draws nothing
     * without one.
     */
    private Rect invokeObjectRect;
    /**
     * When set, logAction writes a message node with this severity instead of a pass/fail action
     * node.
     */
    private LogMessageNotification trueLogMessage;

    /**
     * Creates a ActionStatement. Creates automatial screenshots, unless the mode is {@link ActionScreenshotMode#ONLY_ON_ERROR}
     * 
     * @param previousAction
     * @param invokeObject
     * @param processId
     * @param nodeText
     * @param className
     * @param actionName
     * @param formattedArguments
     * @param callStack
     * @param rectangleProvider
     * @param trueLogWriter
     * @param screenshotProvider
     * @param testResult
     * @param playbackStatusService
     * @param actionScreenshotMode
     */
    InvokeActionStatement(InvokeActionStatement previousAction, InvokeObject invokeObject, int processId, String nodeText, String className,
            String actionName, String formattedArguments, ICallStack callStack, IRectangleProvider rectangleProvider,
            TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, ITestResult testResult,
            IPlaybackStatusService playbackStatusService, ActionScreenshotMode actionScreenshotMode) {
        super(callStack, trueLogWriter, screenshotProvider, testResult, playbackStatusService);
        this.previousAction = previousAction;
        this.invokeObject = invokeObject;
        this.processId = processId;
        this.nodeText = nodeText;
        this.actionName = actionName;
        this.className = className;
        this.formattedArguments = formattedArguments;
        this.rectangleProvider = rectangleProvider;
        // Screenshots are taken only in DEFAULT mode; otherwise screenshotInfo and
        // invokeObjectRect stay null.
        if (actionScreenshotMode == ActionScreenshotMode.DEFAULT) {
            createRequiredScreenshots();
        }
        // The last action will not get a new beforescreenshot and will therefore keep
        // the old referenz forever. So we free it here.
        if (previousAction != null) {
            previousAction.previousAction = null;
        }

    }

    @Override
    public String getActionName() {
        return actionName;
    }

    public void setTrueLogMessage(LogMessageNotification trueLogMessage) {
        this.trueLogMessage = trueLogMessage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.borland.fastxd.sdk.agent.truelog.AbstractActionStatement#onInvokeSucceeded(java.lang.Object,
     * long)
     */
    @Override
    protected void onInvokeSucceeded(Object returnValue, long previousElapsedTime) {
        // Adds the time since this statement was created to the time passed in, e.g. 120 ms here
        // plus 30 ms passed in gives 150 ms in the info pane.
        elapsedTime = getTimeInMsSinceCreationDate() + previousElapsedTime;
        // On success the after screenshot targets the invoked object's handle, as the before
        // screenshot does.
        afterScreenshot = screenshotProvider.createScreenshot(invokeObject.getObjectHandle());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.borland.fastxd.sdk.agent.truelog.AbstractActionStatement#onInvokeFailed(long)
     */
    @Override
    protected void onInvokeFailed(long previousElapsedTime) {
        elapsedTime = getTimeInMsSinceCreationDate() + previousElapsedTime;
        // On failure an error screenshot is taken instead, and a successor reuses it only in
        // Desktop mode.
        afterScreenshot = screenshotProvider.createErrorScreenshot();
    }

    @Override
    protected void onWriteToTruelog() {
        // The action node is written first so the screenshots and rectangle that follow attach to
        // it; logAction also sets wasAlreadyLogged.
        logAction();
        logBeforeInvokeScreenshot();
        logAfterInvokeScreenshot();

    }

    private void createRequiredScreenshots() {
        // Sometimes an earlier ActionStatement gets no AfterScreenshot.
        // So we create the screenshot now and use it as before screenshot for this and as afterscreenshot
        // for the previous action
        if (previousAction != null && previousAction.afterScreenshot == null) {
            createBeforeScreenshot();
            if (screenshotInfo != null) {
                // The predecessor gets its own Real info built from the same file name, rect and
                // mode as the screenshot just taken.
                previousAction.afterScreenshot = ScreenshotInfo.create( //
                        screenshotInfo.getFileName(), screenshotInfo.getRect(), screenshotInfo.getMode());
                // The predecessor's write has already passed, so the back-filled screenshot would
                // never reach the log unless it is written here.
                if (previousAction.wasAlreadyLogged) {
                    logScreenshot(previousAction.afterScreenshot, false);
                }
            }
        }

        // After the back-fill above the predecessor has an after screenshot, so this check can
        // succeed and replace the screenshot just taken with a reference to the predecessor's
        // copy.
        if (canReuseLastAfterScreenshatAsNewBeforeScreenshot()) {
            useLastAfterScreenshotAsNewBeforeScreenshot();
        } else {
            createBeforeScreenshot();
        }
    }

    private void useLastAfterScreenshotAsNewBeforeScreenshot() {
        // A Reference keeps the file name, rect and mode but is logged as a reference instead of a
        // new image, and its finalize never deletes the file.
        ScreenshotInfo lastAfterScreenshot = ScreenshotInfo.createReference(previousAction.afterScreenshot);
        setBeforeScreenshot(lastAfterScreenshot);
    }

    private void createBeforeScreenshot() {
        ScreenshotInfo beforeScreenshot = screenshotProvider.createScreenshot(invokeObject.getObjectHandle());
        setBeforeScreenshot(beforeScreenshot);
    }

    /**
     * Shared by the fresh and reused paths, so the object rectangle is fetched whenever a non-null
     * before screenshot is set.
     */
    private void setBeforeScreenshot(ScreenshotInfo screenshot) {
        this.screenshotInfo = screenshot;
        if (screenshotInfo != null) {
            invokeObjectRect = rectangleProvider.getRectangle(invokeObject);
        }
    }

    /**
     * After a successful invoke, ActiveWindow mode needs the same spy id on both object handles
     * and ActiveApplication mode needs the same process id; Desktop and any other mode give false.
     * For example, two actions in process 10 in ActiveApplication mode share one image, while a
     * third in process 12 gets a fresh screenshot.
     */
    private boolean canReuseLastAfterScreenshatAsNewBeforeScreenshot() {
        if (previousAction != null && previousAction.afterScreenshot != null) {
            ScreenshotMode screenshotMode = screenshotProvider.getScreenshotMode();
            if (previousAction.hasInvokeFailed()) {
                // After a failed invoke the previous screenshot is only reused in desktop mode
                return screenshotMode == ScreenshotMode.Desktop;
            } else {
                if (screenshotMode == ScreenshotMode.ActiveWindow) {
                    return previousAction.invokeObject.getObjectHandle().getSpyId() == invokeObject.getObjectHandle().getSpyId();
                } else if (screenshotMode == ScreenshotMode.ActiveApplication) {
                    return previousAction.processId == processId;
                }
                return false;
            }
        } else {
            return false;
        }
    }

    private void logAfterInvokeScreenshot() {
        if (afterScreenshot != null) {
            logger.debug("create after action screenshot on object handle {}, screenshot file is '{}'",
                    invokeObject.getObjectHandle(), afterScreenshot.getFileName());
            logScreenshot(afterScreenshot, false);
        }
    }

    private void logBeforeInvokeScreenshot() {
        if (screenshotInfo != null) {
            // A Reference logs only a pointer to the earlier image; a Real screenshot logs the
            // image with the flag true, whereas after screenshots pass false.
            if (screenshotInfo.getType() == ScreenshotInfo.ScreenshotType.Reference) {
                logger.debug("create before action screenshot reference on {}", invokeObject.getObjectHandle());
                trueLogWriter.logScreenshotReference();
            } else {
                logger.debug("create before action screenshot on {}", invokeObject.getObjectHandle());
                logScreenshot(screenshotInfo, true);
            }

            // The rectangle is written for both kinds, so reused images get the highlight too.
            logActiveRectangle();
        }
    }

    private void logActiveRectangle() {
        if ((invokeObjectRect != null) && (screenshotInfo != null)) {
            Rect screenshotRect = screenshotInfo.getRect();
            // Object coordinates are made relative to the screenshot origin, e.g. an object at
            // (300,200) in a screenshot starting at (100,50) is highlighted at (200,150); width
            // and height are unchanged.
            trueLogWriter.logActiveRectangle(
                    invokeObjectRect.getX() - screenshotRect.getX(), invokeObjectRect.getY() - screenshotRect.getY(),
                    invokeObjectRect.getWidth(), invokeObjectRect.getHeight());
        }
    }

    private void logAction() {
        String callStackString = getCallStackAsString();
        long timeInMsSinceCreationDate = getTimeInMsSinceCreationDate();
        List<NamedValue> infoPaneText = getInfoPaneText();
        if (trueLogMessage != null) {
            // The message goes first in the info pane, ahead of any error text.
            infoPaneText.add(0, new NamedValue(Messages.TrueLogWriter_Message, trueLogMessage.getMessage()));
            trueLogWriter.logMessage(nodeText, infoPaneText, trueLogMessage.getSeverity().getTrueLogSeverity(),
                    callStackString, timeInMsSinceCreationDate);
        } else {
            // Logged as passed exactly when the invoke has not failed.
            trueLogWriter.logAction(nodeText, infoPaneText, !hasInvokeFailed(), callStackString, timeInMsSinceCreationDate);
        }
        wasAlreadyLogged = true;
    }

    /**
     * Entries in order: the error text if non-empty, the Class.action(args) signature, the locator
     * if non-empty, then the formatted elapsed time.
     */
    private List<NamedValue> getInfoPaneText() {
        List<NamedValue> result = new ArrayList<NamedValue>();
        if (StringUtils.isNotEmpty(getErrorMessage())) {
            result.add(new NamedValue(Messages.TrueLogWriter_Error, getErrorMessage()));
        }
        // e.g. className "List", actionName "select" and formattedArguments "1, 2" give
        // "List.select(1, 2)".
        result.add(new NamedValue(Messages.TrueLogWriter_Action, className + "." + actionName + "("
                + formattedArguments + ")"));
        String locator = invokeObject.getLocator();
        if (StringUtils.isNotEmpty(locator)) {
            result.add(new NamedValue(Messages.TrueLogWriter_Locator, locator));
        }
        result.add(new NamedValue(Messages.TrueLogWriter_ElapsedTime, ElapsedTimeFormatter.format(elapsedTime)));
        return result;
    }

    protected InvokeObject getInvokeObject() {
        return invokeObject;
    }

    protected IRectangleProvider getRectangleProvider() {
        return rectangleProvider;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("ActionStatement [actionName=" + actionName);
        // The error message is appended only when the invoke failed.
        if (hasInvokeFailed()) {
            result.append(", errorMessage=" + getErrorMessage());
        }
        result.append("]");
        return result.toString();
    }

}
