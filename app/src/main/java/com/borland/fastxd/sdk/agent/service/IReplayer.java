package com.borland.fastxd.sdk.agent.service;

import java.util.Map;

/**
 * Interface for all replayer which replays the execution of a method
 */
public interface IReplayer {

	/**
	 * Invoke the given method with the given arguments
	 * 
	 * @param objectHandle
	 *            technology domain object
	 * @param methodName
	 *            the name of the method
	 * @param signature
	 *            the signature of the method
	 * @param arguments
	 *            the arguments
	 * @return the result
	 * @throws IllegalMethodAccessException
	 *             if the method is not accessible
	 * @throws IllegalArgumentException
	 *             if the method fails because of inappropriate arguments
	 * @throws java.lang.reflect.InvocationTargetException
	 *             if the method fails because of an exception thrown by the delegate method
	 */
	Object invokeMethod(InvokeObject objectHandle, String methodName, String signature, Map<String, Object> arguments, IReplayService replayService);
}
