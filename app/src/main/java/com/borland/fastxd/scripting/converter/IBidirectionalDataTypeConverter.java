package com.borland.fastxd.scripting.converter;

/**
 * Interface for {@link IDataTypeConverter}s that provide the opposite conversion method
 * of {@link IDataTypeConverter#toScriptRepresentation(Object)}.
 *
 *
 */
public interface IBidirectionalDataTypeConverter<T> extends IDataTypeConverter<T> {

    /**
     * Converts a script representation into its typed representation
     * @param script the string representation
     * @return the typed representation
     */
    T fromScriptRepresentation(String script);

}
