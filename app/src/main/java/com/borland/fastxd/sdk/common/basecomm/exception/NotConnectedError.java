package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown when attempting to send a message over an uninitialised connection.
 */
@SuppressWarnings("UnusedDeclaration")
public class NotConnectedError extends CommError {

    /**
     * Unchecked, so send paths can throw it without declaring it.
     */
    private static final long serialVersionUID = 2479037587277521640L;

    public NotConnectedError(String message) {
        super(message);
   }

   public NotConnectedError( Throwable t) {
        super(t);
   }

   public NotConnectedError( String message, Throwable t) {
        super(message, t);
   }
}
