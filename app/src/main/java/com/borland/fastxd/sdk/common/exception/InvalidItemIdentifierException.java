/*
 * Replay exception for a malformed item identifier. It keeps the ItemIdentifier as its only
 * message argument, so callers can inspect it and the factory can rebuild it.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.types.ItemIdentifier;

/**
*
* Exception thrown when the item identifier object is not properly formed
*
*/
public class InvalidItemIdentifierException extends TypedReplayException {
    public InvalidItemIdentifierException(ItemIdentifier item) {
        super(ExceptionType.Exception_Replay_InvalidItemIdentifier);
        setMessageArguments(item);
    }

    /**
    *
    * @return The identifier that was supplied
    */
    public ItemIdentifier getItem() {
        // Casts the first message argument back to ItemIdentifier.
        return (ItemIdentifier) getMessageArguments()[0];
    }

    public static InvalidItemIdentifierException createDeserializedException(Object[] messageArguments, String remoteStackTrace) {
        // The first remote argument must be an ItemIdentifier or null, else the cast throws.
        InvalidItemIdentifierException exception = new InvalidItemIdentifierException((ItemIdentifier) messageArguments[0]);
        exception.setRemoteStackTrace(remoteStackTrace);
        return exception;
    }

}
