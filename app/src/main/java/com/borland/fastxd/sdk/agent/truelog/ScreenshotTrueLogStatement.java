/*
 * Base class for truelog statements that carry a screenshot. It records its creation time so
 * elapsed time can be reported, and holds the writer, options, session and playback status service
 * taken from the TrueLogWriter. logScreenshot moves a captured file into a screenshot directory,
 * then hands the final path to the native writer. Subclasses are expected to fill screenshotInfo.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;
import com.borland.fastxd.sdk.common.truelog.INativeTruelogWriter;
import com.borland.fastxd.sdk.remote.ClientSessionIdAwareLogger;
import com.borland.util.EditionUtil;
import com.borland.util.LogDirectoryUtil;
import com.borland.util.StringUtils;

import java.io.File;

import org.slf4j.Logger;

public abstract class ScreenshotTrueLogStatement implements ITrueLogStatement{

	private final   Logger logger;

	protected final INativeTruelogWriter trueLogWriter;
	protected final IScreenshotProvider screenshotProvider;
	private final TrueLogOptions trueLogOptions;
	private final long timestamp;
	protected final IClientSession clientSession;
	protected final IPlaybackStatusService playbackStatusService;
	/**
	 * Stays null until a subclass assigns a capture. Callers check it before calling
	 * logScreenshot.
	 */
	protected ScreenshotInfo screenshotInfo = null;

	public ScreenshotTrueLogStatement(TrueLogWriter trueLogWriter,
			IScreenshotProvider screenshotProvider, IPlaybackStatusService playbackStatusService) {
		this.clientSession = trueLogWriter.getClientSession();
		this.trueLogWriter = trueLogWriter.getNativeTrueLogWriter();
		this.trueLogOptions = trueLogWriter.getTrueLogOptions();
		this.screenshotProvider = screenshotProvider;
		// Elapsed times reported by getTimeInMsSinceCreationDate are measured from this
		// construction moment.
		timestamp = System.currentTimeMillis();
		this.playbackStatusService = playbackStatusService;
		// Log lines are tagged with the client session id.
		logger = new ClientSessionIdAwareLogger(getClass(), clientSession.getId());
	}

	private static final String SCREENSHOT_SUBDIRECTORY = "capturedBitmaps";
	protected void logScreenshot(ScreenshotInfo screenshot, boolean isBefore) {
		try{
			File screenShotFile = new File(screenshot.getFileName());
			// A screenshot file that no longer exists is skipped silently.
			if( screenShotFile.exists()){
				String fileName = screenShotFile.getAbsolutePath();
				String directory = trueLogOptions.getTrueLogScreenshotDirectory();
				// The capturedBitmaps folder under the log directory is used only on the nano
				// agent, and only when no directory is configured.
				if(StringUtils.isNullOrEmpty(directory) && (EditionUtil.isNanoAgent())){
					directory = LogDirectoryUtil.getLogDir()+
							File.separator + SCREENSHOT_SUBDIRECTORY;
				}
				if (!StringUtils.isNullOrEmpty(directory)) {
					// Creates a single directory level, and a failure here is not checked. A
					// missing directory then surfaces during the move.
					new File(directory).mkdir();
					File movedFile = new File(directory, screenShotFile.getName());
					// The move allows up to 50 retries after a failed rename.
					TrueLogFile.moveFile(screenShotFile, movedFile, 50);
					fileName = movedFile.getAbsolutePath();
				}
				trueLogWriter.logScreenshot(fileName, isBefore);
			}
		} catch (Exception ex) {
			logger.warn("failed to add screenshot to true log file", ex);
		}
	}
	
	@Override
	public long getTimeCreationDate() {
		return timestamp;
	}
	
	@Override
	public long getTimeInMsSinceCreationDate() {
		return System.currentTimeMillis() - timestamp;
	}
	
}
