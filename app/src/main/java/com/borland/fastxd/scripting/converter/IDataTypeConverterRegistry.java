package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;

/**
 * A registry which keeps knowledge about which converter should be used for a given {@link CommonDataType}.
 *
 *
 */
public interface IDataTypeConverterRegistry {

    /**
     * 
     * @param commonDataType
     *            a commonDataType
     * @return a converter for the given commonDataType or null if no suitable converter could be found
     */
    @SuppressWarnings("rawtypes")
    IDataTypeConverter getConverter(CommonDataType commonDataType);

    /**
     * 
     * @param commonDataType
     *            the common data type for which a converter shall be returned
     * @param implementedInterface
     *            the interface the converter shall have
     * @return null if there is no such converter which implements the given interface, otherwise the converter
     */
    <T> T getConverter(CommonDataType commonDataType, Class<T> implementedInterface);

    /**
     * Adds the converter to the registry
     * 
     * @param converter
     *            the converter to add
     */
    @SuppressWarnings("rawtypes")
    void addConverter(IDataTypeConverter converter);

    /**
     * 
     * @param agentObject
     *            the typed object
     * @param commonDataType
     *            the common data type used for returning the script representation
     * @return the script representation of the object or {@link String#valueOf(Object)} if no suitable converter is
     *         registered
     */
    @SuppressWarnings("rawtypes")
    String toScriptRepresentation(Object agentObject, CommonDataType commonDataType);

}
