/*
 * Holds bit flags packed into one int, with a static test for each bit and a formatter that names
 * the set bits; the class cannot be instantiated.
 */
package com.borland.fastxd.sdk.common.communication;

import java.util.ArrayList;
import java.util.List;

public class EventFlag {
  
  public static final int NONE                           = 0x00;
  public static final int USER_INPUT                     = 0x01;
  
  /**
   * The three processing hints use bits 0x02, 0x04 and 0x08, and ALL_EVENT_PROCESSING_HINTS is
   * their union, 0x02 | 0x04 | 0x08 = 0x0E, usable as a mask.
   */
  public static final int EVENT_PROCESSING_HINT_NOW      = 0x02;  
  public static final int EVENT_PROCESSING_HINT_DELAY    = 0x04;  
  public static final int EVENT_PROCESSING_HINT_NORMAL   = 0x08;
  public static final int ALL_EVENT_PROCESSING_HINTS     = 0x0E; 
  
  public static final int SYSTEM_STATE_PROHIBITS_EVENT_PROCESSING  = 0x10;  
  
  public static final int DO_NOT_ENUMERATE               = 0x20;
  public static final int ENUMERATE_NOW                  = 0x40;
  public static final int SCREENSHOT_ONLY                = 0x80;  
  
  public static final int VOLATILE                       = 0x100;
  
  /**
   * Each test masks the flags and compares the result with the mask; for these single-bit
   * constants that is the same as checking whether the bit is set, so 0x03 passes both isUserInput
   * and isEventProcessingHintNow.
   */
  public static boolean isUserInput(int eventFlags) {
    return (eventFlags & USER_INPUT) == USER_INPUT;
  }
  
  public static boolean isEventProcessingHintNow(int eventFlags) {
    return (eventFlags & EVENT_PROCESSING_HINT_NOW) == EVENT_PROCESSING_HINT_NOW;
  }
  
  public static boolean isEventProcessingHintDelay(int eventFlags) {
    return (eventFlags & EVENT_PROCESSING_HINT_DELAY) == EVENT_PROCESSING_HINT_DELAY;
  }
  
  public static boolean isEventProcessingHintNormal(int eventFlags) {
    return (eventFlags & EVENT_PROCESSING_HINT_NORMAL) == EVENT_PROCESSING_HINT_NORMAL;
  }
  
  public static boolean systemStateProhibitsEventProcessing(int eventFlags) {
    return (eventFlags & SYSTEM_STATE_PROHIBITS_EVENT_PROCESSING) == SYSTEM_STATE_PROHIBITS_EVENT_PROCESSING;
  }
  
  public static boolean doNotEnumerate(int eventFlags) {
    return (eventFlags & DO_NOT_ENUMERATE) == DO_NOT_ENUMERATE;
  }
  
  public static boolean enumerateNow(int eventFlags) {
    return (eventFlags & ENUMERATE_NOW) == ENUMERATE_NOW;
  }
  
  public static boolean screenshotOnly(int eventFlags) {
    return (eventFlags & SCREENSHOT_ONLY) == SCREENSHOT_ONLY;
  }
  
  public static boolean isVolatile(int eventFlags) {
    return (eventFlags & VOLATILE) == VOLATILE;
  }
  
  /**
   * Zero returns the word None rather than an empty list. Otherwise names are collected in
   * ascending bit order and printed with List.toString, so 0x0A (0x02 + 0x08) gives [Now, Normal].
   */
  public static String formatEventFlag(int eventFlag) {
    if (eventFlag == EventFlag.NONE) {
      return "None";
    }
    List<String> flags = new ArrayList<>();
    if (EventFlag.isUserInput(eventFlag)) {
      flags.add("UserInput");
    }
    if (EventFlag.isEventProcessingHintNow(eventFlag)) {
      flags.add("Now");
    }
    if (EventFlag.isEventProcessingHintDelay(eventFlag)) {
      flags.add("Delay");
    }
    if (EventFlag.isEventProcessingHintNormal(eventFlag)) {
      flags.add("Normal");
    }
    if (EventFlag.systemStateProhibitsEventProcessing(eventFlag)) {
      // The system-state bit is shown under the shorter name Prohibited.
      flags.add("Prohibited");
    }
    if (EventFlag.doNotEnumerate(eventFlag)) {
      flags.add("NoEnumeration");
    }
    if (EventFlag.screenshotOnly(eventFlag)) {
      flags.add("ScreenshotOnly");
    }
    if (EventFlag.isVolatile(eventFlag)) {
      flags.add("Volatile");
    }
    return flags.toString();
  }
  
  private EventFlag() {
  }

}
