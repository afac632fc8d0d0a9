package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

/**
 * This class provides converter functionality for enum data types.
 * 
 * The enum class is taken from the type of the given {@link CommonDataType}; literals are
 * represented by their names.
 * 
 * 
 */
public class EnumConverter extends NullSafeBidirectionalConverter {

    private final CommonDataType mCommonDataType;
    private final Class mEnumClass;
    
    /**
     * Creates a new converter
     * @param commonDataType must not be {@code null}
     */
    public EnumConverter(CommonDataType commonDataType) {
        mCommonDataType = commonDataType;
        // Taken as the enum class without any check; getConverter only builds this converter when
        // isEnum() is true.
        mEnumClass = commonDataType.getType(); 
    }
    /**
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverter#getCommonDataType()
     */
    public CommonDataType getCommonDataType() {
        return mCommonDataType;
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @SuppressWarnings( { "unchecked" })
    protected Object objectFromScriptRepresentation(String scriptableString) {

        try {
            // valueOf will lead to java.lang.IllegalArgumentException if there is no matching enum literal
            return Enum.valueOf(mEnumClass, scriptableString);
        } catch (IllegalArgumentException e) {
            throw new DataTypeConversionException("InvalidValue", scriptableString);
        }
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#getScriptRepresentation(java.lang.Object)
     */
    protected String getScriptRepresentation(Object enumLiteral) {

        return ((Enum)enumLiteral).name();
    }

}
