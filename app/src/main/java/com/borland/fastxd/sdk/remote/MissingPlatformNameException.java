/*
 * A ReplayException of the mobile missing-platform-name type, whose message argument is the raw
 * text of the given connection string.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.ConnectionString;

public class MissingPlatformNameException extends ReplayException
{

    public MissingPlatformNameException(ConnectionString connectionString)
    {
        super(ExceptionType.Exception_Replay_MobileMisssingPlatformName);
        setMessageArguments(connectionString.getRawConnectionString());
    }
}
