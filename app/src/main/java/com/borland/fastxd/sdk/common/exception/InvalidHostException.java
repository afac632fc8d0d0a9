/*
 * Info-service exception for an unknown host, built from a MachineInfo of which only the host is
 * kept.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.MachineInfo;

/**
*
* @description Thrown when the supplied host cannot be found
*
*/
public class InvalidHostException extends ReplayException {

    public InvalidHostException(MachineInfo mci) {
        // Hands the host to the super constructor, while the cause variant stores it through
        // setMessageArguments instead.
        super(ExceptionType.Exception_Infoservice_InvalidHost, mci.getHost());
    }

    public InvalidHostException(MachineInfo mci, Throwable cause) {
        super(ExceptionType.Exception_Infoservice_InvalidHost, cause);
        setMessageArguments(mci.getHost());
    }
}
