package com.borland.fastxd.sdk.agent.processing;

/**
 * Raised when recorded events cannot be processed into functions.
 */
public class EventProcessingException extends RuntimeException {

  private static final long serialVersionUID = 5342911380224717703L;

  /**
   * @param message will be shown for Exception.
   */
  public EventProcessingException(final String message) {
    // Unchecked, so it passes through methods that do not declare it.
    super(message);
  }
}
