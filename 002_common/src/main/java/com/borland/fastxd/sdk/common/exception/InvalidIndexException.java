package com.borland.fastxd.sdk.common.exception;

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

    /**
     * Unboxes the first argument, which the constructor set from an int.
     */
    public int getIndex() {
        return (Integer) getMessageArguments()[0];
    }

}
