package com.borland.fastxd.sdk.agent.processing;

/**
 * To indicate, that no more Entries are available for a QueueAccess
 */
public class NoMoreEntriesAvailableException extends EventProcessingException {

  /**
   * Raised when a queue access has no further entries to return.
   */
  private static final long serialVersionUID = -7838738733867939093L;

  /**
   * Default message used when no detail is given.
   */
  public NoMoreEntriesAvailableException() {
    this("No more entries available");
  }

  /**
   * @param message will be shown for Exception.
   */
  public NoMoreEntriesAvailableException(final String message) {
    super(message);
  }
}
