package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown to indicate that communication has timed out.
 */
public class CommunicationTimeout extends CommError {

   private static final long serialVersionUID = 4550505620672779113L;

   /**
    * Only a message constructor exists, so no cause can be attached.
    */
   public CommunicationTimeout(String message) {
      super(message);
   }
}
