/*
 * Replay exception for an index that cannot be found, storing the int index as its single message
 * argument.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
*
* @description the supplied index cannot be found
*
*/
public class InvalidIndexException extends ReplayException {

    public InvalidIndexException(int index) {
        super(ExceptionType.Exception_Replay_InvalidIndex);
        setMessageArguments(index);
    }

    public int getIndex() {
        // Unboxes the stored index.
        return (Integer) getMessageArguments()[0];
    }

}
