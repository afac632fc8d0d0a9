/*
 * OS service exception described by two plain strings, an exception type and a detailed type,
 * which are fixed at construction.
 */
package com.borland.fastxd.sdk.common.exception;

/**
 * Class for OsService exceptions.
 *
 */
public class TypedOsServiceException extends OsServiceException {

	public TypedOsServiceException(String exceptionType, String detailedExceptionType)
	{
		mExceptionType = exceptionType;
		mDetailedExceptionType = detailedExceptionType;
	}

  @Override
public String getMessage(){
    // Joins both parts with a dot, so type "A" and detail "B" give "A.B"; a null part prints as
    // "null".
    return this.mExceptionType+"."+this.mDetailedExceptionType; //$NON-NLS-1$
  }
  public String getExceptionType() {
    return mExceptionType;
  }
  public String getDetailedExceptionType() {
    return mDetailedExceptionType;
  }

	private final String mExceptionType;
	private final String mDetailedExceptionType;
}
