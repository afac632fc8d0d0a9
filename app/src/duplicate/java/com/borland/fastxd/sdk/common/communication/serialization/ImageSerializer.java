/*
 * Moves an Image across the stream as its name string followed by its raw byte data, and rebuilds
 * it from the same two values.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Image;

import java.io.IOException;

/**
 * Serializes/Deserializes a Image object.
 */
public class ImageSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 132;
    }

    @Override
    public Class getSupportedClass() {
        return Image.class;
    }

    /** {@inheritDoc} */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final Image image = (Image) obj;
        os.serialize(image.getName());
        // The byte array follows the name; deserialize casts it back to byte[].
        os.serialize(image.getData());
    }

    /** {@inheritDoc} */
    public Object deserialize(final CommInputStream is) throws IOException {
        final String name = (String) is.deserialize();
        // The name is read before the data to mirror serialize, and the byte array is passed
        // straight into the new Image.
        final byte[] data = (byte[]) is.deserialize();
        return new Image(name, data);
    }

}
