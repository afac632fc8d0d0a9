/*
 * Replay exception for a resolve specification that could not be resolved, stored as the only
 * message argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class ObjectResolvingException extends ReplayException {

	private static final long serialVersionUID = 3443531268933590828L;

	public ObjectResolvingException(Object unresolveable) {
    	super(ExceptionType.Exception_Replay_FailedToResolveObject);
    	setMessageArguments(unresolveable);
    }
	
	/**
	 * Lets subclasses choose their own exception type while keeping the unresolved value at
	 * argument index 0, which getResolveSpecification reads.
	 */
	protected ObjectResolvingException(ExceptionType exceptionType, Object unresolveable) {
    	super(exceptionType);
    	setMessageArguments(unresolveable);
    }


	/**
	 * Gets resolve specification which cannot be resolved.
	 * 
	 * @return Resolve spec which cannot be resolved
	 */
	public Object getResolveSpecification(){
		return getMessageArguments()[0];
	}
	
}
