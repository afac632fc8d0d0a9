package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;

/**
 * Exception if an object map id is too long
 */
public class ObjectMapIdTooLongException extends InvalidObjectMapIdException {
	/**
	 * Creates an exception saying that the given object map id is too long.
	 */
	public ObjectMapIdTooLongException(String objectMapId, int maxLength) {
		// The full id is reported; the maximum length is added as an extra message argument.
		super(objectMapId);
		setDetailedExceptionType(new DetailedExceptionType(ExceptionType.Exception_Replay_InvalidObjectMapId, "TooLong"));
		addMessageArguments(maxLength);
	}

}
