package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.types.Range;

/**
 * is the exception that is thrown if an index is out of a specified range.
 * 
 */
public class IndexOutOfRangeException
    extends TypedReplayException
{

  private static final long serialVersionUID = -6598897382463566060L;

  public IndexOutOfRangeException(int index, Range range)
  {
    super(ExceptionType.Exception_Replay_IndexOutOfRange);
    // Stored boxed; getIndex and getRange below depend on index at position 0 and range at
    // position 1.
    setMessageArguments(index, range);
  }

  public int getIndex()
  {
    // Unboxing fails with NullPointerException if the first argument was replaced with null.
    return (Integer)getMessageArguments()[0];
  }

  public Range getRange()
  {
    return (Range)getMessageArguments()[1];
  }

  /**
   * Both bounds are inclusive: with range 0..4, index 4 passes and 5 throws. A null range throws
   * NullPointerException.
   */
  public static final void indexCheck(int index, Range range)
  {
    if (index < range.getMin() || index > range.getMax())
    {
      throw new IndexOutOfRangeException(index, range);
    }
  }

  /**
   * Creates a IndexOutOfRangeException on the client side by deserializing
   * objects sent from the server.
   * 
   * @param messageArguments
   *          The arguments of the exception message
   * @param remoteStackTrace
   *          The stacktrace sent from the server
   * @return The IndexOutOfRangeException instance containing the server
   *         stacktrace as remote stacktrace
   */
  public static IndexOutOfRangeException createDeserializedException(
      Object[] messageArguments, String remoteStackTrace)
  {
    // The server must send an Integer then a Range in that order, or the casts throw
    // ClassCastException.
    IndexOutOfRangeException exception =
        new IndexOutOfRangeException((Integer)messageArguments[0],
            (Range)messageArguments[1]);
    exception.setRemoteStackTrace(remoteStackTrace);
    return exception;
  }
}
