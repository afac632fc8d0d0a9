package com.borland.fastxd.sdk.common.types;

/**
 * Describe severity for log entry
 */
public enum Severity
{

   /**
    * Info log entry, trueLogSeverity 0
    */
   Info(0),

   /**
    * Warning log entry, trueLogSeverity 2
    */
   Warning(2),

   /**
    * Error log entry, trueLogSeverity 3
    */
   Error(3);

   /**
    * The true log severity value is separate from the ordinal. Severity value 1 is not used.
    */
   private int trueLogSeverity;

   Severity(int trueLogSeverity)
   {
      this.trueLogSeverity = trueLogSeverity;
   }

   /**
    * Get true log severity
    */
   public int getTrueLogSeverity()
   {
      return trueLogSeverity;
   }
}
