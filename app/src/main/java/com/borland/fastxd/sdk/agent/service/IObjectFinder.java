package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.FindOptions;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveSpecification;

import java.util.List;

/**
 * Two families of lookup. find and findAll start from an InvokeObject and a locator string. The
 * resolve methods work inside a client session from an IObjectResolveSpecification, optionally
 * with screen coordinates or FindOptions. Callers must handle both result conventions: find may
 * give null for no match, while findAll gives an empty list. Only the coordinate-free
 * resolveObject overload documents that modality is ignored.
 */
public interface IObjectFinder {

	/**
	 * Finds first object matching with the given locator property.
	 *
	 * <p><pre>
	 * For more information concerning search by locator, property, attribute, finding rules, find mode
	 * you can refer to the locator documentation.
	 * </pre></p>
	 *
	 * @param invokeObject the parent/root object to start the search.
	 * @param locator the locator which should be seerched.
	 * @param options for the search such as strict search, priority, hidden, etc...
	 * @return the first found object or null if it is not found.
	 */
	public ObjectHandle find(InvokeObject invokeObject, String locator, FindOptions options);

	/**
	 * Finds all objects matching with the given locator attribute.
	 * 
	 *<p><pre>
	 * For more information concerning search by locator, property, attribute, finding rules, find mode
	 * you can refer to the locator documentation.
	 * </pre></p>
	 * 
	 * @param invokeObject invokeObject the parent/root object to start the search.
	 * @param locator the locator which should be searched.
	 * @param options for the search such as strict search, priority, hidden, etc...
	 * @return List of all found objects. The list can be empty if no object is found but cannot be null.
	 */
	public List<ObjectHandle> findAll(InvokeObject invokeObject, String locator, FindOptions options);

	/**
	 * Resolves object in the given client session based on the specification and the coordinates provided as
	 * parameter.
	 * 
	 * @param clientSession
	 * @param resolveSpecification
	 * @param locationX
	 * @param locationY
	 * @return
	 */
	public ObjectHandle resolveObject(IClientSession clientSession, IObjectResolveSpecification resolveSpecification, int locationX, int locationY);

	/**
	 * Resolves object in the given client session based on the specification. Modality will be ignored in this case.
	 * 
	 *@param clientSession
	 *@param objectResolveSpecification
	 *@return
	 */
	public ObjectHandle resolveObject(IClientSession clientSession, IObjectResolveSpecification objectResolveSpecification);
	
	/**
	 * Resolves object in the given client session based on the specification with the given FindOptions.
	 * 
	 * @param clientSession
	 * @param resolveSpecification
	 * @param options
	 * @return
	 */
	public ObjectHandle resolveObject(IClientSession clientSession, IObjectResolveSpecification resolveSpecification, FindOptions options);

	/**
	 * Resolves objects in the given client session based on the specification with the FindOptions options.
	 * 
	 *@param clientSession
	 *@param resolveSpecification
	 *@param options
	 *@return
	 */
	public List<ObjectHandle> resolveAllObjects(IClientSession clientSession, IObjectResolveSpecification resolveSpecification, FindOptions options);
	
}
