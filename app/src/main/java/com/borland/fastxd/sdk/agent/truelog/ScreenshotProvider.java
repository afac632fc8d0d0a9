/*
 * Captures truelog screenshots of a given object, of the desktop, or of the active window, and
 * writes each one to a numbered file in the temp directory. Each public create method picks a
 * handle and a ScreenshotMode, then passes them to the private createScreenshot. That method names
 * the file, asks the screenshot service to capture it, and returns a ScreenshotInfo only when the
 * service reports a rectangle. The counter is static, so file names stay distinct across every
 * provider instance in the process. updatePlaybackStatusScreenshot reuses the active-window path
 * to feed the playback status service and then deletes the file.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.common.types.LinkedApplicationMode;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.IScreenshotService;
import com.borland.util.FileUtils;
import com.borland.util.OperatingSystem;

import java.io.File;
import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicLong;

public class ScreenshotProvider implements IScreenshotProvider {

	/**
	 * Static and atomic, so concurrent calls from any instance each take a distinct number. The
	 * counter starts at 0, so the first file is silktest_truelog_0.png or silktest_truelog_0.jpg.
	 */
	private static AtomicLong currentScreenshotNumber = new AtomicLong(0);
	/**
	 * MessageFormat patterns resolved once against the temp directory. The {0} placeholder
	 * receives the counter value.
	 */
	private static final String SCREENSHOT_FILE_NAME_PNG_TEMPLATE = new File(FileUtils.getTemp(),
			"silktest_truelog_{0}.png").getAbsolutePath();
	private static final String SCREENSHOT_FILE_NAME_JPG_TEMPLATE = new File(FileUtils.getTemp(),
			"silktest_truelog_{0}.jpg").getAbsolutePath();

	private final IAgent agent;

	private final IScreenshotService screenshotService;

	private final IPlaybackStatusService playbackStatusService;

	private final IClientSession clientSession;

	public ScreenshotProvider(IClientSession clientSession, final IAgent agent,
			IScreenshotService screenshotService, IPlaybackStatusService playbackStatusService)
	{
		this.clientSession = clientSession;
		this.agent = agent;
		this.screenshotService = screenshotService;
		this.playbackStatusService = playbackStatusService;
	}

	@Override
	public ScreenshotInfo createScreenshot(ObjectHandle object) {
		// The mode comes from the current truelog options, read anew on each call.
		return createScreenshot(object, getScreenshotMode());
	}

	@Override
	public ScreenshotInfo createDesktopScreenshot()
	{
		// If we are creating a desktop screenshot, we should just get the desktop handle for the screenshot.
		return createScreenshot(DesktopObjectHandle.forSession(clientSession), ScreenshotMode.Desktop);

	}
	
	@Override
	public ScreenshotInfo createActiveApplicationScreenshot()
	{
		// If the agent reports no active window, no capture is attempted and null is returned.
		ObjectHandle activeWindow = getActiveWindowForScreenshot();
		if(activeWindow != null)
		{
			return createScreenshot(activeWindow, ScreenshotMode.ActiveApplication);
		}

		return null;
	}

	private ObjectHandle getActiveWindowForScreenshot()
	{
		// The agent's result is passed through unchanged, so null means no active window.
		ObjectHandle activeWindow = agent.getActiveWindow(clientSession);
		if(activeWindow != null) {	
			return activeWindow;
		}
		return null;
	}
	

	@Override
	public ScreenshotInfo createActiveWindowScreenshot()
	{
		ObjectHandle activeWindow = getActiveWindowForScreenshot();
		if(activeWindow != null)
		{
			return createScreenshot(activeWindow, ScreenshotMode.ActiveWindow);
		}

		return null;
	}


	private ScreenshotInfo createScreenshot(ObjectHandle object, ScreenshotMode mode) {
		// The counter advances even when the capture later fails, so the numbering can have gaps.
		String fileName = nextScreenshotFileName(object);
		Rect rect = screenshotService.createTruelogScreenshot(fileName, object, mode);
		// The playback status service is fed only on a successful active-window capture of a
		// non-desktop handle. Desktop and ActiveApplication captures never reach it from here.
		if (!DesktopObjectHandle.isDesktopHandle(object) && rect != null && ScreenshotMode.ActiveWindow == mode) {
			// Set the screenshot in case playback status is needed (if not desktop)
			playbackStatusService.setScreenshotIfNeeded(clientSession, fileName);
		}

		// A null rectangle means the capture failed, and callers then receive null instead of a
		// ScreenshotInfo.
		return rect != null ? ScreenshotInfo.create(fileName, rect, mode)
				: null;
	}

	private String nextScreenshotFileName(ObjectHandle object)
	{
		String fileNameTemplate = SCREENSHOT_FILE_NAME_PNG_TEMPLATE;
		// Android and iOS objects get a .jpg name. Every other operating system value gets .png.
		if (isObjectOfMobileDevice(object)) {
			fileNameTemplate = SCREENSHOT_FILE_NAME_JPG_TEMPLATE;
		}
		return nextScreenshotFileName(fileNameTemplate);
	}

	private String nextScreenshotFileName(String fileNameTemplate) {
		// The counter is passed as a String so MessageFormat does not add grouping separators, for
		// example 1000 stays "1000" rather than "1,000".
		return MessageFormat.format(fileNameTemplate, Long.toString(currentScreenshotNumber.getAndIncrement()));
	}

	private boolean isObjectOfMobileDevice(ObjectHandle objectHandle) {
		OperatingSystem os = agent.getOperatingSystemForObjectHandle(objectHandle);
		return os == OperatingSystem.Android || os == OperatingSystem.iOS;
	}

	@Override
	public ScreenshotMode getScreenshotMode()
	{
		// A new TrueLogOptions is built on each call, so an option change takes effect on the next
		// screenshot.
		return new TrueLogOptions(clientSession.getOptionService()).getScreenshotMode();
	}

	
	private boolean isRemoteObject(ObjectHandle activeWindowForScreenshot)
	{
		// Null-safe: with no active window the result is false.
		return activeWindowForScreenshot != null && activeWindowForScreenshot.isRemoteObject(agent, LinkedApplicationMode.TREAT_AS_REMOTE);
	}

	@Override
	public ScreenshotInfo createErrorScreenshot() {
		ObjectHandle activeWindow = getActiveWindowForScreenshot();
		// A remote active window is captured in Desktop mode using its own handle. A local window,
		// or no window at all, falls back to a full local desktop capture.
		if (isRemoteObject(activeWindow)) {
			// For a remote window, capture using the desktop mode on the remote active window.
			return createScreenshot(activeWindow, ScreenshotMode.Desktop);
		} else {
			return createDesktopScreenshot();
		}

	}

	@Override
	public void updatePlaybackStatusScreenshot(boolean haveTrueLogScreenshot) {
		// Nothing happens unless playback status screenshots are enabled for this session.
		if (playbackStatusService.areScreenshotsEnabled(clientSession)) {
			if (playbackStatusService.hasScreencastUrl(clientSession)) {
				// If a screencast URL is available, screenshots are not sent through this mechanism.
				return;
			}
			
			// When the truelog already produced a screenshot, it was handed over in
			// createScreenshot, so no second capture is made.
			if (!haveTrueLogScreenshot) {
				// Only create a screenshot if we don't already have one from the truelog.
				ScreenshotInfo screenshotInfo = createActiveWindowScreenshot();
				if (null != screenshotInfo) {
					// Set the screenshot in case playback status needs it, then delete the file.
					playbackStatusService.setScreenshotIfNeeded(clientSession, screenshotInfo.getFileName());
					File screenShotFile = new File(screenshotInfo.getFileName());
					// The file exists only to feed playback status, so it is removed afterwards.
					// The result of the delete call is not checked.
					screenShotFile.delete();
				}
			}
		}
	}

	@Override
	public String getCachedFullPageBitmap() {
		return screenshotService.getCachedFullPageBitmap();
	}

}
