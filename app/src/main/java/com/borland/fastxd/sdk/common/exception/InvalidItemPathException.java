package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.types.ItemPath;

/**
 *
 * Exception thrown when the item path object in the itemIdentifier is not properly formed
 *
 */
public class InvalidItemPathException extends TypedReplayException {

    public InvalidItemPathException(ItemPath itemPath) {
        super(ExceptionType.Exception_Replay_InvalidItemPath);
        setMessageArguments(itemPath);
    }

    /**
     *
     * @return The item path that was supplied
     */
    public ItemPath getItemPath() {
        return (ItemPath) getMessageArguments()[0];
    }

    /**
     * Index 0 of the received arguments must hold an ItemPath or the cast throws.
     */
    public static InvalidItemPathException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        InvalidItemPathException exception = new InvalidItemPathException((ItemPath) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }
}
