/*
 * Creates screenshots of an object, the desktop, the active application or window, and for errors.
 * It also reports the screenshot mode, updates the playback status screenshot and returns the
 * cached full-page bitmap path.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.ScreenshotMode;

public interface IScreenshotProvider {

  ScreenshotInfo createScreenshot(ObjectHandle objectHandle);

  ScreenshotMode getScreenshotMode();

  ScreenshotInfo createDesktopScreenshot();

  ScreenshotInfo createActiveApplicationScreenshot();

  ScreenshotInfo createActiveWindowScreenshot();
  
  void updatePlaybackStatusScreenshot(boolean screenshotFailure);
  
  ScreenshotInfo createErrorScreenshot();
  
  String getCachedFullPageBitmap();

}
