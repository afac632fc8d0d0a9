package com.borland.fastxd.scripting;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ExceptionTypeHelper;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * An exception used when the recieved param is in a wrong format
 * 
 * 
 */
public class DataTypeConversionException extends ReplayException {

    /**
     * Used as the main exception type for every instance, and the subtype passed in picks the
     * specific message.
     */
    private static final String CONVERSION_EXCEPTION_TYPE = "Exception_DataType_Converter";

    static {
        // Runs once when the class loads, so message bundles for this type can be looked up
        // through this class's loader before any instance is thrown.
        ExceptionTypeHelper.addAdditionalBundleClassLoader(DataTypeConversionException.class);
    }
    
    /**
     * @param exceptionSubType
     *            The subtype of the exception
     */
    public DataTypeConversionException(String exceptionSubType) {
        super(new DetailedExceptionType(new ExceptionType(CONVERSION_EXCEPTION_TYPE), exceptionSubType));
    }

    /**
     * @param exceptionSubType
     *            The subtype of the exception
     * @param exceptionArgs
     *            The arguments which needs to be inserted to the message when
     *            thrown.
     */
    public DataTypeConversionException(String exceptionSubType, Object... exceptionArgs) {
        // The arguments are handed on in order to fill the message of the given subtype.
        super(new DetailedExceptionType(new ExceptionType(CONVERSION_EXCEPTION_TYPE), exceptionSubType), exceptionArgs);
    }

}
