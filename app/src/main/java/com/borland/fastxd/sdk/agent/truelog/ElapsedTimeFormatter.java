package com.borland.fastxd.sdk.agent.truelog;

import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * Formatter of the elapsed time in trueLog.<br>
 * This Formatter is currently stateless.
 *
 */
public class ElapsedTimeFormatter {

  private static final String ELAPSED_TIME_FORMAT = "HH:mm:ss.SSS";

  private ElapsedTimeFormatter() {
    // Formatter not intended to be instantiated
  }

  public static String format(long elapsedTime) {
    return DurationFormatUtils.formatDuration(elapsedTime, ELAPSED_TIME_FORMAT);
  }

}
