/*
 * Opens a named action group in the TrueLog. When written, it passes actionGroupOpen a
 * TrueLogSection built from the section name and the milliseconds since this statement was
 * created, together with the name itself.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;

public class OpenTrueLogSectionStatement extends ScreenshotTrueLogStatement {

	private final String sectionName;

	private TrueLogWriter writer;

	public OpenTrueLogSectionStatement(String sectionName, TrueLogWriter trueLogWriter,
			IScreenshotProvider screenshotProvider, IPlaybackStatusService playbackStatusService) {
		super(trueLogWriter, screenshotProvider, playbackStatusService);
		this.sectionName = sectionName;
		this.writer = trueLogWriter;
	}

	public String getSectionName() {
		return sectionName;
	}

	@Override
	public void writeToTrueLogFile() {
		writer.actionGroupOpen(new TrueLogSection(sectionName, getTimeInMsSinceCreationDate()), sectionName);
	}

	@Override
	public String toString() {
		return "OpenTrueLogSectionStatement [sectionName=" + sectionName + "]";
	}

}
