package com.borland.fastxd.common.exception;

/**
 * Exception representing errors from operating system services.
 */
public class TypedOsServiceException extends OsServiceException {
    private final String mExceptionType;
    private final String mDetailedExceptionType;

    /**
     * @param exceptionType the exception's main type
     * @param detailedExceptionType the detailed exception type
     */
    public TypedOsServiceException(String exceptionType, String detailedExceptionType) {
        // Both values may be null; getMessage then shows "null" in the joined text.
        mExceptionType = exceptionType;
        mDetailedExceptionType = detailedExceptionType;
    }
    
    /**
     * @return the exception's main type
     */
    public String getExceptionType() {
        return mExceptionType;
    }
    
    /**
     * @return the exception's detailed type
     */
    public String getDetailedExceptionType() {
        return mDetailedExceptionType;
    }
    
    /**
     * @return the actual exception type with the format 'exception_type_name.detailed_exception_type_name' 
     *         (instead of a human-readable description of the exception type)
     */
    @Override
    public String getMessage() {
        // For example "Replay" and "Timeout" give "Replay.Timeout"; callers can split on the first
        // dot only if the main type has none.
        return mExceptionType + "." + mDetailedExceptionType;
    }
}
