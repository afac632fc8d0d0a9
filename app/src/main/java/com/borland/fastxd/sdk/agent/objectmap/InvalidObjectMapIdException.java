package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
 * An exception that is thrown if an ObjectMapId contains an illegal part.
 */
public class InvalidObjectMapIdException extends ReplayException {


	public InvalidObjectMapIdException(String objectMapId) {
		super(ExceptionType.Exception_Replay_InvalidObjectMapId);
		setMessageArguments(objectMapId);
	}
	
}
