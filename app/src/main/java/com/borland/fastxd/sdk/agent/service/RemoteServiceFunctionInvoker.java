package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.sdk.common.basecomm.Message;
import com.borland.fastxd.sdk.common.ngext.IServiceFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteServiceFunctionInvoker {
	
	private final Logger mLogger = LoggerFactory.getLogger(getClass());
	private final IServiceRegistry mServiceRegistry;
	
	public RemoteServiceFunctionInvoker(IServiceRegistry aServiceRegistry) {
		mServiceRegistry = aServiceRegistry;
	}
	
	/**
	 * This methods extracts arguments for using methods from the service registry
	 * @param aResponse the response which contains the parameters to invoke the methods
	 * @param aIterator the iterator of aResponse's parameters
	 * @param aProtocolName the name of the calling protocol 
	 * @return the response with the result parameters
	 */
	public Message invoke(Message aResponse, Iterator aIterator, String aProtocolName) {
		// extract service name and function name
		String serviceName = (String) aIterator.next();		// TODO Check instanceof String
		// The iterator must yield the service name, then the function name. With fewer items next
		// throws NoSuchElementException, and a non-String item fails the cast with
		// ClassCastException.
		String functionName = (String) aIterator.next(); // TODO Check instanceof String
		// extract arguments
		List<Object> parameters = new ArrayList<Object>();
		// Every remaining item becomes a positional argument. With none left, the function
		// receives an empty array.
		while(aIterator.hasNext()) {
			parameters.add(aIterator.next());
		}
		
		mLogger.debug("{}: call service function {}.{} with args {}", aProtocolName, serviceName, functionName, parameters);
		
		// invoke method
		Object result = invokeServiceMethod(serviceName, functionName, parameters.toArray());
		
		// add return message if a result was returned
		// Assertion: aResponse already contains the remote call done reply message
		if (result != null) {
			// A null result adds nothing, so the caller cannot tell a null return from a function
			// without a result.
			aResponse.getParameters().add(result);
		}
		
		// This is the same message object that was passed in, possibly with one parameter
		// appended.
		return aResponse;
	}

	/**
	 * Invoke a service call
	 * 
	 * @param aServiceName
	 * @param aServiceFunctionName
	 * @param args
	 * @return
	 */
	private Object invokeServiceMethod(String aServiceName, String aServiceFunctionName, Object ... args) {

		// call method on registry
		try {
			IServiceFunction function = mServiceRegistry.getServiceFunction(aServiceName, aServiceFunctionName);
			Object result = function.invoke(args);
			return result;
		} catch (RuntimeException e) {
			// Only RuntimeExceptions are logged here, and the same exception is rethrown
			// unchanged, so the caller still sees the failure.
			mLogger.error("Exception thrown in service call " + aServiceName + "." + aServiceFunctionName, e);
			throw e;
		}
	}
	
}
