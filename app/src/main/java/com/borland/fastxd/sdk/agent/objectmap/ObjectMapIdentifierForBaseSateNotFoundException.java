/*
 * Not-found failure for an object map id, raised with the base-state exception type through the
 * parent's protected constructor.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.exception.ExceptionType;

public class ObjectMapIdentifierForBaseSateNotFoundException extends ObjectMapIdentifierNotFoundException {

	public ObjectMapIdentifierForBaseSateNotFoundException(String objectMapId) {
		super(ExceptionType.Exception_Replay_ObjectMapIdentifierNotFound_BaseStateFailed, objectMapId);
	}
}
