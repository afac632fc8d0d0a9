package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Communications error indicating that something has gone wrong at a "higher level" then IO etc. This may
 * mean that communications are still operating normally at a lower level.
 */
public class UsageError extends CommError {

   /**
    * A CommError subclass, so one CommError handler also covers these higher-level failures.
    */
   private static final long serialVersionUID = -1992005688676490656L;

   public UsageError(String message) {
      super(message);
   }

   public UsageError(Throwable t) {
      super(t);
   }

   public UsageError( String message, Throwable t) {
      super(message, t);
   }
}
