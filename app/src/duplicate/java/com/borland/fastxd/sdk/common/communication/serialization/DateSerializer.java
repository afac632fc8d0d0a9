package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.Date;

/**
 * Serializer for serializing Date objects.<br>
 * Serialization is done as Long value. So the date is actually a long. no Date type is transfered over communication.
 * The deserialisation will return a new Date object.
 */
public class DateSerializer implements ISerializer {

    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final Date date = (Date) obj;
        // Only the millisecond timestamp goes over the wire. For example, a Date at epoch plus
        // 1000 ms is sent as the long 1000.
        os.serialize(date.getTime());
    }

    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        // The value must arrive as a Long, as written by serialize, and is rebuilt into a fresh
        // Date.
        final Long timestamp = (Long) is.deserialize();
        return new Date(timestamp.longValue());
    }

    @Override
    public Class getSupportedClass() {
        return Date.class;
    }

    @Override
    public short getDataType() {
        return 109;
    }
}
