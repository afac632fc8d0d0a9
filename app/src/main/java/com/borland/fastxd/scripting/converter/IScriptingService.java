package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;

/**
 * A scripting service is responsible for provider some DataType conversion
 * functionality to convert provider typed objects into a script representation
 * or some script representation to some typed object.
 * 
 * 
 */
public interface IScriptingService {

    /**
     * Turns an object's typed representation into a script representation.
     * 
     * @param agentObject
     *            the agent object
     * @param commonDataType
     *            the the commonDataType
     * @return the script representation
     */
    String toScriptRepresentation(Object agentObject, CommonDataType commonDataType);

    /**
     * Turns an object's script representation into a typed representation.
     * 
     * @param scriptRepresentation
     *            the script representation
     * @param commonDataType
     *            the commonDataType
     * @return the agent object
     */
    Object fromScriptRepresentation(String scriptRepresentation, CommonDataType commonDataType);
}
