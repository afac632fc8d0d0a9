package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.AbstractRemoteException;
import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.NotImplementedException;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.util.List;

/**
 * Invokes the method with name <code>methodName</code> and parameters
 * <code>parameters</code> on the given invoke object, returning the
 * result.
 * Throws <code>UnsupportedMethodException</code> when the given
 * method signature can not, for any reason (incorrect parameters,
 * incorrect method name) be executed.
 */
public abstract class Invoker<T> {

    public abstract Object doInvoke(T invokeObject, 
                                    String className,
                                    String methodName, 
                                    List<NamedValue> namedParams);
    
    /**
     * Creates the method name including signature to show to user.
     *
     * @param namedParams Parameters
     * @return the formatted string.
     */
    public String createMethodNameParameterString(List<NamedValue> namedParams) {
        String methodNameParams = "(";
        for (int i = 0; i < namedParams.size(); i++) {
            NamedValue namedValue = namedParams.get(i);
            // A null value throws a NullPointerException here, since the type name is taken from
            // the value.
            methodNameParams += (i > 0 ? ", " : "") + namedValue.getValue().getClass().getSimpleName() + " " + namedValue.getName();
        }
        methodNameParams += ")";
        return methodNameParams;
    }
    
    /**
     * Pads the supplied <code>params</code> to the expected number of
     * arguments in the method call.
     *
     * @param params The supplied parameters
     * @param requiredArgumentCount The expected argument count in the
     *    call target
     * @return The padded parameters
     */
    protected Object[] padToRequiredSize(Object[] params, int requiredArgumentCount) {
        // Only grows the array; a longer params array is returned unchanged, and the new slots
        // stay null.
        if (requiredArgumentCount > params.length) {
            Object[] correctSizedParams = new Object[requiredArgumentCount];
            System.arraycopy(params, 0, correctSizedParams, 0, params.length);
            params = correctSizedParams;
        }
        return params;
    }

    /**
     * Some exception kinds are returned for the caller to throw, while the last case throws
     * directly; either way the caller ends up with an exception.
     */
    public AbstractRemoteException translateInvokeException(Throwable e, String className, String methodName) {
        if (e instanceof NotImplementedException) {
            return new UnsupportedMethodException(className, methodName);
        }
        if (e instanceof UnsupportedMethodException) {
            UnsupportedMethodException ume = (UnsupportedMethodException)e;
            // Fills in class and method only when the exception carries no arguments; it then
            // falls through and is wrapped as a general ReplayException.
            if (ume.getMessageArguments().length == 0) {
                ume.setMessageArguments(className, methodName);
            }
        }
        if (e instanceof ReplayException) {
            return (ReplayException)e;
        }
        if (e instanceof InternalException) {
            return (InternalException)e;
        }
        throw ReplayException.withType(ExceptionType.Exception_Replay, e);
    }
    
    /**
     * Unwraps the namevaluePairs contained in the List parameters and places the plain values
     * in the result array.
     * 
     * @param convertedParams the target array, at least as long as the parameter list.
     */
    public Object[] unwrapNamedValues(List<NamedValue> namedValueParams, Object[] convertedParams) {
        int numberOfParameters = namedValueParams.size();
        
        // The target may be longer than the list; trailing slots keep whatever they already held.
        if (numberOfParameters > convertedParams.length) {
            throw new IllegalArgumentException("wrong number of arguments");
        }
        
        for (int i = 0; i < namedValueParams.size(); i++) {
            convertedParams[i] = namedValueParams.get(i).getValue();
        }
        
        return convertedParams;

    }


}
