package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.common.exception.AbstractRemoteException;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.NotImplementedException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.util.List;

/**
 * abstract invoke class.
 *
 * performs named value unwrapping and exception translation
 */
public abstract class Invoker<T> {
  /**
   * invoke the method.
   *
   * @param object - the object to invoke
   * @param objectName - the name of the object
   * @param method - the methodname
   * @param namedValues - VALID objects (checked) only
   * @return an object
   */
  abstract public Object doInvoke(T object, String objectName, String method, List<NamedValue> namedValues);

  /**
   * Builds a signature like "(Integer a, String b)"; a null value in any entry throws
   * NullPointerException.
   */
  public String createMethodNameParameterString(List<NamedValue> namedValues) {
    String res = "(";
    for (int i = 0; i < namedValues.size(); i++) {
      NamedValue nv = namedValues.get(i);
      res += ((i > 0) ? ", " : "") + nv.getValue().getClass().getSimpleName() + " " + nv.getName();
    }
    res += ")";
    return res;
  }

  /**
   * Grows the array with trailing nulls up to the required count; an array already long enough is
   * returned as is, never truncated.
   */
  protected Object[] padToRequiredSize(Object[] tmpArgs, int requiredArgumentCount) {
    if (requiredArgumentCount > tmpArgs.length) {
      Object[] paddedArgs = new Object[requiredArgumentCount];
      System.arraycopy(tmpArgs, 0, paddedArgs, 0, tmpArgs.length);
      tmpArgs = paddedArgs;
    }
    return tmpArgs;
  }

  /**
   * NotImplementedException is reported as unsupported. An UnsupportedMethodException without
   * message arguments gets the class and method filled in, but then falls to the final branch and
   * is wrapped as a replay exception.
   */
  public AbstractRemoteException translateInvokeException(Throwable ex, String cl, String method) {
    if (ex instanceof NotImplementedException) {
      // to the client it seems as if we had not implemented that feature...
      // report it as an UnsupportedMethodException
      return new UnsupportedMethodException(cl, method);
    } else if (ex instanceof UnsupportedMethodException) {
        UnsupportedMethodException ume = (UnsupportedMethodException)ex;
        if (ume.getMessageArguments().length == 0)
          ume.setMessageArguments(cl, method);
    }
    AbstractRemoteException exception = null;
    // Only ReplayException and InternalException pass through unchanged; everything else is
    // thrown, not returned, wrapped as Exception_Replay.
    if (ex instanceof ReplayException) {
      exception = (ReplayException)ex;
    } else if (ex instanceof InternalException) {
      exception = (InternalException)ex;
    } else {
      throw ReplayException.withType(ExceptionType.Exception_Replay, ex);
    }
    return exception;
  }

  public Object[] unwrapNamedValues(List<NamedValue> namedValues, Object[] tmpArgs) {
    // we *force*
    // math f( int a, int b
    // mathParamUnwrapping f(a,b)=>f(int, int)
    // and
    // global f(MathParam mp)
    // a,b
    // global( mp.a, mp.b) =>global(MathParam)
    //
    final int numberOfParameters = namedValues.size();
    // Extra slots in tmpArgs are allowed and left untouched; only more values than slots is
    // rejected.
    if (numberOfParameters>tmpArgs.length) {
      throw new IllegalArgumentException("wrong number of arguments");
    }

    for (int i = 0; i < namedValues.size(); i++) {
      // Values are written in list order into the caller's array, which is modified in place and
      // returned.
      tmpArgs[i] = ((NamedValue)namedValues.get(i)).getValue();
    }
    return tmpArgs;
  }
}
