/*
 * Replay exception for an object map that failed to parse, carrying the underlying cause and the
 * map name as message argument.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class ObjectMapParseException extends ReplayException {

	private static final long serialVersionUID = 1L;

	public ObjectMapParseException(String objectMapName, Throwable cause) {
		super(ExceptionType.Exception_Replay_ObjectMapParsing, cause);
		setMessageArguments(objectMapName);
	}

}
