package com.borland.fastxd.sdk.agent.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.agent.resolving.ClassicObjectResolveSpecification;

/**
 * Exception used to indicate that an object locator is not unique.
 */
public class ObjectNotUniqueException extends ReplayException {

	private static final long serialVersionUID = 3443531268933590828L;

	/**
	 * Constructs an new object not unique exception  with unresolveable definition.
	 * @param unresolveable unresolveable object information.
	 */
	public ObjectNotUniqueException(ClassicObjectResolveSpecification unresolveable) {
		super(ExceptionType.Exception_Replay_ObjectNotUnique);
		// The specification must stay the first message argument, since getResolveSpecification
		// reads index 0.
		setMessageArguments(unresolveable);
	}
	
	/**
	 * Get the resolve specification for the object which could not be resolved.
	 * @return the resolve specification for the object which could not be resolved.
	 */
	public ClassicObjectResolveSpecification getResolveSpecification() {
		// Relies on the constructor having stored the specification at index 0; any other first
		// argument would fail this cast.
		return (ClassicObjectResolveSpecification) this.getMessageArguments()[0];
	}

}
