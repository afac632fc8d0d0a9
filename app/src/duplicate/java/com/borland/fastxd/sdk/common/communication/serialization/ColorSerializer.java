/*
 * Writes a Color as four integer channels in the order red, green, blue, alpha, and reads them
 * back in the same order to build a new Color. Both methods depend on that fixed sequence.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Color;

import java.io.IOException;

/**
 * Serializer for serializing Color objects.
 */
public class ColorSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 112;
    }

    @Override
    public Class getSupportedClass() {
        return Color.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final Color color = (Color) obj;
        // The channel order here defines the wire layout that deserialize reads; alpha goes last.
        os.serialize(color.getRed());
        os.serialize(color.getGreen());
        os.serialize(color.getBlue());
        os.serialize(color.getAlpha());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        // Each value is unboxed from Integer, so a null or non-Integer value throws before the
        // Color is built.
        final int r = (Integer) is.deserialize();
        final int g = (Integer) is.deserialize();
        final int b = (Integer) is.deserialize();
        final int alpha = (Integer) is.deserialize();
        return new Color(r, g, b, alpha);
    }
}
