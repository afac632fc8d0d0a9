package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.DetailedExceptionType;
import com.borland.fastxd.common.exception.ExceptionType;

/**
 * An exception that is thrown if an ObjectMapId contains invalid characters.
 */
public class InvalidCharacterInObjectMapIdException extends InvalidObjectMapIdException {

	/**
	 * Constructor
	 * @param objectMapId The invalid object map id
	 * @param allInvalidCharacters String containing all invalid characters found in the object map id
	 */
	public InvalidCharacterInObjectMapIdException(String objectMapId, String allInvalidCharacters) {
		// The base constructor sets the object map id as the first message argument; the invalid
		// characters are added after it.
		super(objectMapId);	
		setDetailedExceptionType(new DetailedExceptionType(ExceptionType.Exception_Replay_InvalidObjectMapId, "InvalidCharacter"));
		addMessageArguments(allInvalidCharacters);
	}
	

}
