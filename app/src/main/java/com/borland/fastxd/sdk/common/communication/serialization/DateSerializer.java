/*
 * Transfers a java.util.Date as a single long, the millisecond timestamp from getTime, and
 * rebuilds it with the Date(long) constructor. For example, the epoch instant travels as 0L and
 * comes back as an equal Date.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.Date;

public class DateSerializer implements ISerializer
{
    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        Date date = (Date) o;

        // getTime gives milliseconds since the epoch, so no time zone is involved in the transfer.
        cos.serialize( date.getTime() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // Only the instant survives, so a Date subclass arrives as a plain Date.
        Long timestamp = (Long) cis.deserialize();
        return new Date( timestamp );
    }

    @Override
    public Class getSupportedClass()
    {
        return Date.class;
    }

    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_DATE;
    }
}
