/*
 * A statement that, when written, stamps the writer's current TrueLog section with an end time and
 * closes it as an action group; with no open section it does nothing.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.playbackstatus.IPlaybackStatusService;

import java.util.Optional;

/**
 * Terminating TrueLog Section
 */
public class CloseCurrentTrueLogSectionStatement extends ScreenshotTrueLogStatement {

  private final TrueLogWriter writer;
  private long truelogSectionEndTimestamp;

  public CloseCurrentTrueLogSectionStatement(TrueLogWriter trueLogWriter,
      IScreenshotProvider screenshotProvider, IPlaybackStatusService playbackStatusService) {
    super(trueLogWriter, screenshotProvider, playbackStatusService);
    writer = trueLogWriter;
    // The end time defaults to the moment of construction, and setTrueLogSectionEndTimestamp can
    // change it any time before writeToTrueLogFile runs.
    truelogSectionEndTimestamp = System.currentTimeMillis();
  }

  public void setTrueLogSectionEndTimestamp(long timestamp) {
    truelogSectionEndTimestamp = timestamp;
  }

  @Override
  public void writeToTrueLogFile() {
    Optional<TrueLogSection> currentSection = writer.getCurrentTrueLogSection();
    if (currentSection.isPresent()) {
      currentSection.get().setEndTime(truelogSectionEndTimestamp);
      writer.actionGroupClose();
    }
  }
}
