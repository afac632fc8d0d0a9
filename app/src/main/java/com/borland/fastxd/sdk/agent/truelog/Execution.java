/*
 * Tracks a named execution's pass state and elapsed time, measured from a start time that can be
 * shifted into the past by an offset.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.util.NullCheck;

public class Execution {
  private boolean passed = true;

  private final long startTime;
  private long endTime;
  private final String name;
  private long timeoffsetInMs;

  public Execution(String name) {
    this(name, 0);
  }

  public Execution(String name, long timeoffsetInMs) {
    this.timeoffsetInMs = timeoffsetInMs;
    // The offset moves the start back, so with an offset of 500 ms the elapsed time begins at
    // about 500.
    this.startTime = System.currentTimeMillis() - timeoffsetInMs;
    this.name = NullCheck.checkNotNull(name);
  }

  public void markAsFailed() {
    passed = false;
  }

  public long getElapsedTime() {
    // An end time of zero or less counts as unset, so the elapsed time keeps growing until
    // setEndTime is given a positive value.
    long end = endTime > 0 ? endTime : System.currentTimeMillis();
    return end - startTime;
  }

  public String getElapsedTimeString() {
    return formatTime(getElapsedTime());
  }

  public String getName() {
    return name;
  }

  private String formatTime(final long elapsedTime) {
    return ElapsedTimeFormatter.format(elapsedTime);
  }

  public boolean passed() {
    return passed;
  }

  @Override
  public String toString() {
    return name;
  }

  public void setEndTime(long timestamp) {
    this.endTime = timestamp;
  }

  public long getTimeoffsetInMs() {
    return this.timeoffsetInMs;
  }
}
