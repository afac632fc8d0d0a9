/*
 * Captures a screenshot when a keyword starts and writes it to the TrueLog later. The constructor
 * takes the screenshot at once according to the provider's current mode, and writeToTrueLogFile
 * logs it only if one was captured.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;

public class KeywordStartStatement extends ScreenshotTrueLogStatement {

    public KeywordStartStatement(TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, IPlaybackStatusService playbackStatusService) {
        super(trueLogWriter, screenshotProvider, playbackStatusService);
        this.screenshotInfo = captureScreenshot();
    }

    @Override
    public void writeToTrueLogFile() {
        if (null != screenshotInfo) {
            logScreenshot(screenshotInfo, true);
        }
    }

    private ScreenshotInfo captureScreenshot() {
        switch (screenshotProvider.getScreenshotMode()) {
            case ActiveWindow:
                return screenshotProvider.createActiveWindowScreenshot();
            case ActiveApplication:
                return screenshotProvider.createActiveApplicationScreenshot();
            case Desktop:
                return screenshotProvider.createDesktopScreenshot();
            // Any other mode yields null, and writeToTrueLogFile then logs nothing.
            default:
                return null;
        }
    }

}
