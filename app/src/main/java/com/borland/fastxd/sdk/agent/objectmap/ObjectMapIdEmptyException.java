package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;

/**
 * Exception if an object map id is empty (including whitespace-only). 
 */
public class ObjectMapIdEmptyException extends InvalidObjectMapIdException {
	/**
	 * Creates an exception saying that the passed object map id is empty.
	 */
	protected ObjectMapIdEmptyException() {
		// Passes an empty id because there is no text to report; the detail key "Empty" picks the
		// message.
		super("");
		setDetailedExceptionType(new DetailedExceptionType(ExceptionType.Exception_Replay_InvalidObjectMapId, "Empty"));
	}
}
