/*
 * Sends any Throwable as three values: its message, its stack-trace text and its cause. On the
 * reading side it always produces an InternalException built from those values, never the original
 * exception class. The cause is written through the stream's generic serialize, so nested causes
 * go to whichever serializer matches their type.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.util.Util;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.InternalException;

import java.io.IOException;

public class ExceptionSerializerCreatingInternalException implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_EXCEPTION;
    }

    @Override
    public Class getSupportedClass()
    {
        return Throwable.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        Throwable t = (Throwable) o;
        String message = t.getLocalizedMessage();
        // A null message is sent as an empty string, so the receiver cannot tell a null message
        // from an empty one.
        cos.serialize( message == null ? "" : message );
        cos.serialize( Util.getStackTrace( t ) );
        // Passing the cause back to the stream writes the cause chain recursively, ending when
        // getCause returns null.
        cos.serialize( t.getCause() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        String message = (String) cis.deserialize();
        String stacktrace = (String) cis.deserialize();
        Throwable cause = (Throwable) cis.deserialize();

        // The sender's concrete exception class is not carried, so the receiver only sees an
        // InternalException holding the remote message and stack trace.
        InternalException toReturn = InternalException.createDeserializedException( message, stacktrace, cause );

        return toReturn;
    }
}
