/*
 * An invoke action statement that, after a successful invoke, copies the screenshot provider's
 * cached full-page bitmap to a temporary file. It records the copy as an ActiveApplication
 * screenshot with the invoked object's rectangle.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.InvokeObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaptureBitmapInvokeStatement extends InvokeActionStatement {

  private final Logger logger = LoggerFactory.getLogger(getClass());

  CaptureBitmapInvokeStatement(InvokeActionStatement previousAction, InvokeObject invokeObject,
      int processId, String nodeText, String className, String actionName,
      String formattedArguments, ICallStack callStack, IRectangleProvider rectangleProvider,
      TrueLogWriter trueLogWriter, IScreenshotProvider screenshotProvider, ITestResult testResult,
      IPlaybackStatusService playbackStatusService, InvokeActionStatement.ActionScreenshotMode actionScreenshotMode) {
    super(previousAction, invokeObject, processId, nodeText, className, actionName,
        formattedArguments, callStack, rectangleProvider, trueLogWriter, screenshotProvider, testResult, playbackStatusService, actionScreenshotMode);
  }

  @Override
  protected void onInvokeSucceeded(Object returnValue, long previousElapsedTime) {
    // The base success handling runs first, and then screenshotInfo is replaced by the bitmap
    // copy.
    super.onInvokeSucceeded(returnValue, previousElapsedTime);
    String cachedFullPageBitmap = screenshotProvider.getCachedFullPageBitmap();
    String extension = ".jpeg";
    // The check ignores case, so SHOT.JPEG keeps .jpeg; other names take their last four
    // characters, e.g. shot.png gives .png.
    if (!cachedFullPageBitmap.toLowerCase().endsWith(".jpeg")) {
      extension = cachedFullPageBitmap.substring(cachedFullPageBitmap.length() - 4,
          cachedFullPageBitmap.length());
    }
    String targetFileForTruelog = cachedFullPageBitmap;

    try {
      // The copy goes to a new temporary file, so the TrueLog entry points to a file separate from
      // the cached bitmap.
      Path copyFile = Files.createTempFile(null, extension);
      Files.copy(Paths.get(cachedFullPageBitmap), copyFile, StandardCopyOption.REPLACE_EXISTING);
      targetFileForTruelog = copyFile.toAbsolutePath().toString();
    } catch (IOException e) {
      logger.error(e.getMessage());
    }
    this.screenshotInfo = ScreenshotInfo.create(targetFileForTruelog,
        getRectangleProvider().getRectangle(getInvokeObject()), ScreenshotMode.ActiveApplication);
  }
}
