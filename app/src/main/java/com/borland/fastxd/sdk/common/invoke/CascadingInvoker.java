package com.borland.fastxd.sdk.common.invoke;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps an Invoker and provides support for cascaded method calls with return value
 * propagation Call doCascadingInvoke for each separate cascade of method calls and parameter
 * values.
 * 
 * To support user-defined types, implement getMethodResolver (mandatory) and perhaps
 * convertAdditionalTypes (optional)
 */
public abstract class CascadingInvoker<T> {
    private final Invoker<T> invoker;
    
    protected CascadingInvoker(Invoker<T> invoker) {
        this.invoker = invoker;
    }

    /**
     * Passes the parameters to doCascadingInvokes, which actually does the invoking.
     * 
     * Addtionally, we catch all unsupported method exceptions and throw a ReplayException instead,
     * if there is a cascading path, this is more informative.
     */
    public Object doCascadingInvoke(T invokeObject, String className,
                                    List<String> methodNames,
                                    List<List<NamedValue>> parameters) {
        // An empty cascade invokes nothing; parameters must hold at least one list per method, or
        // get(0) throws.
        if (methodNames.isEmpty()) {
            return null;
        }
        
        try {
            String firstMethod = methodNames.get(0);
            List<NamedValue> firstParams = parameters.get(0);
            // Only the first call goes through the wrapped invoker; every later call in the chain
            // is resolved by reflection on the previous result.
            Object result = invoker.doInvoke(invokeObject, className, firstMethod, firstParams);
            List<List<NamedValue>> subList = parameters.subList(1, parameters.size());
            return doCascadingInvokes(result, methodNames.subList(1, methodNames.size()), subList);

        } catch (UnsupportedMethodException ex) {
            ReplayException cascadingException = 
                        ReplayException.withType(ExceptionType.Exception_Replay_CascadedInvokeUnsupportedMethod);
            cascadingException.setMessageArguments(ex.getMessageArguments());
            throw cascadingException;
        }
    }

    protected abstract MethodResolver getMethodResolver();

    /**
     * Override this method to add conversion instructions for additional types.
     */
    protected Object[] convertAdditionalTypes(Object[] params) {
        return params;
    }

    /**
     * Invoke .getXX().doSomething()...
     * 
     * @param invokeObject The object to start the cascade at
     * @param methodNames, e.g. getXX, doSomething, ...
     * @param parameters one list of parameters for each method in the cascade
     * @return return value of the last method in the chain
     */
    protected Object doCascadingInvokes(Object invokeObject, List<String> methodNames,
                                        List<List<NamedValue>> parameters) {

        Iterator<List<NamedValue>> parameterIt = parameters.iterator();
        Iterator<String> methodIt = methodNames.iterator();
        
        // Stops at the shorter of the two lists, so extra methods or parameter lists are silently
        // ignored.
        while (methodIt.hasNext() && parameterIt.hasNext()) {
            // A null intermediate result cannot be called on; this check runs before each step, so
            // a null returned by the last method is still returned.
            if (invokeObject == null) {
                throw new NullPointerException();
            }
            String method = methodIt.next();
            List<NamedValue> methodParameters = parameterIt.next();
            
            invokeObject = doSingleCascadingInvoke(invokeObject, method, methodParameters);
        }
        return invokeObject;

    }


    /**
     * Invokes method on invokeObject with parameters. Will find a matching method, resolve
     * all parameters and invoke the method. The return value is not wrapped by this method.
     */
    protected Object doSingleCascadingInvoke(Object invokeObject, String method,
                                    List<NamedValue> methodParameters) {
        // The array is sized to the parameter list, so unwrapNamedValues never throws its size
        // error here.
        Object[] params = invoker.unwrapNamedValues(methodParameters, new Object[methodParameters.size()]);
        params = convertAdditionalTypes(params);

        MethodResolver.Result result = getMethodResolver().findMethod(invokeObject.getClass(),
                                                                                        method, params);
        
        Method invokeMethod = result.method;
        
        // With no matching method, a public field of that name is tried: no parameters reads it,
        // otherwise the first parameter is written.
        if (invokeMethod == null) {
            // no method found, try field access
            Object[] fieldResult = PropertyInvoke.tryFieldAccess(invokeObject, method, params);
            if (fieldResult[0].equals(true))
                return fieldResult[1];

            throw new UnsupportedMethodException(invokeObject.getClass().getName(), method
                                + invoker.createMethodNameParameterString(methodParameters));
        }        

        // Needed for public methods declared on non-public classes, which reflection would
        // otherwise refuse to invoke.
        invokeMethod.setAccessible(true);
        try {
            return invokeMethod.invoke(invokeObject, result.parameters);
        } catch (InvocationTargetException e) {
            // An exception thrown by the invoked method itself is translated unwrapped, so a typed
            // remote exception keeps its type.
            throw invoker.translateInvokeException(e.getCause(), invokeObject.getClass().getSimpleName(), method);
        } catch (Exception e) {
            // Wraps reflection failures in remote exception types.
            throw invoker.translateInvokeException(e, invokeObject.getClass().getSimpleName(), method);
        }
    }

}
