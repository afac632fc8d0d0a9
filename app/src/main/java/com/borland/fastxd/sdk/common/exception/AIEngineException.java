/*
 * Typed replay exception carrying a message body as its sole message argument; the factory
 * rebuilds one from the first serialized argument, which must be a String, and attaches the remote
 * stack trace.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;

public class AIEngineException extends TypedReplayException {
    public AIEngineException(String msgBody) {
        super(ExceptionType.Exception_Replay_AIEngineException);
        this.setMessageArguments(msgBody);
    }

    public static AIEngineException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        AIEngineException exception = new AIEngineException((String)messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
