package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.util.Util;

import java.io.IOException;

/**
 * Exception Serializer for {@link Throwable} Object.<br>
 * Deserialization always creates an {@link InternalException} carrying the message, the remote stacktrace
 * (as text) and the cause of the original exception.
 */
public class ExceptionSerializerCreatingInternalException implements ISerializer {

    @Override
    public short getDataType() {
        return 10;
    }

    @Override
    public Class getSupportedClass() {
        return Throwable.class;
    }

    @SuppressWarnings("boxing")
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        // Any Throwable is accepted. The receiver gets an InternalException, not the original
        // class.
        final Throwable t = (Throwable) obj;
        String localizedMessage = t.getLocalizedMessage();
        // a missing message is sent as an empty string
        if (localizedMessage == null) {
            localizedMessage = "";
        }
        // Order on the wire is message, stack trace text, cause. deserialize reads them in the
        // same order.
        os.serialize(localizedMessage);
        os.serialize(Util.getStackTrace(t));
        // The cause is serialized through the stream, so it is encoded by whichever serializer
        // handles its class, or written as null.
        os.serialize(t.getCause());
    }

    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        final String text = (String) is.deserialize();
        final String stacktrace = (String) is.deserialize();
        final Throwable cause = (Throwable) is.deserialize();

        // The remote stack trace arrives as text only. No local StackTraceElements are rebuilt
        // from it.
        final InternalException exception = InternalException.createDeserializedException(text, stacktrace, cause);
        return exception;
    }
}
