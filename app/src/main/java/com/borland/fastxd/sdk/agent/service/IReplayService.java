package com.borland.fastxd.sdk.agent.service;

import java.util.List;
import java.util.Map;

/**
 * Calls take an InvokeObject rather than a bare ObjectHandle. This way the optional locator and
 * the object-map flag travel with every invocation, property read and property write.
 */
public interface IReplayService {

	/**
	 * Invoke the method on the given object with the given signature and arguments. This method should be used rather
	 * than {@link IObjectHandle#invoke(String, String, Map)}.
	 * 
	 * @param object
	 *            the object to invoke the method on
	 * @param methodName
	 *            the name of the method
	 * @param signature
	 *            the signature of the method
	 * @param arguments
	 *            optional
	 * @return the result of the method
	 * @throws java.lang.reflect.InvocationTargetException
	 *             if the method invocation throws an exception
	 */
	Object invokeMethod(InvokeObject object, String methodName, String signature, Map<String, Object> arguments);

	/**
	 * Returns the value of the property for the given object.
	 * 
	 * @param objectHandle
	 *            the object
	 * @param field
	 *            the name of the property (without prefix)
	 * @return the value
	 */
	Object getPropertyValue(InvokeObject objectHandle, String field);

	/**
	 * Sets the property value for the given object. This is possible if the property exists and is writeable.
	 * 
	 * @param object
	 *            the object
	 * @param name
	 *            the name of the property (without prefix)
	 * @param value
	 *            the value to set
	 */
	void setPropertyValue(InvokeObject object, String name, Object value);

	/**
	 * Returns all property values that exist for the object. Only properties without parameters are considered. The
	 * following list shows examples for the prefix semantic:<br>
	 * <ul>
	 * <li>no prefix: return everything</li>
	 * <li>null prefix: return everything including nested levels and indices</li>
	 * <li>list prefix: return properties that does not start with '-' or '.'</li>
	 * <li>+ prefix: same as no prefix in Agent test-mode</li>
	 * <li>- prefix: everything that does not start with '-'</li>
	 * <li>* prefix: everything tagged by '-' or '+'</li>
	 * </ul>
	 * If the type of the property is '[]', the property itself is also returned.
	 * 
	 * @param objectHandle
	 *            the object handle
	 * @param prefixes
	 *            a list of allowed prefixes
	 * @return a map containing all property key/value pairs
	 */
	Map<String, Object> getPropertyValues(InvokeObject objectHandle, List<String> prefixes);

	/**
	 * Pair each call with resumeLogging. Put the resume in a finally block if the work in between
	 * can throw, so logging is not left suspended.
	 */
	void suspendLogging();

	/**
	 * Counterpart of suspendLogging.
	 */
	void resumeLogging();

}
