/*
 * A ReplayException of the mobile app-name-not-specified type, whose message argument is the raw
 * text of the given connection string.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.ConnectionString;

public class MobileAppNameNotSpecifiedException extends ReplayException
{
    public MobileAppNameNotSpecifiedException(ConnectionString connectionString)
    {
        super(ExceptionType.Exception_Replay_MobileAppNameNotSpecified);
        setMessageArguments(connectionString.getRawConnectionString());
    }
}
