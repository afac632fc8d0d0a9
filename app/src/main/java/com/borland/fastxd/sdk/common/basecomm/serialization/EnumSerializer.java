/*
 * Encodes an enum constant as its name, written as a nested serialized string, and decodes it by
 * looking the name up in the configured enum class. The name-converting variant writes the
 * converter's camel-case form and converts back to upper case before the lookup. The plain variant
 * writes name() unchanged.
 */
package com.borland.fastxd.sdk.common.basecomm.serialization;

import java.io.IOException;

/**
 * Serializer for enumerations.
 */
public class EnumSerializer <T extends Enum<T>> implements ISerializer {

    private final EnumNameConverter mEnumNameConverter = new EnumNameConverter();

    private final short mDataType;
    private final Class<T> mEnumType;
    private final boolean mConvertEnumNames;

    private EnumSerializer( short dataType, Class<T> enumType, boolean convertEnumNames) {
        this.mDataType = dataType;
        this.mEnumType = enumType;
        this.mConvertEnumNames = convertEnumNames;
    }

    public static <T extends Enum<T>> EnumSerializer<T> createSerializer(short dataType, Class<T> enumType) {
        return new EnumSerializer<T>( dataType, enumType, false);
    }

    public static <T extends Enum<T>> EnumSerializer<T> createNameConvertingSerializer(short dataType, Class<T> enumType) {
        return new EnumSerializer<T>( dataType, enumType, true);
    }

    public Object deserialize(CommInputStream cis) throws IOException {
        // The name arrives as a full nested value with its own type code, exactly as serialize
        // wrote it.
        String name = (String)cis.deserialize();
        if (mConvertEnumNames)
            name = mEnumNameConverter.toUpperCaseEnumName(name);
        try {
            return Enum.valueOf(mEnumType, name);
        }
        catch( IllegalArgumentException ex) {
            // When the exact name fails, the plain variant retries with the upper-case conversion,
            // so it also accepts names from a converting sender; the converting variant rethrows
            // the failure.
            if (!mConvertEnumNames)
                return Enum.valueOf(mEnumType, mEnumNameConverter.toUpperCaseEnumName(name));
            else
                throw ex;
        }
    }

    public void serialize(Object o, CommOutputStream cos) throws IOException {
        String name = ((Enum)o).name();
        if (mConvertEnumNames)
            name = mEnumNameConverter.toCamelCaseEnumName(name);
        cos.serialize(name);
    }

    public short getDataType() {
        return mDataType;
    }

    public Class<T> getSupportedClass() {
        return mEnumType;
    }
}
