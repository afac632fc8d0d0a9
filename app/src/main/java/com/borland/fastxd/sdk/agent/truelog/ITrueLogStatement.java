/*
 * A statement that writes itself to the TrueLog and reports its creation time and the milliseconds
 * elapsed since then.
 */
package com.borland.fastxd.sdk.agent.truelog;

public interface ITrueLogStatement {

  void writeToTrueLogFile();

  long getTimeCreationDate();

  long getTimeInMsSinceCreationDate();

}
