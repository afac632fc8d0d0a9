/*
 * Unchecked communication error for an interrupted exchange; as a CommError it is caught by
 * handlers of that base type, and it accepts a message, a cause or both.
 */
package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown to indicate that communication was interrupted.
 */
public class CommInterruptedError extends CommError {

   private static final long serialVersionUID = -1066914287933909777L;

   public CommInterruptedError(String message, Throwable t) {
      super(message, t);
   }

   public CommInterruptedError(String message) {
      super(message);
   }

   public CommInterruptedError( Throwable t) {
      super(t);
   }
}
