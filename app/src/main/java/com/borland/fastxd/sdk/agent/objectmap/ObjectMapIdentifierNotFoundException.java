/*
 * Replay exception for an object map id that cannot be found. The public constructor uses the
 * general not-found type, and the protected one lets subclasses supply their own type.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class ObjectMapIdentifierNotFoundException extends ReplayException {

	private static final long serialVersionUID = 1L;

	public ObjectMapIdentifierNotFoundException(String objectMapId) {
		this(ExceptionType.Exception_Replay_ObjectMapIdentifierNotFound, objectMapId);
	}

	protected ObjectMapIdentifierNotFoundException(ExceptionType exceptionType, String objectMapId) {
		super(exceptionType);
		setMessageArguments(objectMapId);
	}

}
