package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

/**
*
* @description
*       Exception thrown in relation to Option SDK operation
*/
public class InvalidOptionNameException extends ReplayException {

    public InvalidOptionNameException(String optionName) {
        super(ExceptionType.Exception_Replay_Option_Name_Invalid);
        setMessageArguments(optionName);
    }

    /**
    *
    * @return the name of the option that cannot be found
    */
    public String getOptionName() {
        // The option name is the first message argument.
        return (String) getMessageArguments()[0];
    }
}
