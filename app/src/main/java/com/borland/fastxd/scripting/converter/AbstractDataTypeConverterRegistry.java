package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TypedList;
import com.borland.fastxd.common.types.TypedObjectDefinition;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A base implementation of the {@link IDataTypeConverterRegistry}
 * 
 * 
 */
public abstract class AbstractDataTypeConverterRegistry implements IDataTypeConverterRegistry {

    private final Map<String, IDataTypeConverter> mConverters = new HashMap<String, IDataTypeConverter>();

    protected Collection<IDataTypeConverter> getAllConverters() {
        return mConverters.values();
    }

    /**
     * Returns the converter corresponding to the given commonDataType.
     * 
     * @param commonDataType
     *            the dataType
     * @return the converter
     */
    @SuppressWarnings( { "rawtypes", "unchecked" })
    public IDataTypeConverter getConverter(CommonDataType commonDataType) {

        // An exact match by name always wins over the list and typed-object fallbacks below, so a
        // registered converter for a list type overrides them.
        if (mConverters.containsKey(commonDataType.getName())) {
            return mConverters.get(commonDataType.getName());
        } else if (CommonDataType.LIST.equals(commonDataType)) {
            // An untyped list gets a fresh converter on each call whose elements are treated as
            // OBJECT.
            return getListDataTypeConverter(CommonDataType.OBJECT);
        } else if (commonDataType instanceof TypedList) {
            CommonDataType elementType = ((TypedList) commonDataType).getElementType();
            return getListDataTypeConverter(elementType);
        } else if (commonDataType instanceof TypedObjectDefinition) {
            // Every typed object definition shares the single converter registered for
            // OBJECTDEFINITION.
            return getConverter(CommonDataType.OBJECTDEFINITION);
        }
        return null;
    }

    /**
     * Returns the converter for the data type with the given name.
     * 
     * @param commonDataType
     *            the name of the data type
     * @return the converter or null if no suitable converter could be found
     */
    public IDataTypeConverter getConverter(String commonDataType) {
        // Unknown names are handled by CommonDataType.valueOf, not by this registry.
        return getConverter(CommonDataType.valueOf(commonDataType));
    }

    /**
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverterRegistry#getConverter(com.borland.fastxd.common.types.CommonDataType,
     *      java.lang.Class)
     */
    public <T> T getConverter(CommonDataType commonDataType, Class<T> implementedInterface) {

        IDataTypeConverter iDataTypeConverter = getConverter(commonDataType);
        if (iDataTypeConverter == null) {
            return null;
        }
        // The check uses the runtime class, so a converter only matches if it really implements
        // the interface; otherwise null is returned, the same as when no converter exists.
        if (implementedInterface.isAssignableFrom(iDataTypeConverter.getClass())) {
            return (T)iDataTypeConverter;
        }
        return null;
    }

    /**
     * Returns the converter for the data type with the given name if it implements the given interface.
     * 
     * @param commonDataType
     *            the name of the data type
     * @param implementedInterface
     *            the interface the converter shall have
     * @return null if there is no such converter which implements the given interface, otherwise the converter
     */
    public <T> T getConverter(String commonDataType, Class<T> implementedInterface) {
        return getConverter(CommonDataType.valueOf(commonDataType), implementedInterface);
    }

    protected abstract IDataTypeConverter getListDataTypeConverter(CommonDataType elementDataType);

    /**
     * 
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverterRegistry#addConverter(com.borland.fastxd.scripting.converter.IDataTypeConverter)
     */
    public void addConverter(IDataTypeConverter converter) {
        // Keyed by type name, so a second converter for the same name replaces the first one.
        mConverters.put(converter.getCommonDataType().getName(), converter);
    }

    /**
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverterRegistry#toScriptRepresentation(java.lang.Object,
     *      com.borland.fastxd.common.types.CommonDataType)
     */
    @SuppressWarnings( { "unchecked" })
    public String toScriptRepresentation(Object agentObject, CommonDataType commonDataType) {

        IDataTypeConverter converter = getConverter(commonDataType);
        if (converter == null) {
            // With no converter the plain string form is returned, and a null object becomes
            // "null".
            return String.valueOf(agentObject);
        } else {
            return converter.toScriptRepresentation(agentObject);
        }

    }
}
